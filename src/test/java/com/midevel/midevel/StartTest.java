package com.midevel.midevel;

import static org.junit.Assert.*;

import android.widget.Spinner;

import com.midevel.midevel.Activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void start() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        Spinner dens = a.findViewById(R.id.raid_dens_spinner);
        assertEquals("Den 1", dens.getAdapter().getItem(0));
        assertNotNull(a.cancelAdsButton);
    }
}
