/*
 * Describes a country with its name, currency details, subunit count, two-letter code and
 * languages. It also holds envelope classes for one country or a list of countries, and a
 * comparator for sorting them. CountryComparator orders by alpha2 when built with true and by name
 * otherwise. getLanguageCode and getLanguageName read only the first entry of languages.
 */
package com.dji.store.basic.ladder.model;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;

import unnamed.CollectionUtils;

public class CountryModel implements Serializable {
    private String name;
    private String currency;
    private String currency_code;
    private String currency_symbol;
    private int subunit_to_unit;
    private String alpha2;
    private List<LanguagesEntity> languages;


    public static class CountryReturn extends BaseModel {
        private CountryModel country;

        public CountryModel getCountry() {
            return country;
        }

        public void setCountry(CountryModel country) {
            this.country = country;
        }
    }

    /**
     * The accessors are named CountryList, while the field they read and write is countries.
     */
    public static class CountryList extends BaseModel {
        private List<CountryModel> countries;

        public List<CountryModel> getCountryList() {
            return countries;
        }

        public void setCountryList(List<CountryModel> countries) {
            this.countries = countries;
        }
    }

    /**
     * Raw Comparator: compare casts both arguments to CountryModel, so it can only sort
     * collections of that type.
     */
    public static class CountryComparator implements Comparator {

        private boolean mIsChina;

        public CountryComparator(boolean isChina) {
            this.mIsChina = isChina;
        }

        @Override
        public int compare(Object lhs, Object rhs) {
            CountryModel leftCountry = (CountryModel) lhs;
            CountryModel rightCountry = (CountryModel) rhs;
            // With true, order is by alpha2, e.g. "CN" before "US"; otherwise by name. Both use
            // String.compareTo, which is case-sensitive, so "Zambia" sorts before "albania". Every
            // compared element needs a non-null value in the field used.
            if (mIsChina) {
                return leftCountry.getAlpha2().compareTo(rightCountry.getAlpha2());
            } else {
                return leftCountry.getName().compareTo(rightCountry.getName());
            }
        }
    }

    public int getSubunit_to_unit() {
        return subunit_to_unit;
    }

    public void setSubunit_to_unit(int subunit_to_unit) {
        this.subunit_to_unit = subunit_to_unit;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCurrency_code() {
        return currency_code;
    }

    public void setCurrency_code(String currency_code) {
        this.currency_code = currency_code;
    }

    public String getCurrency_symbol() {
        return currency_symbol;
    }

    public void setCurrency_symbol(String currency_symbol) {
        this.currency_symbol = currency_symbol;
    }

    public String getAlpha2() {
        return alpha2;
    }

    public void setAlpha2(String alpha2) {
        this.alpha2 = alpha2;
    }

    public String getLanguageCode() {
        // Returns null when CollectionUtils.isEmpty reports the list empty, or when the first
        // entry is null; later entries are never consulted.
        if (CollectionUtils.isEmpty(languages)) return null;
        LanguagesEntity languagesEntity = languages.get(0);
        if (languagesEntity != null) {
            return languagesEntity.getCode();
        }
        return null;
    }

    /**
     * Follows the same rule as getLanguageCode, so the code and the name always come from the same
     * first entry.
     */
    public String getLanguageName() {
        if (CollectionUtils.isEmpty(languages)) return null;
        LanguagesEntity languagesEntity = languages.get(0);
        if (languagesEntity != null) {
            return languagesEntity.getName();
        }
        return null;
    }

    public List<LanguagesEntity> getLanguages() {
        return languages;
    }

    public void setLanguages(List<LanguagesEntity> languages) {
        this.languages = languages;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * One language of a country; getLanguageCode and getLanguageName return the code and name of
     * the first such entry.
     */
    public static class LanguagesEntity {

        private String code;
        private String name;


        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
