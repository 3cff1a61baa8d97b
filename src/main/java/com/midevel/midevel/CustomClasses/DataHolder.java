/*
 * Loads raid data at construction: Gson maps raidtables.json and eventDens.json into dictionaries
 * of tables, and org.json reads english_information.json into static den, species-name, version,
 * rarity and rank-prefix fields. getRaidPokes and getEventRaid turn a den choice or the event
 * table into a sorted list of display names and, in raidPokemon, matching Pokemon objects at the
 * same positions, and keep the source entries in CurrentEntry. The JSON fields, lists and
 * clipboard are static, so each new DataHolder replaces them for all callers, and they stay null
 * until the first one is built. Other static fields hand a one-shot frame number, frame results
 * and two flags between callers.
 */
package com.midevel.midevel.CustomClasses;

import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataHolder {

    public static final String FRAME_RESULTS_FRAGMENT_NAME   = "FrameResultsFragment";
    public static final String NEXT_DATE_CALC_FRAGMENT_NAME  = "NextDateCalcFragment";
    public static final String FRAME_CALC_FRAGMENT_NAME      = "FrameCalcFragment";

    /**
     * Used only in the constructor, to get the clipboard service and read the assets.
     */
    Context myContext;

    public Pokemon selectedPokemon;

    /**
     * Holds two den objects from the info asset: index 0 is "DenCommon" and index 1 is "DenRare".
     * getInnerIndex and refreshRaidDenNames pick one by this index, so any other index ends in
     * their catch blocks.
     */
    public static JSONObject[] densArrays;
    /**
     * Species names keyed by the species number written as a string; each entry's display name is
     * read from here.
     */
    public static JSONObject pokemonArray;
    public static JSONObject raidTables;
    public static JSONArray versionArray;
    public static JSONArray rarityArray;
    /**
     * Rank prefixes, where position i is prepended for probability slot i, so this array needs at
     * least five items.
     */
    public static JSONArray rankArray;
    public static NestLocations nests;
    /**
     * Den names taken from the keys of one den object. Their positions are the den indexes that
     * getInnerIndex accepts, and refreshRaidDenNames rebuilds this same list object in place.
     */
    public static ArrayList<String> denNames;
    public static ArrayList<String> gameVersions;
    public static ArrayList<String> denRarity;
    public static JSONObject raidsInformationJson;
    public static JSONArray shieldRaids;
    public static JSONArray swordRaids;

    /**
     * Table arrays under the keys "swordNests" and "shieldNests"; getRaidPokes searches one of
     * them by table ID.
     */
    Map<String, NestData[]> nestsDataDictionary;
    /**
     * Event tables keyed by an ID ending in "Sw" or "Sh", read by getEventRaid.
     */
    Map<String, EventRaidData> eventDensDataDictionary;

    /**
     * Rebuilt by each getRaidPokes or getEventRaid call and sorted by name, so index n here
     * matches index n of the list that call returned.
     */
    public ArrayList<Pokemon> raidPokemon;
    /**
     * Entry list of the last table chosen. It is the table's own list, not a copy, so changing it
     * changes the loaded data.
     */
    public ArrayList<RaidEntry> CurrentEntry;

    private static ClipboardManager clipboardManager;
    /**
     * frameNumber and useFrameNumber together form a one-shot handoff read through getFrameNumber.
     */
    private static String frameNumber;
    private static boolean useFrameNumber;
    private static String[] frameResults;
    private static boolean includeShiny;
    private static boolean includeSeed;

    /**
     * A plain flag, set by setResultsList and read by getResultsList.
     */
    private boolean resetResultList;

    public DataHolder(Context context){
        myContext = context;

        // Stored statically so getClipboardManager works without an instance; it returns null
        // until this line has run once.
        clipboardManager = (ClipboardManager) myContext.getSystemService(Context.CLIPBOARD_SERVICE);

        // Each construction makes new empty lists. Lists handed out by the getters before this
        // point are no longer filled.
        denNames = new ArrayList<>();
        gameVersions = new ArrayList<>();
        denRarity = new ArrayList<>();

        // NestLocations is an inner class, so it can only be created through this instance.
        nests = new NestLocations();

        // Two slots, filled at index 0 and 1 below.
        densArrays = new JSONObject[2];

        Gson gson = new Gson();
        Type type;

        // Any failure in this block is logged and stops it, leaving later fields as they were. For
        // example, a missing "DenRare" key leaves densArrays[1] null, the three lists empty and
        // the later static fields unassigned.
        try{
            // The anonymous TypeToken subclass keeps the generic type, so Gson builds a HashMap of
            // String to NestData arrays and fills fields such as tableID and entries by name.
            type = new TypeToken<HashMap<String, NestData[]>>(){}.getType();
            nestsDataDictionary = gson.fromJson(loadJSONFromAsset(myContext, "raidtables.json"), type);
            type = new TypeToken<HashMap<String, EventRaidData>>(){}.getType();
            eventDensDataDictionary = gson.fromJson(loadJSONFromAsset(myContext, "eventDens.json"), type);
            // This single asset supplies every static JSON field read below.
            raidsInformationJson = new JSONObject(loadJSONFromAsset(myContext, "english_information.json"));

            densArrays[0] = raidsInformationJson.getJSONObject("DenCommon");
            densArrays[1] = raidsInformationJson.getJSONObject("DenRare");
            pokemonArray = raidsInformationJson.getJSONObject("Pokemon");
            versionArray = raidsInformationJson.getJSONArray("Version");
            rarityArray = raidsInformationJson.getJSONArray("DenRarity");
            rankArray = raidsInformationJson.getJSONArray("RankPrefix");

            // Den names come from the common object here; refreshRaidDenNames can switch them to
            // the rare one.
            JSONArray densJsonArray = densArrays[0].names();

            for (int i = 0; i < densJsonArray.length(); i++) {
                denNames.add(densJsonArray.getString(i));
            }
            for (int i = 0; i < versionArray.length(); i++) {
                gameVersions.add(versionArray.getString(i));
            }
            for (int i = 0; i < rarityArray.length(); i++) {
                denRarity.add(rarityArray.getString(i));
            }
        }catch (Exception ex){
            Log.d("JSON PARSING ISSUE", "Couldn't load json: "+ ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Builds one Pokemon for each entry and each rank with a nonzero probability. The returned
     * names and raidPokemon are sorted alike, so the same position in the two lists refers to the
     * same Pokemon.
     */
    public ArrayList<String> getEventRaid(int gameVersionInt){

        ArrayList<String> raidPokes = new ArrayList<>();

        // The list is replaced, not cleared, so a list returned to an earlier caller keeps its
        // contents.
        raidPokemon = new ArrayList<>();

        // Version 0 picks the "Sw" table and any other value picks the "Sh" table.
        String gameId = "20200602_" +(gameVersionInt == 0 ? "Sw" : "Sh");

        // The key must exist in eventDens.json, because the next line reads that table's entries.
        EventRaidData raidData = eventDensDataDictionary.get(gameId);
        CurrentEntry = raidData.Entries;

        for(RaidEntry entry: CurrentEntry){

            try{
                // The species number becomes the key text, so species 25 looks up "25".
                String pokeName = pokemonArray.getString(entry.species+"");

                // Slot i of probabilities holds the odds for rank i. An entry with slots [0, 0,
                // 35, 35, 30] gives three Pokemon, named with rank prefixes 2, 3 and 4.
                for(int i = 0; i< 5; i++)
                {
                    if(entry.probabilities.get(i) > 0){
                        String rankName = rankArray.getString(i) + pokeName + (entry.isGigantamax ? " (G-Max)" : "");
                        // The den type is fixed at 0 and the event ID is passed as the table ID,
                        // so raidHash holds that ID.
                        Pokemon pokemon = new Pokemon(entry, rankName,gameVersionInt, 0, gameId);
                        raidPokemon.add(pokemon);
                        raidPokes.add(rankName);
                    }
                }
            }catch (Exception ex){
                // An entry whose species has no name is logged and skipped, and later entries are
                // still processed.
                Log.d("JSON PARSING ISSUE", "Couldn't load json: "+ ex.getMessage());
                ex.printStackTrace();
            }
        }

        // Both lists are sorted by the same name strings, which keeps position n of one matching
        // position n of the other.
        Collections.sort(raidPokes);
        Collections.sort(raidPokemon, (a, b) -> a.name.compareTo(b.name));
        return raidPokes;
    }

    /**
     * Follows the same flow as getEventRaid, but finds the table by the den's common or rare hash
     * in the game's nest list. Names use the " (Giga)" suffix, and each Pokemon keeps the den type
     * and table ID.
     */
    public ArrayList<String> getRaidPokes(int nestIndex, int gameVersion, int denType){

        ArrayList<String> raidPokes = new ArrayList<>();

        raidPokemon = new ArrayList<>();

        NestHashDetail nest = null;

        try{
            // nestIndex is a row of NestLocations.Nests, counted in array order.
            nest = nests.Nests[nestIndex];
        }catch (Exception ex){
            Log.d("JSON PARSING ISSUE", "Couldn't load json: "+ ex.getMessage());
            ex.printStackTrace();
        }

        // Den type 0 takes the common hash and any other value takes the rare hash.
        String tableID = denType == 0 ? nest.CommonHash : nest.RareHash;

        List<NestData> tables;

        // Game version 0 searches "swordNests" and any other value searches "shieldNests".
        if(gameVersion == 0){
            tables = Arrays.asList(nestsDataDictionary.get("swordNests"));
        }else{
            tables = Arrays.asList(nestsDataDictionary.get("shieldNests"));
        }

        // The first table with a matching ID wins. If none matches, the den lists no Pokemon.
        CurrentEntry = new ArrayList<>();
        // IDs are compared with equals as strings.
        for(NestData raidNestData: tables)
            if (raidNestData.tableID.equals(tableID)) {
                CurrentEntry = raidNestData.entries;
                break;
            }

        for(RaidEntry entry: CurrentEntry){

            try{
                String pokeName = pokemonArray.getString(entry.species+"");

                for(int i = 0; i< 5; i++)
                {
                    if(entry.probabilities.get(i) > 0){
                        // The name is built the same way for both lists, so the sort below keeps
                        // them aligned.
                        Pokemon pokemon = new Pokemon(entry,rankArray.getString(i) + pokeName + (entry.isGigantamax ? " (Giga)" : ""),gameVersion, denType, tableID);
                        raidPokemon.add(pokemon);
                        raidPokes.add(rankArray.getString(i) + pokeName + (entry.isGigantamax ? " (Giga)" : ""));
                    }
                }
            }catch (Exception ex){
                Log.d("JSON PARSING ISSUE", "Couldn't load json: "+ ex.getMessage());
                ex.printStackTrace();
            }
        }

        Collections.sort(raidPokes);
        Collections.sort(raidPokemon, (a, b) -> a.name.compareTo(b.name));
        return raidPokes;
    }

    /**
     * Returns the integer stored under the den name at position den in denNames, inside the common
     * (0) or rare (1) den object; for example, den 3 reads the value under the fourth name. It
     * returns -1 when an index is out of range or the object has no such name, which can happen if
     * denNames was last built for the other rarity.
     */
    public int getInnerIndex(int den, int rarityIndex){
        try{
            return densArrays[rarityIndex].getInt(denNames.get(den));
        }catch (Exception ex){
            Log.d("JSON PARSING ISSUE", "Couldn't load json: "+ ex.getMessage());
            ex.printStackTrace();
            return -1;
        }
    }

    /**
     * Returns the shared list, filled from the info asset's "Version" array at construction.
     */
    public ArrayList<String> getGameVersions(){
        return gameVersions;
    }

    public ArrayList<String> getDenRarity(){
        return denRarity;
    }

    /**
     * Returns the shared static list itself. refreshRaidDenNames refills it in place, so a
     * reference held by a caller sees the new names.
     */
    public ArrayList<String> getDenNames(){
        return denNames;
    }

    /**
     * One-shot read: after setFrameNumber("120"), the first call returns "120" and clears the
     * flag, so the next call returns "" until another set.
     */
    public static String getFrameNumber(){
        if(useFrameNumber)
        {
            useFrameNumber = false;
            return frameNumber;
        }
        else
            return "";
    }

    /**
     * Arms the value for the next getFrameNumber call; a second set before that read overwrites
     * the first.
     */
    public static void setFrameNumber(String frame){
        frameNumber = frame;
        useFrameNumber = true;
    }

    /**
     * Returns null until a DataHolder has been constructed.
     */
    public static ClipboardManager getClipboardManager()
    {
        return clipboardManager;
    }

    /**
     * Keeps the caller's array itself, and getFrameResults hands back that same array.
     */
    public static void setFramesResults(String[] _frameResults)
    {
        frameResults = _frameResults;
    }

    public static String[] getFrameResults()
    {
        return frameResults;
    }

    /**
     * The include flags are static and shared by all callers, and read false until set.
     */
    public static boolean isIncludeShiny() {
        return includeShiny;
    }

    public static void setIncludeShiny(boolean newIncludeShiny) {
        includeShiny = newIncludeShiny;
    }

    public static void setIncludeSeed(boolean newIncludeSeed){
        includeSeed = newIncludeSeed;
    }

    public static boolean isIncludeSeed(){
        return includeSeed;
    }

    /**
     * Reads the whole asset with one read into a buffer sized by available() and decodes it as
     * UTF-8. An IOException is printed and yields null, which the constructor's parse calls then
     * receive.
     */
    public String loadJSONFromAsset(Context context, String file) {
        String json = null;
        try {
            InputStream is = context.getAssets().open(file);

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;

    }

    /**
     * Stores the reference, and getCurrentPokemon returns that same object.
     */
    public void setSelectedPokemon(Pokemon poke){
        selectedPokemon = poke;
    }

    public Pokemon getCurrentPokemon(){
        return selectedPokemon;
    }

    /**
     * Only stores the flag; no list is changed here.
     */
    public void setResultsList(boolean shouldClear){
        resetResultList = shouldClear;
    }

    public boolean getResultsList(){
        return resetResultList;
    }

    /**
     * Rebuilds denNames in place from the keys of the common (0) or rare (1) den object, so the
     * positions used by getInnerIndex then refer to that rarity's dens. The list is cleared first,
     * so positions taken before the call no longer hold.
     */
    public void refreshRaidDenNames(int denRarity)
    {
        try{
            denNames.clear();
            JSONArray densJsonArray = densArrays[denRarity].names();

            for (int i = 0; i < densJsonArray.length(); i++) {
                denNames.add(densJsonArray.getString(i));
            }
        }catch(Exception ex){

        }
    }

    /**
     * A fixed table of dens, where the array position is the nestIndex that getRaidPokes reads. As
     * an inner class it is built by the DataHolder constructor.
     */
    public class NestLocations {

        public String EventHash = "1721953670860364124";

        /**
         * Rows are matched by position only, so inserting or reordering rows changes which den
         * each index selects. Several rows share the same hash pair.
         */
        public NestHashDetail[] Nests = new NestHashDetail[]{

                //0
                new NestHashDetail("1675062357515959378", "13439833545771248589", 12, 185, 977),
                new NestHashDetail("1676893044376552243","13440787921864346512", 12, 125, 1005),
                new NestHashDetail("1676899641446321509", "4973137107049022145", 12, 114, 936),
                new NestHashDetail("1676044221399762576", "13438834089701394015", 12, 311, 998),
                new NestHashDetail("1676051917981160053", "13438837388236278648", 12, 233, 948),
                //5
                new NestHashDetail("1676897442423065087","13440790120887602934", 12, 337, 996),
                new NestHashDetail("1676908437539347197","13440789021375974723", 12, 209, 976),
                new NestHashDetail("1676046420423018998", "13438839587259535070", 12, 136, 906),
                new NestHashDetail("1676899641446321509", "4973137107049022145", 12, 252, 905),
                //9
                new NestHashDetail("1677896898492919661", "13439825849189851112" , 2, 30, 927),
                new NestHashDetail("1677881505330124707", "4972153044141962525" , 2, 12, 851),
                new NestHashDetail("1677896898492919661", "13439826948701479323" , 2, 12, 861),
                new NestHashDetail("1676051917981160053", "4973134908025765723" , 2, 20, 913),
                new NestHashDetail("1677896898492919661", "13439825849189851112" , 2, 40, 878),
                //14
                new NestHashDetail("1676045320911390787", "13438832990189765804", 15, 52, 776),
                new NestHashDetail("1676049718957903631", "13438838487747906859", 15, 68, 652),
                new NestHashDetail("0" ,"0" ,15, 50, 700),

                //17
                new NestHashDetail("1676048619446275420", "13438843985306047914", 4, 217, 913),
                new NestHashDetail("1676908437539347197", "13440789021375974723", 4, 158, 705),
                new NestHashDetail("1676899641446321509", "13439823650166594690", 4, 220, 759),
                new NestHashDetail("1676899641446321509", "13439823650166594690", 4, 248, 852),
                //21
                new NestHashDetail("1676055216516044686", "13441642242399277234", 16, 129, 818),
                new NestHashDetail("1676055216516044686", "13441642242399277234", 16, 131, 735),
                new NestHashDetail("1679871621376808167", "13438843985306047914", 16, 105, 907),
                new NestHashDetail("1676048619446275420", "13438843985306047914", 16, 50, 909),
                new NestHashDetail("1676055216516044686", "4973136007537393934", 16, 98, 750),
                new NestHashDetail("1676895243399808665", "13440791220399231145", 16, 107, 652),
                new NestHashDetail("1676907338027718986", "13440787921864346512", 0, 186, 816),
                new NestHashDetail("1676056316027672897", "4973136007537393934", 13, 310, 824),
                //29
                new NestHashDetail("1679872720888436378", "13441636744841136179", 13, 359, 980),
                new NestHashDetail("1679872720888436378", "13441636744841136179", 13, 393, 962),
                new NestHashDetail("1676050818469531842", "13438837388236278648", 13, 328, 761),
                new NestHashDetail("1676046420423018998", "13438842885794419703", 13, 352, 765),
                //33
                new NestHashDetail("1675061258004331167", "13438834089701394015", 7, 443, 895),
                new NestHashDetail("1675057959469446534", "13438845084817676125", 7, 388, 817),
                new NestHashDetail("1675056859957818323", "13438840686771163281", 7, 443, 830),
                new NestHashDetail("1675061258004331167", "4972148646095449681" , 7, 410, 952),
                new NestHashDetail("1675056859957818323" , "4972140949514052204" , 7, 447, 815),
                //38
                new NestHashDetail("1675055760446190112", "13438839587259535070", 11, 393, 781),
                new NestHashDetail("1679872720888436378","13441636744841136179", 11, 314, 755),
                new NestHashDetail("1677880405818496496", "13439824749678222901", 11, 440, 658),
                new NestHashDetail("1679872720888436378", "13441636744841136179", 11, 281, 717),
                new NestHashDetail("1677880405818496496", "13439824749678222901", 11, 440, 703),
                new NestHashDetail("1677880405818496496", "4973141505095534989", 4, 310, 654),
                new NestHashDetail("1675055760446190112","13438839587259535070", 11, 443, 792),
                new NestHashDetail("1675060158492702956", "13438832990189765804", 10, 412, 533),
                new NestHashDetail("1676898541934693298", "13439824749678222901", 10, 345, 537),
                new NestHashDetail("1677894699469663239", "13439829147724735745", 10, 365, 559),
                new NestHashDetail("1679873820400064589", "13440789021375974723", 10, 408, 570),

                new NestHashDetail("1676894143888180454", "4972147546583821470", 1, 193, 295),
                new NestHashDetail("1675059058981074745", "4973140405583906778", 1, 274, 321),
                new NestHashDetail("1676056316027672897", "13438843985306047914", 1, 328, 330),
                new NestHashDetail("1675062357515959378", "13439833545771248589", 1, 370, 452),
                new NestHashDetail("1679873820400064589", "13440789021375974723", 1, 224, 282),
                new NestHashDetail("1676051917981160053", "4973134908025765723", 1, 342, 312),
                new NestHashDetail("1676050818469531842", "13438837388236278648", 1, 340, 269),
                new NestHashDetail("1676891944864924032", "13440791220399231145", 1, 305, 323),
                new NestHashDetail("1677895798981291450", "13439825849189851112", 1, 334, 368),
                new NestHashDetail("1679873820400064589", "13440794518934115778", 14, 343, 222),
                new NestHashDetail("1676046420423018998", "4972146447072193259", 14, 348, 195),
                new NestHashDetail("1676044221399762576", "13438834089701394015", 14, 200, 244),
                new NestHashDetail("1675065656050844011", "4972145347560565048", 14, 305, 183),
                new NestHashDetail("1676049718957903631", "13438842885794419703", 14, 348, 180),
                new NestHashDetail("1677895798981291450", "13439825849189851112", 14, 260, 199),
                new NestHashDetail("1676045320911390787", "13438832990189765804", 14, 211, 205),
                new NestHashDetail("1675057959469446534" , "4972142049025680415", 14, 303, 242),
                new NestHashDetail("1677892500446406817", "13439830247236363956", 14, 324, 209),
                new NestHashDetail("1675060158492702956","13438832990189765804", 14, 326, 219),
                new NestHashDetail("1675064556539215800", "13439831346747992167", 14, 330, 215),
                new NestHashDetail("1676895243399808665", "13440791220399231145", 14, 282, 195),
                new NestHashDetail("1675063457027587589", "4973133808514137512", 3, 265, 139),
                new NestHashDetail("1675063457027587589", "13439833545771248589", 3, 307, 93),
                new NestHashDetail("1675061258004331167", "4973133808514137512", 3, 331, 84),
                new NestHashDetail("1676055216516044686", "13441642242399277234", 3, 219, 99),
                new NestHashDetail("1675056859957818323", "13438840686771163281", 3, 243, 120),
                new NestHashDetail("1675055760446190112", "13438839587259535070", 3, 262, 174),
                new NestHashDetail("1677889201911522184", "13439830247236363956", 3, 283, 98),
                new NestHashDetail("1677890301423150395", "13439831346747992167", 3, 304, 112),
                new NestHashDetail("1677881505330124707","13438842885794419703", 6, 306, 145),
                new NestHashDetail("1676891944864924032", "4973139306072278567", 3, 214, 168),
                new NestHashDetail("1679871621376808167", "13440795618445743989", 6, 334, 145),
                new NestHashDetail("1676891944864924032", "13440793419422487567", 6, 347, 103),
                new NestHashDetail("1677895798981291450", "13440798916980628622", 6, 363, 88),
                new NestHashDetail("1677893599958035028", "13441641142887649023", 6, 338, 122),
                new NestHashDetail("1675057959469446534", "13438845084817676125", 8, 339, 35),
                new NestHashDetail("1676896342911436876", "13439823650166594690", 8, 310, 65),
                new NestHashDetail("1676898541934693298", "13439828048213107534", 8, 202, 34),
                new NestHashDetail("1675065656050844011", "13439832446259620378", 8, 237, 67),
                new NestHashDetail("1677891400934778606", "13441640043376020812", 8, 183, 47),
                new NestHashDetail("1676897442423065087", "13440790120887602934", 8, 221, 50),
                new NestHashDetail("1675060158492702956", "13440792319910859356", 8, 354, 60),

                new NestHashDetail("1676898541934693298", "13439824749678222901", 5, 181, 185),
                new NestHashDetail("1677891400934778606", "13439830247236363956", 5, 199, 145),
                new NestHashDetail("1675064556539215800", "13440800016492256833", 5, 193, 173),
                new NestHashDetail("1676896342911436876", "4973138206560650356", 5, 202, 95),
                new NestHashDetail("1677894699469663239", "4972151944630334314", 5, 185, 135),
                new NestHashDetail("1677893599958035028", "13439829147724735745", 9, 170, 35),
                new NestHashDetail("1675064556539215800", "4972150845118706103", 9, 128, 58),
                new NestHashDetail("1676056316027672897", "13438843985306047914", 9, 161, 80),
                new NestHashDetail("1676894143888180454", "13441643341910905445", 9, 143, 39),
        };
    }

    /**
     * Pairs a den's common and rare table IDs, kept as strings and matched with equals against
     * NestData.tableID, with the Location, MapX and MapY ints passed in.
     */
    public class NestHashDetail {
        public String CommonHash;
        public String RareHash;
        public int Location;
        public int MapX;
        public int MapY;

        public NestHashDetail(String cHash, String rHash, int location, int mapx, int mapy){
            CommonHash = cHash;
            RareHash = rHash;
            Location = location;
            MapX = mapx;
            MapY = mapy;
        }
    }
}
