/*
 * Drives the calculator screen through the shared helpers and checks the rows it lists, which
 * Pokémon each den, rarity and version offers, seed pasting and validation toasts, clearing, and
 * the hand-off of results to the results screen. The row values match the direct native-call
 * checks made for species 831 with seed 1234ABCD.
 */
package com.midevel.midevel;

import static org.junit.Assert.*;

import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FrameCalculatorTest extends AppTest {

    private Spinner pokemon() {
        return view(CALC, R.id.pokemon_spinner);
    }

    private ListView results() {
        return view(CALC, R.id.list_view);
    }

    @Test
    public void calculateListsNativeRowsForThePickedPokemon() {
        calculate("1234ABCD", 3, false);
        ListView list = results();
        // Three frames give 4 rows: the header plus frames 0, 1 and 2.
        assertEquals(4, list.getCount());
        assertEquals("Frame,HP,Atk,Def,SpA,SpD,Spe,Ability,Nature,Shiny", list.getItemAtPosition(0));
        assertEquals("0,9,31,31,31,31,22,2,Relaxed,No", list.getItemAtPosition(1));
        assertEquals("2,31,15,9,31,31,31,H,Mild,No", list.getItemAtPosition(3));
    }

    @Test
    public void denRarityAndVersionListTheirTable() {
        select(R.id.raid_dens_spinner, "Den 3");
        select(R.id.game_version_spinner, "Sword");
        // Den 3 lists different Pokémon per version: Sawk only for Sword, Throh for Shield.
        assertTrue(items(pokemon()).contains("5★ Sawk"));
        select(R.id.game_version_spinner, "Shield");
        assertTrue(items(pokemon()).contains("5★ Throh"));
        assertFalse(items(pokemon()).contains("5★ Sawk"));

        select(R.id.raid_dens_spinner, "Den 1");
        select(R.id.rarity_den_spinner, "Rare");
        assertTrue(items(pokemon()).contains("5★ Corviknight (Giga)"));
        // The den keeps its position when the rarity changes.
        assertEquals("Den 1", ((Spinner) view(CALC, R.id.raid_dens_spinner)).getSelectedItem());

        select(R.id.raid_dens_spinner, "Event Den");
        // The event den's first listed Pokémon is 1★ Eevee.
        assertEquals("1★ Eevee", pokemon().getItemAtPosition(0));
        assertTrue(items(pokemon()).contains("5★ Eevee (G-Max)"));

        // A den whose hash matches no table lists no Pokémon, not the last den's.
        assertTrue(activity.dataHolder.getRaidPokes(16, 0, 0).isEmpty());
        assertTrue(activity.dataHolder.raidPokemon.isEmpty());
    }

    @Test
    public void eachListedNameCalculatesThatPokemon() {
        for (String den : new String[]{"Den 2", "Event Den"}) {
            select(R.id.raid_dens_spinner, den);
            // Every listed name is selected in turn, so any name whose position doesn't lead to
            // the matching Pokémon fails on that name.
            for (String name : items(pokemon())) {
                select(R.id.pokemon_spinner, name);
                assertEquals(name, activity.dataHolder.getCurrentPokemon().name);
            }
        }
    }

    private java.util.List<String> items(Spinner spinner) {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++)
            names.add((String) spinner.getItemAtPosition(i));
        return names;
    }

    @Test
    public void pasteTakesHexSeedsOnly() {
        // A leading minus sign and lowercase hex are accepted, and the field receives the
        // upper-cased text.
        copyToClipboard("-12ab");
        click(CALC, R.id.paste_seed_button);
        assertEquals("-12AB", text(CALC, R.id.seed_input_text));
        assertEquals("Successfully pasted seed data", ShadowToast.getTextOfLatestToast());

        // A space or a non-hex character rejects the whole clip, and the field keeps "-12AB".
        copyToClipboard("12ab x");
        click(CALC, R.id.paste_seed_button);
        assertEquals("-12AB", text(CALC, R.id.seed_input_text));
        assertEquals("Seed data from clipboard is invalid", ShadowToast.getTextOfLatestToast());

        // A link clip leaves the field unchanged as well.
        copyLinkToClipboard();
        click(CALC, R.id.paste_seed_button);
        assertEquals("-12AB", text(CALC, R.id.seed_input_text));
    }

    @Test
    public void emptySeedOrInvalidFrameCountIsRefused() {
        // The seed field is still empty from launch, so the empty-seed message comes first.
        select(R.id.pokemon_spinner, "1★ Wooloo");
        setText(CALC, R.id.max_frames_input_text, "5");
        click(CALC, R.id.calculate_stats_button);
        assertEquals("Can't calculate with an empty seed string.", ShadowToast.getTextOfLatestToast());

        setText(CALC, R.id.seed_input_text, "1");
        setText(CALC, R.id.max_frames_input_text, "");
        click(CALC, R.id.calculate_stats_button);
        assertEquals("Can't calculate with an empty frame number.", ShadowToast.getTextOfLatestToast());

        // 99,999,999,999 is larger than the int maximum of 2,147,483,647, so the frame count is
        // refused as invalid rather than as empty.
        setText(CALC, R.id.max_frames_input_text, "99999999999");
        click(CALC, R.id.calculate_stats_button);
        assertEquals("Can't calculate with an invalid frame number.", ShadowToast.getTextOfLatestToast());
        // None of the refused attempts set an adapter on the list.
        assertNull(results().getAdapter());
    }

    @Test
    public void clearEmptiesListAndInputs() {
        calculate("1234ABCD", 3, true);
        ((CheckBox) view(CALC, R.id.shiny_only_check_box)).setChecked(true);
        click(CALC, R.id.clear_results_button);
        assertNull(results().getAdapter());
        assertEquals("", text(CALC, R.id.seed_input_text));
        assertEquals("", text(CALC, R.id.max_frames_input_text));
        // Clear also resets both check boxes, not just the list and the text fields.
        assertFalse(((CheckBox) view(CALC, R.id.shiny_only_check_box)).isChecked());
        assertFalse(((CheckBox) view(CALC, R.id.include_seed_check_box)).isChecked());
    }

    @Test
    public void showResultsOpensTheStoredRows() {
        calculate("1234ABCD", 3, false);
        click(CALC, R.id.filter_stats_button);
        assertTrue(fragment(RESULTS).isVisible());
        assertTrue(fragment(CALC).isHidden());
        // Showing the results also moves the drawer's checked item to the results entry.
        assertEquals(R.id.frame_results, activity.navigationView.getCheckedItem().getItemId());
        ListView rows = view(RESULTS, R.id.list_view_results);
        assertEquals(4, rows.getCount());
        // Position 2 is frame 1, because position 0 holds the header.
        assertEquals("1,30,31,31,31,31,6,2,Adamant,No", rows.getItemAtPosition(2));

        // New results reach the screen when it is shown again.
        click(RESULTS, R.id.new_results_button);
        // A second run with 1 frame gives header plus frame 0. The same ListView object then shows
        // 2 rows, so showing the results again rebinds the stored rows.
        calculate("1234ABCD", 1, false);
        click(CALC, R.id.filter_stats_button);
        assertEquals(2, rows.getCount());
    }
}
