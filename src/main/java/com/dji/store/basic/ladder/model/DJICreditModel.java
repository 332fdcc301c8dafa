/*
 * Holds a credit balance with its currency, as both a double amount and an integer amount_cents.
 * The nested wrapper carries that balance in a response under the key credits. No arithmetic is
 * done here, and nothing checks that the two amounts agree.
 */
package com.dji.store.basic.ladder.model;

import java.io.Serializable;

public class DJICreditModel implements Serializable{



    /**
     * amount : 20.0
     * currency : CNY
     * currency_symbol : ￥
     * amount_cents : 20000
     * subunit_to_unit : 100
     */

    private double amount;
    private String currency;
    private String currency_symbol;
    private int amount_cents;
    /**
     * Minor units per major unit, 100 in the sample.
     */
    private int subunit_to_unit;

    public double getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCurrency_symbol() {
        return currency_symbol;
    }

    public int getAmount_cents() {
        return amount_cents;
    }

    public int getSubunit_to_unit() {
        return subunit_to_unit;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCurrency_symbol(String currency_symbol) {
        this.currency_symbol = currency_symbol;
    }

    public void setAmount_cents(int amount_cents) {
        this.amount_cents = amount_cents;
    }

    public void setSubunit_to_unit(int subunit_to_unit) {
        this.subunit_to_unit = subunit_to_unit;
    }


    /**
     * The accessor names say DJICredits, but the field and its JSON key are credits.
     */
    public static class DJICreditsReturn extends BaseModel{

        private DJICreditModel credits;

        public DJICreditModel getDJICredits() {
            return credits;
        }

        public void setDJICredits(DJICreditModel credits) {
            this.credits = credits;
        }
    }
 }
