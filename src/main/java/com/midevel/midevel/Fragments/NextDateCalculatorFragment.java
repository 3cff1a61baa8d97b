/*
 * Adds a number of days, taken from the frames field, to a chosen start date and shows the
 * resulting date along with a date three days earlier. The start date lives in myCalendar, which
 * defaults to the current date and changes only through the date picker; the calculate button
 * works on a clone, so repeated presses never move it. The frames field can be filled by pasting
 * an integer from the clipboard, or on each onStart from DataHolder's stored frame number, after
 * which the calculation runs on its own. Tapping the result copies it to the clipboard.
 */
package com.midevel.midevel.Fragments;

import android.app.DatePickerDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.midevel.midevel.Activities.MainActivity;
import com.midevel.midevel.CustomClasses.DataHolder;
import com.midevel.midevel.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class NextDateCalculatorFragment extends Fragment {

    private EditText dateInput;
    private TextView framesView;
    private TextView resultView;
    private TextView saveHereDateView;

    /**
     * Start date; only dateSetListener changes it, and its time of day stays at the moment the
     * fragment was created.
     */
    private final Calendar myCalendar = Calendar.getInstance();
    private View view;

    private String myFormat = "dd-MMM-yyyy";
    /**
     * Formats as day, abbreviated month and four-digit year using the device's default locale.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat(myFormat);

    public NextDateCalculatorFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_next_date_calculator, container, false);

        Bundle analyticsBundle = new Bundle();
        analyticsBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "User loaded days calculation frame");
        ((MainActivity)getActivity()).mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, analyticsBundle);

        dateInput = view.findViewById(R.id.start_date);
        dateInput.setText(simpleDateFormat.format(myCalendar.getTime()));

        framesView = view.findViewById(R.id.max_frames_input_text);


        dateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on the current start date.
                new DatePickerDialog(view.getContext(), dateSetListener,
                        myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        resultView = view.findViewById(R.id.result_date);
        saveHereDateView = view.findViewById(R.id.shiny_frame_helper_date);

        resultView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ClipboardManager clipboard = DataHolder.getClipboardManager();
                // Copies whatever the result view shows, whether or not a calculation has run yet.
                ClipData clip = ClipData.newPlainText("Results Date", resultView.getText());
                clipboard.setPrimaryClip(clip);

            }
        });

        Button pasteButton = view.findViewById(R.id.paste_frame_button);

        pasteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = DataHolder.getClipboardManager();
                ClipData clipData = clipboard.getPrimaryClip();

                // A clipboard that is empty or holds no text gives no message at all.
                if(clipData != null && clipData.getItemCount()>0 && clipData.getItemAt(0).getText() != null) {
                    String pasteData = clipData.getItemAt(0).getText().toString().toUpperCase();

                    // Accepts an optional leading minus followed by digits only, so "-12" is
                    // pasted while "12.5" or an empty text is rejected; toUpperCase leaves such
                    // values unchanged.
                    if(pasteData.matches("-?[0-9]+")){
                        framesView.setText(pasteData);
                        Toast.makeText(getActivity().getApplicationContext(), "Successfully pasted frame data",Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(getActivity().getApplicationContext(), "Frame data from clipboard is invalid",Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });

        Button resultsButton = view.findViewById(R.id.calculate_days_button);
        resultsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Working on a clone keeps myCalendar at the chosen start date between presses.
                Calendar tempCalendar = (Calendar) myCalendar.clone();
                // An empty field leaves both result views unchanged.
                if(!framesView.getText().toString().isEmpty()) {
                    try {
                        // A digit string beyond the int range, which still passes the paste check,
                        // fails parseInt here and ends with a toast.
                        tempCalendar.add(Calendar.DATE, Integer.parseInt(framesView.getText().toString()));
                    } catch (NumberFormatException ex) {
                        Toast.makeText(getActivity().getApplicationContext(), "Can't calculate with an invalid frame number.",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    resultView.setText(simpleDateFormat.format(tempCalendar.getTime()));
                    // Steps back three days from the result, not from the start: day 10 with 5
                    // frames gives day 15, and this line then shows day 12.
                    tempCalendar.add(Calendar.DATE, -3);
                    saveHereDateView.setText(simpleDateFormat.format(tempCalendar.getTime()));
                }
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The button's listener is invoked directly so the stored frame number is reflected
        // without a tap.
        if(view != null) {
            framesView = view.findViewById(R.id.max_frames_input_text);
            framesView.setText(DataHolder.getFrameNumber());

            Button resultsButton = view.findViewById(R.id.calculate_days_button);
            resultsButton.callOnClick();

        }

    }

    private void updateLabel() {

        dateInput.setText(simpleDateFormat.format(myCalendar.getTime()));
    }


    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // DatePicker months are zero-based like Calendar.MONTH, so monthOfYear is stored
            // unchanged; only the label refreshes, and the results wait for the next calculation.
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel();
        }

    };

    public static NextDateCalculatorFragment newInstance() {
        return new NextDateCalculatorFragment();
    }


}
