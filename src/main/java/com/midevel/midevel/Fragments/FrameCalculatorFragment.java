/*
 * Lets the user pick a den rarity, a den, a game version and a Pokémon from lists held by the host
 * activity's DataHolder, enter a seed and a frame count, and run a native calculation whose result
 * rows are stored in DataHolder and shown in a list. Each spinner listener writes its position
 * into a field. refreshPokemonList reads those three fields to rebuild the Pokémon spinner, and
 * choosing a Pokémon stores it in DataHolder, where the calculate button reads it. Every handler
 * casts getActivity() to MainActivity, so the fragment only works inside that activity.
 */
package com.midevel.midevel.Fragments;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.midevel.midevel.Activities.MainActivity;
import com.midevel.midevel.CustomClasses.CustomAlertDialog;
import com.midevel.midevel.CustomClasses.DataHolder;
import com.midevel.midevel.CustomClasses.Pokemon;
import com.midevel.midevel.R;

import java.util.ArrayList;

public class FrameCalculatorFragment extends Fragment {

    /**
     * The inflated root is kept so that listeners, and onActivityCreated, can look up child views
     * after onCreateView returns.
     */
    private View view;
    private Spinner pokemonSpinner, raidNames;
    private CheckBox shinyBox, seedInclude;
    private TextView framesView, seedView;
    /**
     * These start at 0 as int fields and change only through the spinner listeners;
     * refreshPokemonList reads all three each time any spinner changes.
     */
    private int selectedDenIndex, selectedRarity, selectedVersion;
    /**
     * Because this method is native, its body comes from the library loaded in the static block;
     * the calculate handler passes the seed text as typed and the current Pokémon's stats, and
     * shows the returned array line by line.
     */
    public native String[] getAllStats(boolean ShowShinyOnly, boolean IncludeSeed, String Seed, int framesCount, int flawless, int gender, int ability, int shinyType, int species);

    /**
     * These are copied from the checkboxes and inputs only when calculate is pressed, so they hold
     * the last run's inputs rather than the live UI state.
     */
    boolean ShowShinyOnly, IncludeSeed;
    String SeedText;
    int MaxFrames;

    private CustomAlertDialog dialog;

    public FrameCalculatorFragment() { }

