/*
 * Calls FrameCalculatorFragment.getAllStats directly with a seed string and frame count, and
 * checks the CSV rows it returns. The tests cover known frames, the seed column, shiny-only
 * output, negative seeds, the flawless-IV minimum, and fixed gender and ability. The first row is
 * always a header, with a Seed column only when requested.
 */
package com.midevel.midevel;

import static org.junit.Assert.*;

import com.midevel.midevel.Fragments.FrameCalculatorFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NativeLibTest {
    private static final String HEADER = "Frame,HP,Atk,Def,SpA,SpD,Spe,Ability,Nature,Shiny";
    /**
     * The fragment is never attached, so getAllStats must work without a view or activity.
     */
    private final FrameCalculatorFragment f = new FrameCalculatorFragment();

    /**
     * The wrapper keeps getAllStats's argument order: shiny-only, include seed, seed text, frame
     * count, flawless IVs, gender, ability, shiny type, species.
     */
    private String[] stats(boolean shinyOnly, boolean seed, String text, int frames, int flawless, int gender, int ability, int shinyType, int species) {
        return f.getAllStats(shinyOnly, seed, text, frames, flawless, gender, ability, shinyType, species);
    }

    @Test
    public void knownFramesWithRolledAbilityAndGender() {
        // Species 831 with 4 flawless IVs, gender 0, ability 4 and shiny type 0 gives these three
        // frames, the same rows the calculator screen lists.
        assertArrayEquals(new String[]{HEADER,
                "0,9,31,31,31,31,22,2,Relaxed,No",
                "1,30,31,31,31,31,6,2,Adamant,No",
                "2,31,15,9,31,31,31,H,Mild,No"},
                stats(false, false, "1234ABCD", 3, 4, 0, 4, 0, 831));
    }

    @Test
    public void seedColumnAdvancesByConstant() {
        String[] r = stats(false, true, "1234ABCD", 2, 4, 0, 4, 0, 831);
        assertEquals("Frame,Seed,HP,Atk,Def,SpA,SpD,Spe,Ability,Nature,Shiny", r[0]);
        assertEquals("0,000000001234ABCD,9,31,31,31,31,22,2,Relaxed,No", r[1]);
        // Each frame's seed is the previous one plus 0x82A2B175229D6A5B, so frame 1 is 1234ABCD
        // plus that constant. The long sum wraps modulo 2^64 and is printed as 16 upper-case hex
        // digits.
        String next = String.format("%016X", 0x1234ABCDL + 0x82A2B175229D6A5BL);
        assertEquals("1," + next + ",30,31,31,31,31,6,2,Adamant,No", r[2]);
    }

    @Test
    public void shinyOnlyKeepsHeaderAndShinyRows() {
        // Among 1000 frames only 760 and 977 are shiny.
        assertArrayEquals(new String[]{"Frame,Seed,HP,Atk,Def,SpA,SpD,Spe,Ability,Nature,Shiny",
                "760,D2FED3BED58869F5,31,31,14,31,3,31,H,Hardy,Star",
                "977,8EE740092CF79118,31,5,31,31,31,29,2,Timid,Star"},
                stats(true, true, "1234ABCD", 1000, 4, 0, 4, 0, 831));
        // shinyType 1 never shines; 2 always does, without changing the other columns
        assertArrayEquals(new String[]{HEADER}, stats(true, false, "1234ABCD", 1000, 4, 0, 4, 1, 831));
        String[] plain = stats(false, false, "1234ABCD", 50, 4, 0, 4, 0, 831);
        // Shiny type 2 with shiny-only still returns all 50 frames, because every frame is shiny.
        String[] forced = stats(true, false, "1234ABCD", 50, 4, 0, 4, 2, 831);
        assertEquals(51, forced.length);
        for (int i = 1; i < forced.length; i++) {
            assertTrue(forced[i], forced[i].matches(".*,(Star|Square)"));
            // Everything before the last comma must match the unforced run, so forcing shininess
            // changes only the Shiny column.
            assertEquals(plain[i].substring(0, plain[i].lastIndexOf(',')), forced[i].substring(0, forced[i].lastIndexOf(',')));
        }
    }

    @Test
    public void negativeSeedWrapsModulo2To64() {
        // -1234ABCD wraps to 2^64 − 0x1234ABCD = FFFFFFFFEDCB5433, so both seeds give identical
        // rows.
        assertArrayEquals(stats(false, true, "FFFFFFFFEDCB5433", 20, 3, 0, 4, 0, 831),
                stats(false, true, "-1234ABCD", 20, 3, 0, 4, 0, 831));
    }

    @Test
    public void flawlessCountGivesAtLeastThatMany31s() {
        for (int flawless = 0; flawless <= 6; flawless++) {
            // Seed 5EED is used with 40 frames for each flawless count from 0 to 6.
            String[] r = stats(false, false, "5EED", 40, flawless, 0, 4, 0, 831);
            for (int i = 1; i < r.length; i++) {
                String[] c = r[i].split(",");
                int n = 0;
                for (int k = 1; k <= 6; k++) {
                    int iv = Integer.parseInt(c[k]);
                    // Each IV must be within 0..31, and the row must have at least the flawless
                    // count of 31s.
                    assertTrue(r[i], iv >= 0 && iv <= 31);
                    if (iv == 31) n++;
                }
                assertTrue(flawless + ": " + r[i], n >= flawless);
            }
        }
    }

    @Test
    public void fixedGenderAndAbilitySkipTheirDraws() {
        String lax = "0,9,31,31,31,31,22,2,Lax,No";
        // Species 854, and gender 1 with species 831, both give Lax where the default run gives
        // Relaxed, with the IVs and ability unchanged.
        assertEquals(lax, stats(false, false, "1234ABCD", 1, 4, 0, 4, 0, 854)[1]);
        assertEquals(lax, stats(false, false, "1234ABCD", 1, 4, 1, 4, 0, 831)[1]);
        // a fixed ability is written as 1/2/H and draws nothing, so the nature shifts
        assertEquals("0,9,31,31,31,31,22,1,Lax,No", stats(false, false, "1234ABCD", 1, 4, 0, 0, 0, 831)[1]);
        // Ability codes 0, 1 and 2 write 1, 2 and H. Code 1 happens to match the rolled ability 2
        // of the default run.
        assertEquals(lax, stats(false, false, "1234ABCD", 1, 4, 0, 1, 0, 831)[1]);
        assertEquals("0,9,31,31,31,31,22,H,Lax,No", stats(false, false, "1234ABCD", 1, 4, 0, 2, 0, 831)[1]);
    }
}
