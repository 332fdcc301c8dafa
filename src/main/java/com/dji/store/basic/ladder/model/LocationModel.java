/*
 * Holds a located place as coordinates plus the parts of its address. Most fields have a getter
 * and setter; postalCode and name have only getters. The is…Code checks compare countryCode alone,
 * while isChina also accepts the country's name.
 */
package com.dji.store.basic.ladder.model;

import java.io.Serializable;

/**
 * Where the user is: coordinates and the place there (country, state or province, city,
 * street, point of interest). Stored as JSON in AppConfig.
 */
public class LocationModel implements Serializable {

    /**
     * Latitude and longitude stay 0.0 unless they are set or read from stored data.
     */
    private double lat;
    private double lng;
    private String city;
    private String country;
    private String countryCode;
    /**
     * province and state are separate fields, with separate accessors.
     */
    private String province;
    private String cityCode;
    private String district;
    private String street;
    private String address;
    private String poiName;
    private String state;
    private String stateCode;
    private String postalCode;
    private String name;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public String getState() {
        return state;
    }

    public String getStateCode() {
        return stateCode;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getName() {
        return name;
    }

    /** In mainland China, by country code or by the country's name. */
    public boolean isChina() {
        // Matches the code "cn" in any case, the name "China" in any case, or the Chinese name
        // exactly. A location with code "hk" or "mo" is therefore not China unless its country
        // name matches.
        return isChinaCode() || "China".equalsIgnoreCase(country) || "中国".equals(country);
    }

    public boolean isChinaCode() {
        // equalsIgnoreCase returns false for a null argument, so a missing code makes this and the
        // checks below false rather than throwing.
        return "cn".equalsIgnoreCase(countryCode);
    }

    public boolean isHongKongCode() {
        return "hk".equalsIgnoreCase(countryCode);
    }

    public boolean isMacaoCode() {
        // Example: "MO" and "mo" both match, and "mac" does not.
        return "mo".equalsIgnoreCase(countryCode);
    }

    public boolean isUSACode() {
        return "us".equalsIgnoreCase(countryCode);
    }
}
