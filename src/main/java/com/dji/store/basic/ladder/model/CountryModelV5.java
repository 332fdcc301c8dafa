/*
 * Carries one country record whose field names match the JSON keys shown in the sample block, and
 * converts it into the older CountryModel shape. The class is plain getters and setters apart from
 * parseToCountryMode, which copies a subset of fields into a new CountryModel. That method wraps
 * the single language into a one-element list. continent_code, country_english, language_code and
 * is_sale_region are not carried across.
 */
package com.dji.store.basic.ladder.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CountryModelV5  implements Serializable {

    /**
     * country : China Mainland
     * country_code : CN
     * country_english : China Mainland
     * currency : CNY
     * currency_subunit_to_unit : 100
     * currency_symbol : ¥
     * is_sale_region : false
     * language : SIMPLIFIED CHINESE
     * language_code : zh-CN
     * url_lang : zh-CN
     * continent_code : AS
     */

    private String country;
    private String country_code;
    private String country_english;
    private String currency;
    /**
     * Number of minor units per major unit of the currency; the sample gives 100 for CNY.
     */
    private int currency_subunit_to_unit;
    private String currency_symbol;
    private String language;
    private String language_code;
    private String url_lang;
    private String continent_code;
    /**
     * Primitive flag, so it reads false rather than null when never set. Its accessors are
     * isSaleRegion/setSaleRegion, while the field keeps the JSON-style name is_sale_region.
     */
    private boolean is_sale_region;

    public String getContinent_code() {
        return continent_code;
    }

    public String getCountry() {
        return country;
    }

    public String getCountry_code() {
        return country_code;
    }

    public String getCountry_english() {
        return country_english;
    }

    public String getCurrency() {
        return currency;
    }

    public int getCurrency_subunit_to_unit() {
        return currency_subunit_to_unit;
    }

    public String getCurrency_symbol() {
        return currency_symbol;
    }

    public String getLanguage() {
        return language;
    }

    public String getLanguage_code() {
        return language_code;
    }

    public String getUrl_lang() {
        return url_lang;
    }

    public boolean isSaleRegion() {
        return is_sale_region;
    }

    /**
     * Builds a fresh CountryModel on each call. The one currency string fills both setCurrency and
     * setCurrency_code, and the name comes from country rather than country_english. The language
     * code comes from url_lang, not language_code. With the sample, alpha2 becomes "CN" and
     * languages holds one entry with code "zh-CN" and name "SIMPLIFIED CHINESE".
     */
    public CountryModel parseToCountryMode(){
        CountryModel countryModel = new CountryModel();
        countryModel.setAlpha2(country_code);
        countryModel.setName(country);
        countryModel.setCurrency(currency);
        countryModel.setCurrency_code(currency);
        countryModel.setCurrency_symbol(currency_symbol);
        countryModel.setSubunit_to_unit(currency_subunit_to_unit);
        // The list is created here, so changes a caller makes to it never reach this object's
        // fields.
        List<CountryModel.LanguagesEntity> languagesEntities = new ArrayList<>();
        CountryModel.LanguagesEntity languagesEntity = new CountryModel.LanguagesEntity();
        languagesEntity.setCode(url_lang);
        languagesEntity.setName(language);
        languagesEntities.add(languagesEntity);
        countryModel.setLanguages(languagesEntities);
        return countryModel;
    }

    public void setContinent_code(String continent_code) {
        this.continent_code = continent_code;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setCountry_english(String country_english) {
        this.country_english = country_english;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCurrency_subunit_to_unit(int currency_subunit_to_unit) {
        this.currency_subunit_to_unit = currency_subunit_to_unit;
    }

    public void setCurrency_symbol(String currency_symbol) {
        this.currency_symbol = currency_symbol;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLanguage_code(String language_code) {
        this.language_code = language_code;
    }

    public void setSaleRegion(boolean sale_region) {
        is_sale_region = sale_region;
    }

    public void setUrl_lang(String url_lang) {
        this.url_lang = url_lang;
    }

    /**
     * Prints all eleven fields; is_sale_region is wrapped in quotes like the string fields even
     * though it is a boolean.
     */
    @Override
    public String toString() {
        return "CountryModelV5{" +
                "country='" + country + '\'' +
                ", country_code='" + country_code + '\'' +
                ", country_english='" + country_english + '\'' +
                ", currency='" + currency + '\'' +
                ", currency_subunit_to_unit=" + currency_subunit_to_unit +
                ", currency_symbol='" + currency_symbol + '\'' +
                ", language='" + language + '\'' +
                ", language_code='" + language_code + '\'' +
                ", url_lang='" + url_lang + '\'' +
                ", continent_code='" + continent_code + '\'' +
                ", is_sale_region='" + is_sale_region + '\'' +
                '}';
    }
}
