/*
 * Holds countries grouped by continent and flattens them into a single list of CountryModel.
 * parseToCountryListModel walks continents and then the countries inside each, converting each
 * country with parseToCountryMode. A continent's name comes from a per-language map in text,
 * looked up with the current language key from LocationHelper, with the plain continent field as
 * the fallback.
 */
package com.dji.store.basic.ladder.model;

import android.text.TextUtils;

import com.google.gson.internal.LinkedTreeMap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.LocationHelper;

// 按大洲分组的国家列表数据模型
public class CountryListModelV5 implements Serializable{


    private List<Continent> data;

    public List<Continent> getData() {
        return data;
    }

    /**
     * data and each continent's country list must be non-null; the result lists countries in
     * continent order, then in their order within each continent.
     */
    public List<CountryModel> parseToCountryListModel() {
        List<CountryModel> models = new ArrayList<>();
        for(Continent c : this.data) {
            for(CountryModelV5 m : c.getCountries()) {
                models.add(m.parseToCountryMode());
            }
        }
        return models;
    }

    public void setData(List<Continent> data) {
        this.data = data;
    }

    public static class Continent {
        private String continent;
        private String continent_code;
        private List<CountryModelV5> countries;
        /**
         * Declared as Object, but getContinent casts it to a Gson LinkedTreeMap keyed by language.
         */
        private Object text;

        public String getContinent() {
            // 优先取当前语言下的大洲名称
            String name = (String) ((LinkedTreeMap)text).get(LocationHelper.getInstance().getLanguageKey());
            // A null or empty translation falls back to the plain continent field.
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
            return continent;
        }

        public String getContinent_code() {
            return continent_code;
        }

        public List<CountryModelV5> getCountries() {
            return countries;
        }

        public Object getText() {
            return text;
        }

        public void setContinent(String continent) {
            this.continent = continent;
        }

        public void setContinent_code(String continent_code) {
            this.continent_code = continent_code;
        }

        public void setCountries(List<CountryModelV5> countries) {
            this.countries = countries;
        }

        public void setText(Object text) {
            this.text = text;
        }
    }
}
