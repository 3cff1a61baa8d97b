/*
 * Base for the screen tests. Each test gets a freshly set-up MainActivity, and its helpers find a
 * fragment by tag, look up a view inside it, act on it and then run the main looper so posted work
 * finishes before asserting. calculate chains these helpers to fill the calculator with a fixed
 * den and Pokémon. The clipboard helpers go through DataHolder's clipboard manager, and a test
 * purchase is cleared after each test.
 */
package com.midevel.midevel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.billingclient.api.BillingClient;
import com.midevel.midevel.Activities.MainActivity;
import com.midevel.midevel.CustomClasses.DataHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts MainActivity and drives its screens as a user does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Fragment tags taken from DataHolder, so the tests find the same fragments the activity adds.
     */
    static final String CALC = DataHolder.FRAME_CALC_FRAGMENT_NAME, RESULTS = DataHolder.FRAME_RESULTS_FRAGMENT_NAME,
            NEXT_DATE = DataHolder.NEXT_DATE_CALC_FRAGMENT_NAME;

    MainActivity activity;

    @Before
    public void launch() {
        // setup() takes the activity through create, start and resume, so its first fragment
        // exists before any test body runs.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void clearPurchase() {
        // Clears the bought item a test may set, so an unpaid state is where the next test starts.
        BillingClient.setBoughtForTest(null);
    }

    static void idle() {
        // Runs the tasks queued on the main looper. Without it, work posted by a click or
        // selection would not have happened when the assertion runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    Fragment fragment(String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    <T extends View> T view(String tag, int id) {
        // The fragment must already be added and have a view, or this throws NullPointerException.
        return fragment(tag).getView().findViewById(id);
    }

    void click(String tag, int id) {
        view(tag, id).performClick();
        // Idling after the click lets the handler's posted effects, such as toasts and fragment
        // changes, finish first.
        idle();
    }

    void setText(String tag, int id, String text) {
        ((TextView) view(tag, id)).setText(text);
    }

    String text(String tag, int id) {
        return ((TextView) view(tag, id)).getText().toString();
    }

    /**
     * Selects the last item equal to the given text. The closing assertion fails if no item
     * matched, which catches a spinner list that changed.
     */
    void select(int spinnerId, String item) {
        Spinner spinner = view(CALC, spinnerId);
        for (int i = 0; i < spinner.getCount(); i++)
            if (spinner.getItemAtPosition(i).equals(item))
                spinner.setSelection(i);
        // Idling lets the item-selected listener repopulate the dependent spinners before the next
        // select.
        idle();
        assertEquals(item, spinner.getSelectedItem());
    }

    /** Picks den, rarity, version and Pokémon on the calculator, then calculates. */
    void calculate(String seed, int frames, boolean includeSeed) {
        select(R.id.raid_dens_spinner, "Den 1");
        select(R.id.rarity_den_spinner, "Common");
        select(R.id.game_version_spinner, "Sword");
        // The den, rarity, version and Pokémon are chosen in this order because each choice
        // refills the list of the spinner after it.
        select(R.id.pokemon_spinner, "5★ Dubwool");
        setText(CALC, R.id.seed_input_text, seed);
        setText(CALC, R.id.max_frames_input_text, String.valueOf(frames));
        ((android.widget.CheckBox) view(CALC, R.id.include_seed_check_box)).setChecked(includeSeed);
        click(CALC, R.id.calculate_stats_button);
    }

    static void copyToClipboard(String text) {
        DataHolder.getClipboardManager().setPrimaryClip(ClipData.newPlainText("test", text));
    }

    /** Puts a non-text item, a link, on the clipboard. */
    static void copyLinkToClipboard() {
        // A raw-URI item carries no text, which is how the tests check that paste handlers refuse
        // non-text clips.
        DataHolder.getClipboardManager().setPrimaryClip(ClipData.newRawUri("test", android.net.Uri.parse("content://frames/1")));
    }

    static String clipboard() {
        // Reads the text of the first clip item. It throws if the clip holds no text item.
        return DataHolder.getClipboardManager().getPrimaryClip().getItemAt(0).getText().toString();
    }
}
