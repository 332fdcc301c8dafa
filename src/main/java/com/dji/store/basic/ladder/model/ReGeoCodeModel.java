package com.dji.store.basic.ladder.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The server's reverse-geocoding answer: a status and the places at a point, nearest first.
 */
public class ReGeoCodeModel {

    private String status;
    private List<ResultsEntity> results;

    /** The server understood the query; the results may still be empty (nothing known there). */
    public boolean isSuccess() {
        return "OK".equals(status);
    }

    public String getStatus() {
        return status;
    }

    public List<ResultsEntity> getResults() {
        return results;
    }

    /** One place: its address and the administrative areas it lies in. */
    public static class ResultsEntity {
        @SerializedName("formatted_address")
        private String formattedAddress;
        private String country;
        @SerializedName("country_code")
        private String countryCode;
        private String state;
        @SerializedName("state_code")
        private String stateCode;
        private String city;
        private String district;
        private String street;
        @SerializedName("poi_name")
        private String poiName;
        private double lat;
        private double lng;

        public String getFormattedAddress() {
            return formattedAddress;
        }

        public String getCountry() {
            return country;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public String getState() {
            return state;
        }

        public String getStateCode() {
            return stateCode;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getStreet() {
            return street;
        }

        public String getPoiName() {
            return poiName;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
