/*
 * Represents a named region entry with an id, a postal code, display text, a checked flag and a
 * nested list c of further StateModel entries. Wrapper responses cover countries, states, cities,
 * districts and streets. Equality and hashing depend only on text, so entries can be matched or
 * deduplicated by name regardless of id, checked state or nesting.
 */
package com.dji.store.basic.ladder.model;

import java.util.List;

public class StateModel {
    public static final int TYPE_PROVINCE = 1;
    public static final int TYPE_CITY = 2;
    public static final int TYPE_DISTRICT = 3;
    /**
     * c holds StateModel entries of the same type, so one entry can contain others to any depth.
     */
    private List<StateModel> c;
    private boolean checked;
    private String id;
    private String postal_code;
    private String text;

    public StateModel(String text) {
        this.text = text;
    }

    public StateModel() {
    }

    /**
     * Compares text only: two entries with the text "Ontario" and different ids are equal. A null
     * argument gives false. If this entry's text is null, the result is also false.
     */
    @Override
    public boolean equals(Object obj) {
        String text = null;
        if (obj == null) {
            return false;
        }
        StateModel stateModel = (StateModel) obj;
        if (this.text != null) {
            text = this.text;
        }
        if (text == null || !text.equals(stateModel.getText())) {
            return false;
        }
        return true;
    }

    /**
     * Hashes text alone to match equals, so entries that are equal share a hash. A null text
     * hashes to 0.
     */
    @Override
    public int hashCode() {
        return this.text == null ? 0 : this.text.hashCode();
    }

    public List<StateModel> getC() {
        return this.c;
    }

    public String getId() {
        return this.id;
    }

    public String getPostal_code() {
        return this.postal_code;
    }

    public String getText() {
        return this.text;
    }

    public boolean isChecked() {
        return this.checked;
    }

    public void setC(List<StateModel> list) {
        this.c = list;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPostal_code(String postalCode) {
        this.postal_code = postalCode;
    }

    public void setText(String text) {
        this.text = text;
    }

    public static class NationList extends BaseModel {
        private List<StateModel> countries;

        public List<StateModel> getCountries() {
            return this.countries;
        }

        public void setCountries(List<StateModel> list) {
            this.countries = list;
        }
    }

    /**
     * Keeps its list in the field data but exposes it through getStates and setStates.
     */
    public static class StateList extends BaseModel {
        private List<StateModel> data;

        public List<StateModel> getStates() {
            return this.data;
        }

        public void setStates(List<StateModel> list) {
            this.data = list;
        }
    }

    public static class CityList extends BaseModel {
        private List<StateModel> cities;

        public List<StateModel> getCities() {
            return this.cities;
        }

        public void setCities(List<StateModel> list) {
            this.cities = list;
        }
    }

    public static class DistrictList extends BaseModel {
        private List<StateModel> districts;

        public List<StateModel> getDistricts() {
            return this.districts;
        }

        public void setDistricts(List<StateModel> list) {
            this.districts = list;
        }
    }

    public static class StreetList extends BaseModel {
        private List<StateModel> streets;

        public List<StateModel> getStreets() {
            return this.streets;
        }

        public void setStreets(List<StateModel> list) {
            this.streets = list;
        }
    }
}
