// Stand-in for Worldpay's client-side encryption library (not served by the registry): the card fields to seal.
package com.worldpay.cse;

public class WPCardData {
    String cardNumber;
    String cvc;
    String expiryMonth;
    String expiryYear;
    String cardHolderName;

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCvc(String cvc) {
        this.cvc = cvc;
    }

    public void setExpiryMonth(String expiryMonth) {
        this.expiryMonth = expiryMonth;
    }

    public void setExpiryYear(String expiryYear) {
        this.expiryYear = expiryYear;
    }

    public void setCardHolderName(String cardHolderName) {
        this.cardHolderName = cardHolderName;
    }
}
