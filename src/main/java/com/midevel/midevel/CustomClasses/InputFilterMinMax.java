package com.midevel.midevel.CustomClasses;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Rejects an edit unless the resulting number lies between min and max, whichever order they were
 * given in.
 */
public class InputFilterMinMax implements InputFilter {

    private int min, max;

    public InputFilterMinMax(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public InputFilterMinMax(String min, String max) {
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // The inserted text is appended after the current text, whatever dstart is. For
            // example, dest "12" plus "5" is checked as 125. Non-numeric text is rejected.
            int input = Integer.parseInt(dest.toString() + source.toString());
            if (isInRange(min, max, input))
                return null;
        } catch (NumberFormatException nfe) { }
        // Returning "" drops the inserted text; returning null keeps it.
        return "";
    }

    private boolean isInRange(int a, int b, int c) {
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }
}
