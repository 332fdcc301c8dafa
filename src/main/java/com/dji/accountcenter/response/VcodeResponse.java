/*
 * Pairs captcha image bytes with their sRandom string, matching the srandom key used by getCaptcha
 * and validateCaptcha.
 */
package com.dji.accountcenter.response;

public class VcodeResponse {
    private byte[] picBytes;
    private String sRandom;

    public byte[] getPicBytes() {
        return picBytes;
    }

    public void setPicBytes(byte[] picBytes) {
        this.picBytes = picBytes;
    }

    public String getsRandom() {
        return sRandom;
    }

    public void setsRandom(String sRandom) {
        this.sRandom = sRandom;
    }

    /**
     * Stores the array reference without copying it, so later writes to the caller's array show
     * through getPicBytes().
     */
    public VcodeResponse(byte[] picBytes, String sRandom) {
        this.picBytes = picBytes;
        this.sRandom = sRandom;
    }

    public VcodeResponse() {
    }
}
