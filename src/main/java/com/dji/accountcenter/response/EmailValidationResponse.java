/*
 * Holds the emailValidateTicket from validateEmail, which bindPhone posts back as a form field.
 */
package com.dji.accountcenter.response;

public class EmailValidationResponse {
    private String emailValidateTicket;

    public String getEmailValidateTicket() {
        return emailValidateTicket;
    }

    public void setEmailValidateTicket(String emailValidateTicket) {
        this.emailValidateTicket = emailValidateTicket;
    }
}
