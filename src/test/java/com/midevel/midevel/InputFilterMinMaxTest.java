/*
 * Checks InputFilterMinMax on a real EditText by appending characters one at a time, with the
 * bounds given as 1, 100 and as 100, 1. Each change must leave a number inside the range or be
 * refused, including replacing the whole text.
 */
package com.midevel.midevel;

import static org.junit.Assert.*;

import android.text.InputFilter;
import android.widget.EditText;

import com.midevel.midevel.CustomClasses.InputFilterMinMax;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InputFilterMinMaxTest {

    /**
     * The steps share one EditText, so each assertion depends on the text left by the step before
     * it.
     */
    private void check(InputFilterMinMax filter) {
        EditText e = new EditText(RuntimeEnvironment.getApplication());
        e.setFilters(new InputFilter[]{filter});
        // "0" on its own is below 1, so it is refused.
        e.append("0");
        assertEquals("below range", "", e.getText().toString());
        e.append("1");
        e.append("5");
        assertEquals("15", e.getText().toString());
        // Appending 0 to "15" would make 150, above 100, so it is refused.
        e.append("0");
        assertEquals("above range", "15", e.getText().toString());
        e.append("a");
        assertEquals("not a number", "15", e.getText().toString());
        // 100 is accepted, which shows the upper bound is inclusive.
        e.setText("100");
        assertEquals("bound kept", "100", e.getText().toString());
        // Replacing all three characters with "9" is checked on the resulting text, 9, not on the
        // inserted character alone.
        e.getText().replace(0, 3, "9");
        assertEquals("selection replaced", "9", e.getText().toString());
    }

    @Test
    public void keepsNumbersInRangeOnly() {
        check(new InputFilterMinMax(1, 100));
    }

    @Test
    public void rangeMayBeGivenEitherWayRound() {
        // Reversed bounds must behave just like 1, 100.
        check(new InputFilterMinMax(100, 1));
    }
}
