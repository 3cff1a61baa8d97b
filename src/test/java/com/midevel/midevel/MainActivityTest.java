/*
 * Checks MainActivity's start state, drawer navigation between the three screens and the
 * remove-ads flow. Drawer moves are animated, so settle repeatedly advances the main looper and
 * draws the window until the slide ends. The purchase tests set a test purchase on BillingClient
 * and check the ad view's children in this activity and in a newly built one.
 */
package com.midevel.midevel;

import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.widget.Spinner;

import androidx.appcompat.app.ActionBar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.AdView;
import com.midevel.midevel.Activities.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {

    @Test
    public void start() {
        assertTrue(fragment(CALC).isVisible());
        // The calculator fragment's view sits directly in the frame_layout container.
        assertEquals(R.id.frame_layout, ((android.view.View) fragment(CALC).getView().getParent()).getId());
        Spinner dens = view(CALC, R.id.raid_dens_spinner);
        // The den spinner starts with four entries, Den 1 first and Event Den last.
        assertEquals(4, dens.getCount());
        assertEquals("Den 1", dens.getItemAtPosition(0));
        assertEquals("Event Den", dens.getItemAtPosition(3));

        ActionBar bar = activity.getSupportActionBar();
        // The home-as-up flag makes the home button appear; pressing it opens the drawer.
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        settle();
        assertTrue(drawer.isDrawerOpen(activity.navigationView));
    }

    private void navigate(int itemId) {
        // This runs the menu item's action as a tap on it would, going through the navigation
        // listener.
        activity.navigationView.getMenu().performIdentifierAction(itemId, 0);
        settle();
    }

    /** Lets the drawer's slide finish: it moves as the window is drawn. */
    private void settle() {
        // A 1×1 bitmap is enough to draw on, since only the drawing pass itself is needed to move
        // the drawer.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // Five steps of 200 ms each give the slide 1 s to finish.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    @Test
    public void drawerShowsEachScreenOnceAndCloses() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Each entry lists the screen expected visible, a screen expected hidden, and one that is
        // either hidden or not created yet. The next-date screen is not created before step 2, so
        // the first step's third entry is null.
        String[][] visits = {{RESULTS, CALC, NEXT_DATE}, {NEXT_DATE, CALC, RESULTS}, {CALC, RESULTS, NEXT_DATE}, {RESULTS, CALC, NEXT_DATE}};
        int[] items = {R.id.frame_results, R.id.next_date_calculator, R.id.frames_calculator, R.id.frame_results};
        for (int i = 0; i < items.length; i++) {
            drawer.openDrawer(activity.navigationView, false);
            navigate(items[i]);
            assertTrue(visits[i][0], fragment(visits[i][0]).isVisible());
            assertTrue(fragment(visits[i][1]).isHidden());
            // Only the first step allows a missing fragment.
            assertTrue(fragment(visits[i][2]) == null || fragment(visits[i][2]).isHidden());
            assertFalse(drawer.isDrawerOpen(activity.navigationView));
        }
        // Four visits to three screens leave three fragments, so each screen is created once and
        // then reused.
        assertEquals(3, activity.getSupportFragmentManager().getFragments().size());

        navigate(R.id.catchrate_calculator);
        assertEquals("catch rate calculator - coming soon", ShadowToast.getTextOfLatestToast());
        navigate(R.id.ivs_calculator);
        assertEquals("ivs calculator - coming soon", ShadowToast.getTextOfLatestToast());
        // The "coming soon" items change nothing, so the results screen from the last visit stays
        // shown.
        assertTrue(fragment(RESULTS).isVisible());
    }

    private AdView adView(MainActivity mainActivity) {
        return mainActivity.findViewById(R.id.adView);
    }

    @Test
    public void removeAdsLeavesTheAdWhileUnpaid() {
        // The ad view has one child while ads are shown.
        assertEquals(1, adView(activity).getChildCount());
        activity.cancelAdsButton.performClick();
        idle();
        navigate(R.id.frame_results);
        // With nothing bought, the ad stays even after navigating.
        assertEquals(1, adView(activity).getChildCount());
    }

    @Test
    public void boughtItemIsAcknowledgedAndRemovesTheAd() {
        // The test purchase is set before the button is pressed, so the purchase flow finds the
        // item already bought.
        BillingClient.setBoughtForTest("remove_ads");
        activity.cancelAdsButton.performClick();
        idle();
        assertEquals(0, adView(activity).getChildCount());
        // The acknowledgement is confirmed through a logged FirebaseAnalytics event whose text
        // contains content_type=0.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(log -> log.msg.contains("content_type=0and debug message")));
        navigate(R.id.frame_results);
        assertEquals(0, adView(activity).getChildCount());
    }

    @Test
    public void purchaseHistoryRemovesTheAdAtTheNextStart() {
        BillingClient.setBoughtForTest("remove_ads");
        // A newly built activity removes the ad during start from the purchase already recorded,
        // without any button press.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(0, adView(next).getChildCount());
    }
}
