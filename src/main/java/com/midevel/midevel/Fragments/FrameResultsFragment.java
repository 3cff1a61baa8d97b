/*
 * Shows the frame results held in DataHolder in a list and lets the user narrow them with a filter
 * dialog that is built on each tap of the filter button. The dialog's positive button collects a
 * frame limit, one min-max pair per stat row and the chosen shiny type into a pattern list.
 * FilterResults then walks the stored rows, keeps the first row without checking it and passes the
 * rest through checkMatch. The pattern's positions must line up with the comma-separated columns
 * of a row, shifted by one when DataHolder includes the seed. The clear button and refreshList
 * restore the unfiltered rows, and onStart calls refreshList once whenever the activity's
 * DataHolder flags new results.
 */
package com.midevel.midevel.Fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.midevel.midevel.Activities.MainActivity;
import com.midevel.midevel.CustomClasses.CustomAlertDialog;
import com.midevel.midevel.CustomClasses.DataHolder;
import com.midevel.midevel.R;

import java.util.ArrayList;
import java.util.Arrays;

public class FrameResultsFragment extends Fragment {

    /**
     * Stat labels and shiny choices from string resources, reloaded on each onCreateView;
     * checkMatch compares the pattern's last entry against Shiny positions 0 to 4 by index.
     */
    public static String[] Stats;
    public static String[] Shiny;
    private View view;
    public Button filterButton;

    /**
     * Set by the spinner's listener and copied as the last pattern entry; becomes an empty string
     * when the spinner reports nothing selected.
     */
    private String shinyTypeSelected;
    private ListView resultsView;
    /**
     * Holds the copy dialog opened by a long press on a result row.
     */
    private CustomAlertDialog dialog;

