/*
 * Android input filter that keeps an edit only when the whole resulting text parses as an int
 * within two inclusive bounds, given in either order.
 */
package com.midevel.midevel.CustomClasses;

import android.text.InputFilter;
import android.text.Spanned;

public class InputFilterMinMax implements InputFilter {

    private int min, max;

    public InputFilterMinMax(int min, int max) {
        this.min = min;
        this.max = max;
    }

    /**
     * Takes the bounds as text; a non-numeric string throws NumberFormatException here.
     */
    public InputFilterMinMax(String min, String max) {
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // Checks the text as it would read after the edit. Non-numeric text is rejected.
            int input = Integer.parseInt(dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length()));
            if (isInRange(min, max, input))
                return null;
        } catch (NumberFormatException nfe) { }
        // Returning "" drops the typed text, while the null above keeps the edit as typed.
        return "";
    }

    /**
     * The check ignores bound order, so (1, 10) and (10, 1) both accept 5.
     */
    private boolean isInRange(int a, int b, int c) {
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }
}
