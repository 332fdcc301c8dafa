/*
 * Holds the captchaTicket from validateCaptcha, the value carried by the captchaTicket form fields
 * in ApiService.
 */
package com.dji.accountcenter.response;

public class ValidateCaptchaResponse {
    private String captchaTicket;

    public String getCaptchaTicket() {
        return captchaTicket;
    }

    public void setCaptchaTicket(String captchaTicket) {
        this.captchaTicket = captchaTicket;
    }
}