    public FrameResultsFragment() {
        // Required empty public constructor
    }
    /**
     * Rebuilt from scratch on every press of the filter dialog's positive button.
     */
    ArrayList<String> searchPattern;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_frame_results, container, false);

        Bundle analyticsBundle = new Bundle();
        analyticsBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Frame filtering started");
        ((MainActivity)getActivity()).mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, analyticsBundle);


        Stats = view.getResources().getStringArray(R.array.stats_values_array);
        Shiny = view.getResources().getStringArray(R.array.shiny_types_array);
        filterButton = view.findViewById(R.id.filter_button);

        // Each press inflates a new dialog layout with fresh stat rows and a fresh spinner row, so
        // rows do not pile up across presses; only the frame number is carried into the new
        // dialog.
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(FrameResultsFragment.this.view.getContext());

                TextView title = new TextView(FrameResultsFragment.this.view.getContext());
                title.setText(FrameResultsFragment.this.view.getResources().getText(R.string.filter_string));
                title.setGravity(Gravity.CENTER);
                title.setTextSize(18);
                alertDialogBuilder.setCustomTitle(title);

                LayoutInflater inflater = getActivity().getLayoutInflater();
                final View dialogView = inflater.inflate(R.layout.filter_dialog_layout, null);

                alertDialogBuilder.setPositiveButton(R.string.filter_string, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Pattern layout without the seed is frame, stat pairs, two wildcards,
                        // shiny type; with the seed an extra wildcard sits at index 1, so the stat
                        // pairs start at index 2 as checkMatch expects.
                        searchPattern = new ArrayList<>();
                        TableLayout dialogTable = dialogView.findViewById(R.id.tableLayout);
                        EditText frameRange = dialogView.findViewById(R.id.frame_number_filter);
                        // An empty frame field becomes the wildcard, which checkMatch treats as no
                        // frame limit.
                        searchPattern.add(frameRange.getText().toString().isEmpty() ? "*" : frameRange.getText().toString());



                        if(DataHolder.isIncludeSeed())
                            searchPattern.add("*");

                        // Skips the first child and the last child, which is the spinner row
                        // appended last; only ConstraintLayout children add a pair, read from
                        // their min and max TextViews.
                        for (int i = 1; i < dialogTable.getChildCount() - 1; i++) {
                            View v = dialogTable.getChildAt(i);
                            if (v instanceof ConstraintLayout) {
                                TextView min = v.findViewById(R.id.min_value);
                                TextView max = v.findViewById(R.id.max_value);
                                // Builds a pair such as "10-31", which checkMatch splits on the
                                // dash.
                                String minMaxValues = min.getText().toString() + "-" + max.getText().toString();
                                searchPattern.add(minMaxValues);
                            }
                        }
                        // These two wildcards let the pattern's size equal a result row's column
                        // count, which checkMatch requires before it reads the row's shiny column.
                        searchPattern.add("*");
                        searchPattern.add("*");
                        searchPattern.add(shinyTypeSelected);

                        FilterResults(searchPattern);

                        Bundle analyticsBundle = new Bundle();
                        analyticsBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "User filtering results");
                        ((MainActivity)getActivity()).mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, analyticsBundle);

                        // This dialog is the DialogInterface parameter, which shadows the
                        // copy-dialog field.
                        dialog.cancel();
                    }
                });
                alertDialogBuilder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() { //cancel button
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });



                TableLayout tableLayout = dialogView.findViewById(R.id.tableLayout);


                EditText frameRange = dialogView.findViewById(R.id.frame_number_filter);

                // Prefills the frame limit from DataHolder's stored frame number.
                frameRange.setText(DataHolder.getFrameNumber());

                for (int i = 0; i < Stats.length; i++) {

                    View tableRow = inflater.inflate(R.layout.table_row_item, null, false);

                    final CrystalRangeSeekbar seekbar = tableRow.findViewById(R.id.value_seekbar);
                    final TextView tvMin = tableRow.findViewById(R.id.min_value);
                    final TextView tvMax = tableRow.findViewById(R.id.max_value);


                    // Mirrors the seekbar's range into the row's TextViews, which the positive
                    // button reads instead of reading the seekbar itself.
                    seekbar.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
                        @Override
                        public void valueChanged(Number minValue, Number maxValue) {

                            tvMin.setText(String.valueOf(minValue));
                            tvMax.setText(String.valueOf(maxValue));

                        }
                    });


                    TextView statText = tableRow.findViewById(R.id.stat_row_text);

                    statText.setText(Stats[i]);



                    tableLayout.addView(tableRow);
                }

                View spinnerShiny = inflater.inflate(R.layout.spinner_layout,null,false);
                Spinner spinner = spinnerShiny.findViewById(R.id.spinner_layout_object);
                ArrayAdapter<String> shinyAdapter = new ArrayAdapter<String>(FrameResultsFragment.this.view.getContext(),
                        android.R.layout.simple_spinner_item, Shiny);
                shinyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(shinyAdapter);
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        shinyTypeSelected = Shiny[i];
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                        shinyTypeSelected = "";
                    }
                });

                TextView textView = spinnerShiny.findViewById(R.id.shiny_row_text);
                textView.setText(R.string.shiny_value_string);

                tableLayout.addView(spinnerShiny);

                alertDialogBuilder.setView(dialogView);
                AlertDialog alertDialog = alertDialogBuilder.create();

                alertDialog.show();

            }
        });

        resultsView = view.findViewById(R.id.list_view_results);
        resultsView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int pos,
                                           long id) {
                // The first row is never offered for copying; returning false leaves the long
                // press unconsumed.
                if(pos == 0){
                    return false;
                }
                // The dialog type follows the same seed setting that shifts the row's columns.
                dialog = new CustomAlertDialog(getActivity(),"Copy which value?",
                        DataHolder.isIncludeSeed() ? CustomAlertDialog.Types.withSeed : CustomAlertDialog.Types.noSeed,
                        resultsView.getItemAtPosition(pos).toString(), (MainActivity)getActivity());
                return true;
            }
        });





        Button newResultsButton = view.findViewById(R.id.new_results_button);
        // Opens a new calculator fragment and moves the navigation drawer's checked item to match.
        newResultsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ((MainActivity)getActivity()).addAFragment(getResources().getString(R.string.frame_calculator_fragment_name),
                        FrameCalculatorFragment.newInstance());
                ((MainActivity) getActivity()).navigationView.setCheckedItem(R.id.frames_calculator);

            }
        });

        Button clearButton = view.findViewById(R.id.clear_button_results);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Restores the full unfiltered list; with no stored results, or an empty array,
                // the current list is left as it is.
                if(DataHolder.getFrameResults() != null && DataHolder.getFrameResults().length >= 1){

                    ArrayAdapter<String> newAdapter = new ArrayAdapter<String>(view.getContext(),
                            R.layout.list_layout, DataHolder.getFrameResults());
                    resultsView.setAdapter(newAdapter);

                }
            }
        });




        return view;
    }

    private void FilterResults(ArrayList<String> pattern) {
        // Does nothing until a list adapter exists or when DataHolder holds no results, so
        // filtering before a list is shown changes nothing.
        if ((resultsView.getAdapter() != null)  && (DataHolder.getFrameResults() != null)) {

            String[] results = DataHolder.getFrameResults();
            ArrayList<String> tempResults = new ArrayList<>(Arrays.asList(results));

            ArrayList<String> filteredList = new ArrayList<>();


            for (String result: tempResults) {

                // The first stored row is always kept; the test compares text, so any later row
                // equal to it is also kept without being checked.
                if (result.equals(tempResults.get(0))) {
                    filteredList.add(result);
                }else{



                    if(checkMatch(result, pattern)){
                        filteredList.add(result);
                    }
                }
            }

            ArrayAdapter<String> newAdapter = new ArrayAdapter<String>(view.getContext(),
                    R.layout.list_layout, filteredList);
            resultsView.setAdapter(newAdapter);
        }
    }

    private boolean checkMatch(String resultToCheck, ArrayList<String> pattern) {


        // Columns come from splitting the row on commas; a row with fewer columns than the indices
        // read below makes get throw IndexOutOfBoundsException.
        ArrayList<String> tempValues = new ArrayList<>(Arrays.asList(resultToCheck.split(",")));


        //Check Frame Number
        if (pattern.get(0).equals("*") || Integer.parseInt(pattern.get(0)) > Integer.parseInt(tempValues.get(0))) {
            //continue
        }else{
            // The frame limit is exclusive: with a limit of "500", a row whose frame is 500 is
            // rejected and 499 passes; a non-numeric limit or frame makes parseInt throw
            // NumberFormatException.
            return false;
        }

        //Check Stats range
        if(DataHolder.isIncludeSeed()){
            // With the seed, stats sit at columns 2 to 7, matching pattern indices 2 to 7; without
            // it both run from 1 to 6.
            for (int i = 2; i <= 7; i++) {

                String[] tempMinMax= pattern.get(i).split("-");
                int min = Integer.parseInt(tempMinMax[0]);
                int max = Integer.parseInt(tempMinMax[1]);

                int value = Integer.parseInt(tempValues.get(i));
                // Bounds are inclusive, so "10-31" accepts 10 and 31 but rejects 9 and 32.
                if (value >= min && value <= max) {
                    //continue
                }else{
                    return false;
                }
            }

        }else{
            for (int i = 1; i <= 6; i++) {

                String[] tempMinMax= pattern.get(i).split("-");
                int min = Integer.parseInt(tempMinMax[0]);
                int max = Integer.parseInt(tempMinMax[1]);

                int value = Integer.parseInt(tempValues.get(i));
                if (value >= min && value <= max) {
                    //continue
                }else{
                    return false;
                }
            }
        }

        //Shiny check
        int lastIndex = pattern.size() - 1;
        // The shiny type chosen in the dialog is always the pattern's last entry.
        String shinyPattern = pattern.get(lastIndex);

        String shinyResult = "No";



        // The shiny column is read only when the row has exactly as many columns as the pattern;
        // otherwise the row counts as not shiny.
        if(tempValues.size() == (lastIndex + 1)) {
            shinyResult = tempValues.get(lastIndex);
        }

        // Order matters: Shiny[0] accepts every row, Shiny[1] rejects rows whose value is found
        // inside Shiny[2] or Shiny[3], any other choice accepts a row whose value it contains as a
        // substring, and only after that does Shiny[4] accept rows whose value is found inside
        // Shiny[2] or Shiny[3].
        if(shinyPattern.equals(Shiny[0])){ //Ignore setting
            return true;
        }else if(shinyPattern.equals(Shiny[1])){ //No shiny
            return !(Shiny[2].contains(shinyResult) || Shiny[3].contains(shinyResult));
        }else if(shinyPattern.contains(shinyResult)){
            return true;
        }else if(shinyPattern.equals(Shiny[4])){
            return Shiny[2].contains(shinyResult) || Shiny[3].contains(shinyResult);
        }

        return false;

    }



    @Override
    public void onStart() {
        super.onStart();

        // The flag lives on the activity's DataHolder instance and is cleared after one refresh,
        // so later starts keep whatever filtered list is shown.
        DataHolder dataHolder = ((MainActivity)getActivity()).dataHolder;
        if(dataHolder.getResultsList()){
            refreshList();
            dataHolder.setResultsList(false);
        }
    }

    public static FrameResultsFragment newInstance() {
        return new FrameResultsFragment();
    }

    public void refreshList(){

        // Same rule as the clear button: null or empty results leave the list untouched.
        if(DataHolder.getFrameResults() != null && DataHolder.getFrameResults().length >= 1){

            ArrayAdapter<String> newAdapter = new ArrayAdapter<String>(view.getContext(),
                    R.layout.list_layout, DataHolder.getFrameResults());
            resultsView.setAdapter(newAdapter);

        }
    }


}
