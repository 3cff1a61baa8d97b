/*
 * Holds one event table's entries, which Gson fills from eventDens.json.
 */
package com.midevel.midevel.CustomClasses;

import java.util.ArrayList;

public class EventRaidData{
    ArrayList<RaidEntry> Entries;

    public EventRaidData(ArrayList<RaidEntry> entries){
        Entries = entries;
    }
}
