/*
 * Holds the email-binding details fetched under Token-Mc: masked email and phone strings, an
 * active number, and whether an email or a phone can be bound.
 */
package com.dji.accountcenter.response;

public class BindingInfoResponse {
    private boolean canBindEmail;
    private String maskRegisterRphone;
    private int active;
    private String maskEmail;
    private boolean canBindPhone;

    /**
     * canBindEmail() and canBindPhone() lack the is/get prefix. The keys read from JSON are the
     * field names, not these method names.
     */
    public boolean canBindEmail() {
        return canBindEmail;
    }

    public void setCanBindEmail(boolean canBindEmail) {
        this.canBindEmail = canBindEmail;
    }

    public String getMaskRegisterRphone() {
        return maskRegisterRphone;
    }

    public void setMaskRegisterRphone(String maskRegisterRphone) {
        this.maskRegisterRphone = maskRegisterRphone;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public String getMaskEmail() {
        return maskEmail;
    }

    public void setMaskEmail(String maskEmail) {
        this.maskEmail = maskEmail;
    }

    public boolean canBindPhone() {
        return canBindPhone;
    }

    public void setCanBindPhone(boolean canBindPhone) {
        this.canBindPhone = canBindPhone;
    }
}
