/*
 * Shows a list dialog of actions for one comma-separated result line, built and displayed as soon
 * as the object is constructed. The chosen layout picks one of two option lists: each click
 * handler copies a field or the whole line to the clipboard from DataHolder, or stores the frame
 * number in DataHolder, logs a Firebase Analytics event and switches the MainActivity to the
 * next-date calculator fragment.
 */
package com.midevel.midevel.CustomClasses;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.midevel.midevel.Activities.MainActivity;
import com.midevel.midevel.Fragments.NextDateCalculatorFragment;
import com.midevel.midevel.R;

public class CustomAlertDialog {

    /**
     * Set only at the end of the constructor, after the chosen option list and its listener are
     * attached.
     */
    AlertDialog alertDialog;

    /**
     * Chooses whether the line carries a seed after the frame; it decides which option list is
     * shown and how field indices are read.
     */
    public enum Types {noSeed, withSeed}

    /**
     * Each label's position is the index i the click listener receives, so reordering labels means
     * reordering the branches below.
     */
    static final String[] OptionsWithSeed = new String[]{
            "Copy frame",
            "Copy seed",
            "Copy IVs",
            "Copy all text",
            "Calculate shiny frame date"
    };

    /**
     * Lacks "Copy seed", so every option after the first sits one index lower than in the seeded
     * list.
     */
    static final String[] OptionsNoSeed = new String[]{
            "Copy frame",
            "Copy IVs",
            "Copy all text",
            "Calculate shiny frame date"
    };
    public CustomAlertDialog(final Context context, String title, Types types, final String selectedLine, final MainActivity activity) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        // String.split keeps spaces next to commas and drops trailing empty fields, so "7,a,b,,,"
        // yields only three items.
        final String[] lineItems = selectedLine.split(",");

        // Layout without a seed: frame at index 0 and six IVs at 1 to 6. A line with fewer than
        // seven fields makes the IV option throw ArrayIndexOutOfBoundsException.
        if (types == Types.noSeed) {
            builder.setItems(OptionsNoSeed, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (i == 0) {
                        ClipboardManager clipboard = DataHolder.getClipboardManager();
                        ClipData clip = ClipData.newPlainText("Result line", lineItems[0]);
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(context, "Successfully copied frame number.", Toast.LENGTH_SHORT).show();
                    } else if (i == 1) {
                        // The six IV fields are rejoined with ", ", so "7,1,2,3,4,5,6" copies "1,
                        // 2, 3, 4, 5, 6".
                        String ivsText = lineItems[1] + ", " + lineItems[2] + ", " + lineItems[3] + ", " +
                                lineItems[4] + ", " + lineItems[5] + ", " + lineItems[6];
                        ClipboardManager clipboard = DataHolder.getClipboardManager();
                        ClipData clip = ClipData.newPlainText("Result line", ivsText);
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(context, "Successfully copied IVs.", Toast.LENGTH_SHORT).show();
                    } else if (i == 2) {
                        ClipboardManager clipboard = DataHolder.getClipboardManager();
                        ClipData clip = ClipData.newPlainText("Result line", selectedLine);
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(context, "Successfully copied the line.", Toast.LENGTH_SHORT).show();
                    } else if (i == 3) {
                        // The frame is stored in DataHolder before the fragment is created and
                        // added.
                        DataHolder.setFrameNumber(lineItems[0]);
                        //add analytics
                        Bundle bundle = new Bundle();
                        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "User moved to days calculation frame via dialog button");
                        activity.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                        //go to the new fragment
                        activity.addAFragment(activity.getResources().getString(R.string.date_calculator_fragment_name),
                                NextDateCalculatorFragment.newInstance());
                        // Highlights the matching drawer entry, since the fragment was opened from
                        // the dialog rather than from the drawer.
                        activity.navigationView.setCheckedItem(R.id.next_date_calculator);
                    } else {
                        Toast.makeText(context, "No option chosen", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        // Layout with a seed: frame at 0, seed at 1 and IVs at 2 to 7. At least eight fields are
        // needed for the IV option. If types is null, neither branch runs and the dialog shows
        // only its title.
        if (types == Types.withSeed) {
            builder.setItems(OptionsWithSeed, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (i == 0) {
                        ClipboardManager clipboard = DataHolder.getClipboardManager();
                        ClipData clip = ClipData.newPlainText("Result line", lineItems[0]);
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(context, "Successfully copied frame number.", Toast.LENGTH_SHORT).show();
                    } else if (i == 1) {
                        ClipboardManager clipboard = DataHolder.getClipboardManager();
                        ClipData clip = ClipData.newPlainText("Result line", lineItems[1]);
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(context, "Successfully copied seed.", Toast.LENGTH_SHORT).show();
                    } else if (i == 2) {
                        // Same join as the seedless case, shifted one place right past the seed
                        // field.
                        String ivsText = lineItems[2] + ", " + lineItems[3] + ", " + lineItems[4] + ", " +
                                lineItems[5] + ", " + lineItems[6] + ", " + lineItems[7];
                        ClipboardManager clipboard = DataHolder.getClipboardManager();
                        ClipData clip = ClipData.newPlainText("Result line", ivsText);
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(context, "Successfully copied IVs.", Toast.LENGTH_SHORT).show();
                    } else if (i == 3) {
                        ClipboardManager clipboard = DataHolder.getClipboardManager();
                        ClipData clip = ClipData.newPlainText("Result line", selectedLine);
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(context, "Successfully copied the line.", Toast.LENGTH_SHORT).show();
                    } else if (i == 4) {
                        // Same flow as option 3 of the seedless list. The frame number is still
                        // index 0 because the seed comes after it.
                        DataHolder.setFrameNumber(lineItems[0]);
                        //add analytics
                        Bundle bundle = new Bundle();
                        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "User moved to days calculation frame via dialog button");
                        activity.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                        //go to the new fragment
                        activity.addAFragment(activity.getResources().getString(R.string.date_calculator_fragment_name),
                                NextDateCalculatorFragment.newInstance());
                        activity.navigationView.setCheckedItem(R.id.next_date_calculator);
                    } else {
                        Toast.makeText(context, "No option chosen", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        // Creating and showing here means the constructor itself opens the dialog, so context must
        // be able to host a dialog when the object is built.
        alertDialog = builder.create();
        alertDialog.show();
    }
}
