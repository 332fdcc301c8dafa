package com.dji.store.biz.purchase.event;

/** The zip code, state and city of the place picked on the address search screen (empty when its details failed). */
public class AddressComponentEvent {
    private String postalCode;
    private String state;
    private String city;

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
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
}
