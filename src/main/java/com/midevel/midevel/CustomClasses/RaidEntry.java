/*
 * One species slot of a raid table, filled by Gson from the JSON assets or built through either
 * constructor.
 */
package com.midevel.midevel.CustomClasses;

import java.util.ArrayList;

public class RaidEntry {
    public int species;
    public int shinyType;
    public int flawlessIVs;
    public int maxRank;
    public int minRank;
    public int altForm;
    public int gender;
    public boolean isGigantamax;
    public ArrayList<Integer> fixedIV;
    /**
     * Holds one odds value per rank slot 0 to 4. DataHolder makes a Pokemon for each positive
     * slot, so the list needs five items.
     */
    public ArrayList<Integer> probabilities;
    public int ability;

    public RaidEntry(int speciesNum, int shinyRarity, int flawlessIVCount, int rankMax, int rankMin, int form,int fGender, boolean gigantamax, ArrayList<Integer> odds, ArrayList<Integer> ivs, int abilityslot){
        species = speciesNum;
        shinyType = shinyRarity;
        flawlessIVs = flawlessIVCount;
        maxRank = rankMax;
        minRank = rankMin;
        altForm = form;
        gender = fGender;
        isGigantamax = gigantamax;
        probabilities = odds;
        fixedIV = ivs;
        ability = abilityslot;
    }

    /**
     * Single-rank form: min and max rank are equal, and probabilities starts empty (capacity 5,
     * size 0), so it carries no per-rank odds. altForm and gender stay 0.
     */
    public RaidEntry(int speciesNum, ArrayList<Integer> ivs, int rank, boolean giga){
        species = speciesNum;
        shinyType = 0;
        flawlessIVs = -1;
        maxRank = rank;
        minRank = rank;
        isGigantamax = giga;
        probabilities = new ArrayList<>(5);
        fixedIV = ivs;
        ability = 3;
    }
}
