/*
 * Holds one shipping address as the server sends it, with one field per server key and a getter
 * and setter for most of them. id and street have no setter, so they keep whatever the reply
 * carried. The transient select flag marks the address chosen in an on-screen list. isValid
 * decides whether the address is complete enough to ship to. The nested AddressListReturn and
 * AddressReturn classes hold the replies that carry a list of addresses or a single one.
 */
package com.dji.store.basic.ladder.model;

import java.io.Serializable;
import java.util.List;

import unnamed.StringUtils;

/**
 * A shipping address of the user's; field names are the server's keys.
 */
public class AddressModel implements Serializable {

    private int id;
    private String first_name;
    private String last_name;
    private String phone;
    private String country;
    private String state;
    private String city;
    private String district;
    private String address;
    private String address2;
    private String street;
    private String zip_code;
    /**
     * Read through isIs_default and written through setIs_default.
     */
    private boolean is_default;
    /** Chosen in a list on screen; not part of the address. */
    private transient boolean select;

    public int getId() {
        return id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getZip_code() {
        return zip_code;
    }

    public void setZip_code(String zip_code) {
        this.zip_code = zip_code;
    }

    public String getStreet() {
        return street;
    }

    public boolean isIs_default() {
        return is_default;
    }

    public void setIs_default(boolean is_default) {
        this.is_default = is_default;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Whether an order can be shipped to it: a recipient, a phone, a country, a city and a street
     * are given.
     */
    public boolean isValid() {
        // Requires five fields: first_name, phone, country, city and address, each failing
        // StringUtils.isBlank. last_name, state, district, address2, street and zip_code are not
        // checked. Example: an address with everything filled in but phone gives false.
        return !StringUtils.isBlank(first_name) && !StringUtils.isBlank(phone) && !StringUtils.isBlank(country)
                && !StringUtils.isBlank(city) && !StringUtils.isBlank(address);
    }

    /** The server's reply with the user's addresses. */
    public static class AddressListReturn extends BaseModel {

        /**
         * Not set here, so it holds only what the reply filled in and is otherwise null.
         */
        private List<AddressModel> addresses;

        public List<AddressModel> getAddresses() {
            return addresses;
        }
    }

    /** The server's reply with one address. */
    public static class AddressReturn extends BaseModel {

        /**
         * Likewise null unless the reply filled it in.
         */
        private AddressModel address;

        public AddressModel getAddress() {
            return address;
        }
    }
}
