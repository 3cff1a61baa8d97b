/*
 * One selectable raid result: it copies species, IV count, gender, ability and shiny type from a
 * RaidEntry, and records the display name, game version, den type and table ID that DataHolder
 * passes in.
 */
package com.midevel.midevel.CustomClasses;

public class Pokemon {
    public int species;
    public int flawlessIV;
    public String name;
    public int rarityLevel;// 0 - common; 1 - rare
    public int gameVersion;// 0 - sword; 1 - shield
    public int gender;
    public String raidHash;
    public int ability;
    public int shinyType;

    public Pokemon(RaidEntry poke, String newName, int gameType, int denType, String tableID){
        species = poke.species;
        name = newName;
        gameVersion = gameType;
        rarityLevel = denType;
        raidHash  = tableID;
        flawlessIV = poke.flawlessIVs;
        gender = poke.gender;
        ability = poke.ability;
        shinyType = poke.shinyType;
    }
}
