/*
 * Checks the next-date screen: a start date picked in the date dialog plus a frame count gives a
 * result date and a helper date 3 days earlier, and tapping the result copies it. The frame paste
 * accepts only digits. Each test first opens the screen from the drawer menu.
 */
package com.midevel.midevel;

import static org.junit.Assert.*;

import android.app.DatePickerDialog;
import android.app.Dialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class NextDateTest extends AppTest {

    @Before
    public void openNextDate() {
        // Before each test the drawer item is run and the looper idled, so the next-date fragment
        // exists.
        activity.navigationView.getMenu().performIdentifierAction(R.id.next_date_calculator, 0);
        idle();
    }

    @Test
    public void calculateShowsStartPlusFramesAndThreeDaysBefore() {
        click(NEXT_DATE, R.id.start_date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 5 is June and this sets 2 June 2020.
        picker.updateDate(2020, 5, 2);
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("02-Jun-2020", text(NEXT_DATE, R.id.start_date));

        setText(NEXT_DATE, R.id.max_frames_input_text, "30");
        click(NEXT_DATE, R.id.calculate_days_button);
        // 2 June + 30 days = 2 July, and the helper date 3 days earlier is 29 June.
        assertEquals("02-Jul-2020", text(NEXT_DATE, R.id.result_date));
        assertEquals("29-Jun-2020", text(NEXT_DATE, R.id.shiny_frame_helper_date));
        // Calculating again starts from the chosen date, not from the last result.
        click(NEXT_DATE, R.id.calculate_days_button);
        assertEquals("02-Jul-2020", text(NEXT_DATE, R.id.result_date));

        // Tapping the result date copies its text to the clipboard.
        click(NEXT_DATE, R.id.result_date);
        assertEquals("02-Jul-2020", clipboard());
    }

    @Test
    public void pasteTakesDigitsOnly() {
        copyToClipboard("760");
        click(NEXT_DATE, R.id.paste_frame_button);
        assertEquals("760", text(NEXT_DATE, R.id.max_frames_input_text));
        assertEquals("Successfully pasted frame data", ShadowToast.getTextOfLatestToast());

        // "7a" has a non-digit, so it is refused and the field keeps 760.
        copyToClipboard("7a");
        click(NEXT_DATE, R.id.paste_frame_button);
        assertEquals("760", text(NEXT_DATE, R.id.max_frames_input_text));
        assertEquals("Frame data from clipboard is invalid", ShadowToast.getTextOfLatestToast());

        copyLinkToClipboard();
        click(NEXT_DATE, R.id.paste_frame_button);
        assertEquals("760", text(NEXT_DATE, R.id.max_frames_input_text));

        // Digits that don't fit an int pass the paste check but can't be calculated.
        copyToClipboard("99999999999");
        // 99,999,999,999 is all digits, so the paste takes it, but it exceeds the int maximum of
        // 2,147,483,647 and Calculate refuses it.
        click(NEXT_DATE, R.id.paste_frame_button);
        click(NEXT_DATE, R.id.calculate_days_button);
        assertEquals("Can't calculate with an invalid frame number.", ShadowToast.getTextOfLatestToast());
    }
}
