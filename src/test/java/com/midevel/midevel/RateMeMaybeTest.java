/*
 * Drives the rate-me prompt of MainActivity under Robolectric, where each launch builds a new
 * activity and reports the dialog it showed. The age helper moves the stored first launch time
 * into the past, so days pass without waiting. reachFirstPrompt gets each answer test to the first
 * prompt: two launches with none, three days of age, then a third launch that shows it. The tests
 * then press one button and check when, or whether, the prompt comes back.
 */
package com.midevel.midevel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.midevel.midevel.Activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RateMeMaybeTest {
    /**
     * Milliseconds in a day, computed as a long; age(3) moves the first launch time back by
     * 259,200,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("rate_me_maybe", Context.MODE_PRIVATE);
    private MainActivity activity;

    /** Launches MainActivity once and returns the prompt it showed, or null. */
    private AlertDialog launch() {
        // Clearing the shadow's record first makes a null result mean this launch showed no
        // dialog, not an older one.
        ShadowAlertDialog.reset();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs work posted to the main looper, so a dialog shown after setup is still caught.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void noPromptFor(int launches) {
        for (int i = 0; i < launches; i++) {
            assertNull("launch " + (i + 1), launch());
        }
    }

    private void age(int days) {
        long first = prefs.getLong("first_launch_time", 0);
        // Negative days move the time forward again, as age(-1) does in
        // notNowWaitsForTheLaterMinimums.
        prefs.edit().putLong("first_launch_time", first - days * DAY).commit();
    }

    private AlertDialog reachFirstPrompt() {
        noPromptFor(2); // two launches, but not three days yet
        assertEquals(2, prefs.getInt("launch_count", 0));
        age(3);
        AlertDialog d = launch();
        assertNotNull(d);
        return d;
    }

    private void click(AlertDialog d, int button) {
        d.getButton(button).performClick();
        // Lets the click's posted work, such as starting the store activity, finish before the
        // test checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void promptNeedsTwoLaunches() {
        prefs.edit().putLong("first_launch_time", System.currentTimeMillis() - 30 * DAY).commit();
        noPromptFor(1);
        assertNotNull(launch());
    }

    @Test
    public void neverKeepsThePromptAway() {
        click(reachFirstPrompt(), AlertDialog.BUTTON_NEGATIVE);
        age(30);
        noPromptFor(3);
    }

    @Test
    public void notNowWaitsForTheLaterMinimums() {
        click(reachFirstPrompt(), AlertDialog.BUTTON_NEUTRAL);
        age(20);
        // Nine launches after twenty days of age show nothing; with one day taken back the tenth
        // shows nothing either, and the eleventh, with that day returned, brings the prompt back.
        noPromptFor(9);
        age(-1); // 19 days: ten launches are not enough yet
        noPromptFor(1);
        age(1);
        AlertDialog d = launch();
        assertNotNull(d);
        assertEquals("Not now", d.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
    }

    @Test
    public void sureOpensTheStoreAndStopsThePrompt() {
        click(reachFirstPrompt(), AlertDialog.BUTTON_POSITIVE);
        Intent i = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("market://details?id=com.midevel.midevel", i.getDataString());
        age(30);
        noPromptFor(3);
    }
}
