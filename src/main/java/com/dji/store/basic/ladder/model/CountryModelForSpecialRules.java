/*
 * Holds a country's alpha-2 code, local name and number, along with fixed code lists, and loads
 * state lists for two countries from a bundled raw JSON resource. Each loader reads the same
 * resource text and parses it with Gson into a StateListModel. It then returns one list from that
 * model. Nothing is cached, so every call reads and parses the resource again.
 */
package com.dji.store.basic.ladder.model;

import com.dji.store.basic.ladder.R;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.Serializable;
import java.util.List;

import unnamed.ResourceReader;

public class CountryModelForSpecialRules implements Serializable{


    public static final String COMMON_ZIP_CODE = "000000";
    private String alpha2;
    private String local_name;
    private String number;

    /**
     * Codes use the same uppercase two-letter form that the alpha2 field holds.
     */
    public static final String US_ALPHA2= "US";
    public static final String CA_ALPHA2= "CA";
    public static final String KO_ALPHA2= "KR";
    public static final String MACAU_ALPHA2= "MO";
    public static final String HONG_KONG_ALPHA2= "HK";
    public static final String TAIWAN_ALPHA2= "TW";
    public static final String SG_ALPHA2= "SG";
    public static final String JP_ALPHA2 = "JP";
    public static final String ZH_ALPHA2 = "ZH";

    public static final String HONG_KONG_LOCAL= "Hong Kong";
    public static final String MACAU_LOACL= "Macau";
    public static final String TAIWAN_LOACL = "Taiwan";

    /**
     * Holds 32 uppercase alpha-2 codes in no sorted order, so a lookup must scan the array rather
     * than binary-search it.
     */
    public static final String[] ASCII_CHECK = {"US","CA","AT","BE","BG","HR","CZ","DK","EE","FI",
            "FR","DE","GR","HU","IE","IT","LV",
            "LI","LT","LU","MT","MC","NL","NO",
            "PL","PT","SK","SI","ES","SE","CH","GB"};


    public CountryModelForSpecialRules() {
    }

    public String getLocal_name() {
        return local_name;
    }

    public void setLocal_name(String local_name) {
        this.local_name = local_name;
    }

    public String getAlpha2() {
        return alpha2;
    }

    public void setAlpha2(String alpha2) {
        this.alpha2 = alpha2;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * Returns the list from StateListModel.getCa(). When the resource text is null it returns null
     * without parsing; malformed JSON makes the Gson parser throw instead.
     */
    public static List<StateModel> getCaStateList(Context context){
        String state_store = ResourceReader.readText(context, R.raw.state_list);
        if (state_store != null){
            JsonParser jsonParser = new JsonParser();
            JsonElement jsonElement = jsonParser.parse(state_store);
            Gson gson = new Gson();
            StateListModel stateListModel = gson.fromJson(jsonElement,StateListModel.class);
            return stateListModel.getCa();
        }
        return  null;
    }

    /**
     * Same steps as getCaStateList but returns getUs(). A caller needing both lists parses the
     * whole resource twice.
     */
    public static List<StateModel> getUsStateList(Context context){
        String state_store = ResourceReader.readText(context, R.raw.state_list);
        if (state_store != null){
            JsonParser jsonParser = new JsonParser();
            JsonElement jsonElement = jsonParser.parse(state_store);
            Gson gson = new Gson();
            StateListModel stateListModel = gson.fromJson(jsonElement,StateListModel.class);
            return stateListModel.getUs();
        }
        return  null;
    }

}
