/*
 * One raid table read by Gson from raidtables.json; getRaidPokes matches tableID against a den's
 * hash and uses its entries.
 */
package com.midevel.midevel.CustomClasses;

import java.util.ArrayList;

public class NestData {
    String tableID;
    int gameVersion;
    ArrayList<RaidEntry> entries;

    public NestData(String tableID, int gameVersion, ArrayList<RaidEntry> entries){
        this.tableID = tableID;
        this.gameVersion = gameVersion;
        this.entries = entries;
    }
}