    // Loads the 'native-lib' library when the class is loaded.
    static {
        // This must run before getAllStats is first called, or the JVM throws
        // UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_frame_calculator, container, false);

        raidNames = view.findViewById(R.id.raid_dens_spinner);
        // ArrayAdapter keeps the list object it is given, so the den names shown are whatever that
        // list holds when the adapter next redraws.
        ArrayAdapter<String> adapter = new ArrayAdapter(view.getContext(), android.R.layout.simple_spinner_item, ((MainActivity)getActivity()).dataHolder.getDenNames());
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        raidNames.setAdapter(adapter);

        raidNames.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner also fires this on first layout at position 0, so the Pokémon list is
                // built once without any user action.
                selectedDenIndex = position;
                refreshPokemonList();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // getSelectedItemPosition can return AdapterView.INVALID_POSITION (-1) here;
                // refreshPokemonList's guard rejects a negative index.
                selectedDenIndex = parent.getSelectedItemPosition();
            }
        });

        Spinner gameVersion = view.findViewById(R.id.game_version_spinner);
        ArrayAdapter<String> adapterVersions = new ArrayAdapter(view.getContext(), android.R.layout.simple_spinner_item, ((MainActivity)getActivity()).dataHolder.getGameVersions());
        adapterVersions.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        gameVersion.setAdapter(adapterVersions);
        gameVersion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedVersion = position;
                refreshPokemonList();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                selectedVersion = parent.getSelectedItemPosition();
            }
        });

        Spinner raritySpinner = view.findViewById(R.id.rarity_den_spinner);
        ArrayAdapter<String> adapterRarity = new ArrayAdapter(view.getContext(), android.R.layout.simple_spinner_item, ((MainActivity)getActivity()).dataHolder.getDenRarity());
        adapterRarity.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        raritySpinner.setAdapter(adapterRarity);
        raritySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedRarity = position;
                // The den position is saved before the names are reloaded for the new rarity, then
                // reapplied, so position 3 under the old rarity becomes position 3 in the
                // refreshed list.
                int tempStore = selectedDenIndex;
                refreshDenNames();
                raidNames.setSelection(tempStore);
                adapter.notifyDataSetChanged();
                refreshPokemonList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                selectedRarity = parent.getSelectedItemPosition();
            }
        });

        pokemonSpinner = view.findViewById(R.id.pokemon_spinner);
        // The spinner position is used directly as an index into dataHolder.raidPokemon, so that
        // list must line up item for item with the names shown in this spinner.
        pokemonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((MainActivity)getActivity()).dataHolder.setSelectedPokemon(((MainActivity)getActivity()).dataHolder.raidPokemon.get(position));
            }
            @Override public void onNothingSelected(AdapterView<?> adapterView) { }
        });

        shinyBox = view.findViewById(R.id.shiny_only_check_box);
        framesView = view.findViewById(R.id.max_frames_input_text);
        seedInclude = view.findViewById(R.id.include_seed_check_box);
        seedView = view.findViewById(R.id.seed_input_text);

        Button pasteButton = view.findViewById(R.id.paste_seed_button);
        pasteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text;
                ClipboardManager clipboard = DataHolder.getClipboardManager();
                ClipData clipData = clipboard.getPrimaryClip();

                // Nothing happens, not even a toast, unless the first clip item carries text.
                if (clipData != null && clipData.getItemCount() > 0 && clipData.getItemAt(0).getText() != null) {
                    ClipData.Item item = clipData.getItemAt(0);
                    // Gets the clipboard as text.
                    text = item.getText().toString().toUpperCase();

                    // Accepts an optional leading minus and hex digits only. An empty clipboard,
                    // or one holding no text, shows no message, while any pasted text is logged to
                    // analytics, valid or not.
                    if (text.matches("-?[0-9a-fA-F]+")) { // checks if the string is a hexadecimal string
                        // The field receives the uppercased text; for example "-1a2b" is pasted as
                        // "-1A2B", while "0x1A" is rejected because the X is not a hex digit.
                        seedView.setText(text);
                        Toast.makeText(getActivity().getApplicationContext(),"Successfully pasted seed data", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity().getApplicationContext(),"Seed data from clipboard is invalid", Toast.LENGTH_SHORT).show();
                    }

                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "User pasted seed string");
                    ((MainActivity)getActivity()).mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                }
            }
        });

        final ListView resultsListView = view.findViewById(R.id.list_view);
        resultsListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() { // pass on the result string when made clicked
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The first row never opens the dialog; returning false leaves the long click
                // unconsumed.
                if (position == 0) {
                    return false;
                } else {
                    // The dialog type follows the layout of the stored results, through
                    // DataHolder, not the seed checkbox as it is now.
                    dialog = new CustomAlertDialog(getActivity(), "Copy or perform other action", DataHolder.isIncludeSeed() ? CustomAlertDialog.Types.withSeed : CustomAlertDialog.Types.noSeed, resultsListView.getItemAtPosition(position).toString(), (MainActivity) getActivity() );
                    return true;
                }
            }
        });

        Button clearResults = view.findViewById(R.id.clear_results_button);
        clearResults.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The outer fragment's view field is used because the click parameter named view
                // shadows it.
                ListView listView = FrameCalculatorFragment.this.view.findViewById(R.id.list_view);
                // A null adapter empties the list on screen only; the results stored in DataHolder
                // are left as they are.
                listView.setAdapter(null);
                seedView.setText(null);
                framesView.setText(null);
                shinyBox.setChecked(false);
                seedInclude.setChecked(false);
            }
        });


        Button showResults = view.findViewById(R.id.filter_stats_button);
        showResults.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity() is null once the fragment is detached, so the navigation steps are
                // skipped in that case.
                if(getActivity() != null){
                    ((MainActivity)getActivity()).addAFragment(DataHolder.FRAME_RESULTS_FRAGMENT_NAME, FrameResultsFragment.newInstance());
                    ((MainActivity)getActivity()).dataHolder.setResultsList(true);
                    ((MainActivity)getActivity()).navigationView.setCheckedItem(R.id.frame_results);
                }
            }
        });

        return view;
    }

    /**
     * Reloads DataHolder's den names for the current rarity; the caller then notifies the den
     * adapter so the spinner shows them.
     */
    private void refreshDenNames(){
        ((MainActivity) getActivity()).dataHolder.refreshRaidDenNames(selectedRarity);
    }

    private void refreshPokemonList(){
        // getInnerIndex maps the den position and rarity to an index: -1 selects the event raid
        // list, 0 or more selects that nest, and anything below -1 aborts.
        int nestIndex = ((MainActivity) getActivity()).dataHolder.getInnerIndex(selectedDenIndex, selectedRarity);

        // A negative rarity or version can only come from onNothingSelected storing
        // INVALID_POSITION.
        if(nestIndex < -1 || selectedRarity < 0 || selectedVersion < 0) // if any of the selected items turn out to be invalid
            return;

        // For example, with nestIndex 5 the list comes from getRaidPokes(5, version, rarity); with
        // -1 it comes from getEventRaid(version).
        ArrayList<String> raidPokes = nestIndex > -1 ? ((MainActivity) getActivity()).dataHolder.getRaidPokes(nestIndex, selectedVersion, selectedRarity) : ((MainActivity) getActivity()).dataHolder.getEventRaid(selectedVersion);
        // A fresh adapter is built on every refresh instead of updating the old one in place.
        ArrayAdapter<String> raidPokeList = new ArrayAdapter(view.getContext(), android.R.layout.simple_spinner_item, raidPokes);
        raidPokeList.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        pokemonSpinner.setAdapter(raidPokeList);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The button is wired here because the view field is set in onCreateView, which runs
        // before onActivityCreated.
        Button generateResults = view.findViewById(R.id.calculate_stats_button);
        generateResults.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run seed, frame count, pokemon, then the frame count's number, returning
                // before the native call on the first failure; SeedText is updated even when a
                // later check fails.
                if (TextUtils.isEmpty(seedView.getText().toString())) { // seed string content validation
                    Toast.makeText(getActivity().getApplicationContext(),"Can't calculate with an empty seed string.", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // The seed is stored as typed; only the paste button checks it against the hex
                    // pattern.
                    SeedText = seedView.getText().toString();
                }

                if (TextUtils.isEmpty(framesView.getText().toString())){ // frames string content validation
                    Toast.makeText(getActivity().getApplicationContext(),"Can't calculate with an empty frame number." , Toast.LENGTH_SHORT).show();
                    return;
                }

                // The current Pokémon is the one last stored by the Pokémon spinner's listener,
                // held in DataHolder.
                Pokemon currentPokemon = ((MainActivity) getActivity()).dataHolder.getCurrentPokemon();
                if (currentPokemon == null){
                    Toast.makeText(getActivity().getApplicationContext(),"Error getting correct pokemon data" , Toast.LENGTH_SHORT).show();
                    return;
                }

                try {
                    // parseInt accepts signs, so "-5" and "0" pass through to the native call
                    // unchanged, while "99999999999" overflows int and is rejected as an invalid
                    // frame number.
                    MaxFrames = Integer.parseInt(framesView.getText().toString());
                } catch (NumberFormatException ex) {
                    Toast.makeText(getActivity().getApplicationContext(),"Can't calculate with an invalid frame number." , Toast.LENGTH_SHORT).show();
                    return;
                }
                ShowShinyOnly = shinyBox.isChecked();
                IncludeSeed = seedInclude.isChecked();

                // Runs the native frame calculation
                String[] stringData = getAllStats(ShowShinyOnly, IncludeSeed, SeedText, MaxFrames, currentPokemon.flawlessIV, currentPokemon.gender, currentPokemon.ability, currentPokemon.shinyType, currentPokemon.species);
                // Results and the seed flag are stored together so the long-click dialog can match
                // the layout of the rows it shows.
                DataHolder.setFramesResults(stringData);
                DataHolder.setIncludeSeed(IncludeSeed);

                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Frame Calculator started");
                ((MainActivity) getActivity()).mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

                // The list is built from what DataHolder now holds, which was just set from
                // stringData.
                ArrayAdapter<String> resultsAdapter = new ArrayAdapter(FrameCalculatorFragment.this.view.getContext(), R.layout.list_layout,DataHolder.getFrameResults());
                ListView listView = FrameCalculatorFragment.this.view.findViewById(R.id.list_view);
                listView.setAdapter(resultsAdapter);

                ((MainActivity) getActivity()).dataHolder.setResultsList(true);
            }
        });
    }

    /**
     * Takes no arguments and sets no state, so all selections start at position 0.
     */
    public static FrameCalculatorFragment newInstance() {
        return new FrameCalculatorFragment();
    }

}
