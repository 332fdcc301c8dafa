/*
 * Carries only the validity flag answered by checkIfAccountExist; a reply without that key reads
 * false.
 */
package com.dji.accountcenter.response;

public class CheckAccountExistResponse {
    private boolean validity;

    public boolean isValidity() {
        return validity;
    }

    public void setValidity(boolean validity) {
        this.validity = validity;
    }
}
