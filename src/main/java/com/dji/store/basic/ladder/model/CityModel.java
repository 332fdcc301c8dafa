/*
 * Describes a city entry that is filled either by city name and spelling or by state. The region
 * checks rely on that split: a set state marks a US entry, and otherwise HONGKONG_CITY_CODE
 * separates Hong Kong from China. CityComparator orders entries by their spell value.
 */
package com.dji.store.basic.ladder.model;

import java.util.Comparator;
import java.util.List;

import unnamed.StringUtils;

public class CityModel {
    private String city;
    private String spell;//拼音
    private String code;
    private String state;
    private double lat;//纬度
    private double lon;//经度
    public static final String HONGKONG_CITY_CODE = "1852";

    public CityModel(){}

    /**
     * Used for city-based entries, so state stays null and the entry counts as China or Hong Kong.
     */
    public CityModel(String city, String spell, String code, double lat, double lon) {
        this.city = city;
        this.spell = spell;
        this.code = code;
        this.lat = lat;
        this.lon = lon;
    }

    /**
     * Used for state-based entries, so city and spell stay null and getName returns the state.
     */
    public CityModel(String state, String code, double lat, double lon) {
        this.state = state;
        this.code = code;
        this.lat = lat;
        this.lon = lon;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    /**
     * Returns the city, falling back to the state when the city is null or empty.
     */
    public String getName() {
        if (StringUtils.isEmpty(city)) {
            return state;
        }
        return city;
    }

    public String getSpell() {
        return spell;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public static class CityList{
        List<CityModel> list;

        public List<CityModel> getList() {
            return list;
        }

        public void setList(List<CityModel> list) {
            this.list = list;
        }
    }

    public boolean isChina(){
        // For example, an entry with no state and code "1852" is Hong Kong and not China. Any
        // other code without a state counts as China.
        return StringUtils.isEmpty(state) && !HONGKONG_CITY_CODE.equals(code);
    }

    public boolean isHK(){
        return StringUtils.isEmpty(state) && HONGKONG_CITY_CODE.equals(code);
    }

    public boolean isUsa(){
        return !StringUtils.isEmpty(state);
    }

    public static class CityComparator implements Comparator<CityModel> {

        @Override
        public int compare(CityModel lhs, CityModel rhs) {
            // When either side is null or lacks a spell, compare returns 0, so such entries
            // compare equal to everything.
            if (lhs != null && rhs != null && !StringUtils.isEmpty(lhs.getSpell()) && !StringUtils.isEmpty(rhs.getSpell())) {
                return lhs.getSpell().compareTo(rhs.getSpell());
            }
            return 0;
        }
    }
}
