/*
 * Plain holder pairing a user_data_token string with a long exp value. exp is 0 and the token null
 * until set.
 */
package com.dji.store.basic.ladder.model;

public class CartJwtResponModel {

    private String user_data_token;
    private long exp;


    public long getExp() {
        return exp;
    }

    public String getUser_data_token() {
        return user_data_token;
    }

    public void setExp(long exp) {
        this.exp = exp;
    }

    public void setUser_data_token(String user_data_token) {
        this.user_data_token = user_data_token;
    }

}
