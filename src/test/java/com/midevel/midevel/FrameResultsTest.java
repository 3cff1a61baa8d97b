/*
 * Checks the results screen: filtering by frame limit, a stat's minimum and shiny type; clearing a
 * filter; and the long-press row actions that copy parts of a row or open the next-date screen.
 * Each test first calculates 1000 frames for seed 1234ABCD on the calculator and opens the
 * results. The filter helper works the dialog through its widgets as a user does, dragging the
 * seekbar by touch, and the dialog reads the stored rows with or without the seed column.
 */
package com.midevel.midevel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.midevel.midevel.CustomClasses.DataHolder;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class FrameResultsTest extends AppTest {

    private ListView rows() {
        return view(RESULTS, R.id.list_view_results);
    }

    private void showResults(boolean includeSeed) {
        // 1000 frames give 1001 rows, header included.
        calculate("1234ABCD", 1000, includeSeed);
        click(CALC, R.id.filter_stats_button);
    }

    /** Opens the filter dialog, sets it as a user does and presses Filter. */
    private void filter(String frameLimit, String stat, int touchedMin, String shinyType) {
        // Robolectric's latest AlertDialog is the filter dialog just opened by the click.
        click(RESULTS, R.id.filter_button);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.frame_number_filter)).setText(frameLimit);
        TableLayout table = dialog.findViewById(R.id.tableLayout);
        for (int i = 0; i < table.getChildCount(); i++) {
            View row = table.getChildAt(i);
            TextView name = row.findViewById(R.id.stat_row_text);
            if (name != null && name.getText().toString().equals(stat)) {
                CrystalRangeSeekbar seekbar = row.findViewById(R.id.value_seekbar);
                // A touch at the far left end, then a drag to the value touchedMin of 31.
                float pad = 10 * seekbar.getResources().getDisplayMetrics().density;
                // For example, with a 300 px wide bar and density 1, pad is 10 and touchedMin 31
                // gives x = 10 + 280 × 31 / 31 = 290, the right end of the track.
                float x = pad + (seekbar.getWidth() - 2 * pad) * touchedMin / 31f;
                // The down event at x = 0 grabs the left (minimum) thumb, and the move drags it to
                // x.
                seekbar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 5, 0));
                seekbar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, 5, 0));
                // The label must show touchedMin, which confirms that the drag reached the
                // intended value before filtering.
                assertEquals(String.valueOf(touchedMin), ((TextView) row.findViewById(R.id.min_value)).getText().toString());
            }
        }
        Spinner shiny = dialog.findViewById(R.id.spinner_layout_object);
        for (int i = 0; i < shiny.getCount(); i++)
            if (shiny.getItemAtPosition(i).equals(shinyType))
                shiny.setSelection(i);
        // Idling lets the shiny spinner's selection settle before Filter reads it.
        idle();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private void assertRows(String... expected) {
        assertEquals(expected.length, rows().getCount());
        for (int i = 0; i < expected.length; i++)
            assertEquals(expected[i], rows().getItemAtPosition(i));
    }

    @Test
    public void filterKeepsHeaderAndMatchingRowsThenClearShowsAll() {
        showResults(false);
        // Atk at least 31 and shiny Star leave only frame 760 of the 1000 frames.
        filter("", "Atk", 31, "Star");
        assertRows("Frame,HP,Atk,Def,SpA,SpD,Spe,Ability,Nature,Shiny", "760,31,31,14,31,3,31,H,Hardy,Star");

        // A frame limit of 3 keeps frames 0 to 2, and with HP at minimum 0 all three are
        // non-shiny, so 4 rows remain.
        filter("3", "HP", 0, "Not shiny");
        assertEquals(4, rows().getCount());
        assertEquals("2,31,15,9,31,31,31,H,Mild,No", rows().getItemAtPosition(3));

        click(RESULTS, R.id.clear_button_results);
        // Clearing restores every stored row: 1000 frames plus the header.
        assertEquals(1001, rows().getCount());

        click(RESULTS, R.id.new_results_button);
        assertTrue(fragment(CALC).isVisible());
        assertTrue(fragment(RESULTS).isHidden());
        assertEquals(R.id.frames_calculator, activity.navigationView.getCheckedItem().getItemId());
    }

    @Test
    public void filterReadsTheSeedColumnOfTheStoredResults() {
        // The results were stored with the seed column.
        showResults(true);
        // Clearing the box after calculating leaves the stored results' layout as it was.
        click(RESULTS, R.id.new_results_button);
        ((CheckBox) view(CALC, R.id.include_seed_check_box)).setChecked(false);
        click(CALC, R.id.filter_stats_button);

        // A limit of 900 drops frame 977, leaving the one Star row at 760. The seed column is
        // still parsed even though the box is unchecked.
        filter("900", "HP", 0, "Star or Square");
        assertRows("Frame,Seed,HP,Atk,Def,SpA,SpD,Spe,Ability,Nature,Shiny", "760,D2FED3BED58869F5,31,31,14,31,3,31,H,Hardy,Star");
        // No stored frame has Spe at least 30 and a Square, so only the header remains.
        filter("", "Spe", 30, "Square");
        assertEquals(1, rows().getCount());
    }

    @Test
    public void rowWithoutShinyColumnCountsAsNotShiny() {
        showResults(false);
        // The stored rows are replaced by one row lacking a Shiny column.
        DataHolder.setFramesResults(new String[]{"Frame,HP,Atk,Def,SpA,SpD,Spe,Ability,Nature,Shiny", "5,31,31,31,31,31,31,H,Hardy"});
        filter("", "HP", 0, "Star or Square");
        // The row is not counted as shiny, so only the header passes.
        assertEquals(1, rows().getCount());
        filter("", "HP", 0, "Not shiny");
        // Under "Not shiny" the short row passes: header plus row.
        assertEquals(2, rows().getCount());
    }

    /** Long-presses a row and picks one of the dialog's actions. */
    private void rowAction(ListView list, int position, String action) {
        // The listener is called directly with a null view, so the handler is tested only on the
        // position.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView actions = dialog.getListView();
        for (int i = 0; i < actions.getCount(); i++)
            if (actions.getItemAtPosition(i).equals(action))
                shadowOf(dialog).clickOnItem(i);
        idle();
    }

    @Test
    public void rowActionsCopyTheRowsParts() {
        showResults(false);
        ListView list = rows();
        // A long press on the header returns false and opens no action dialog.
        assertFalse(list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0));
        rowAction(list, 2, "Copy frame");
        assertEquals("1", clipboard());
        rowAction(list, 2, "Copy IVs");
        // The IVs are joined with ", " in the order HP, Atk, Def, SpA, SpD, Spe.
        assertEquals("30, 31, 31, 31, 31, 6", clipboard());
        rowAction(list, 2, "Copy all text");
        assertEquals("1,30,31,31,31,31,6,2,Adamant,No", clipboard());
    }

    @Test
    public void rowActionsOnTheCalculatorFollowTheStoredSeedColumn() {
        calculate("1234ABCD", 3, true);
        ((CheckBox) view(CALC, R.id.include_seed_check_box)).setChecked(false);
        ListView list = view(CALC, R.id.list_view);
        rowAction(list, 1, "Copy seed");
        // The seed 1234ABCD is zero-padded to 16 hex digits.
        assertEquals("000000001234ABCD", clipboard());
        rowAction(list, 1, "Copy IVs");
        // These are frame 0's IVs, read past the seed column.
        assertEquals("9, 31, 31, 31, 31, 22", clipboard());
    }

    @Test
    public void shinyFrameDateOpensNextDateWithThatFrame() {
        showResults(true);
        // The Star filter leaves the header, 760 and 977, so position 2 is frame 977.
        filter("", "HP", 0, "Star");
        rowAction(rows(), 2, "Calculate shiny frame date");
        assertTrue(fragment(NEXT_DATE).isVisible());
        assertTrue(fragment(RESULTS).isHidden());
        assertEquals(R.id.next_date_calculator, activity.navigationView.getCheckedItem().getItemId());
        // The chosen row's frame number is copied into the next-date screen's frame field.
        assertEquals("977", text(NEXT_DATE, R.id.max_frames_input_text));
        assertFalse(text(NEXT_DATE, R.id.result_date).isEmpty());
        assertFalse(text(NEXT_DATE, R.id.shiny_frame_helper_date).isEmpty());
    }
}
