/*
 * Holds an account name and password as a plain mutable pair; the accessors only store and return
 * the two strings, with no checks.
 */
package com.dji.store.biz.plus.model;

/** The account the debug auto-login signs in with. */
public class AutoLoginModel {

    private String account;
    private String password;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
