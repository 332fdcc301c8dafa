// Stand-in for Worldpay's client-side encryption library (not served by the registry): its error.
package com.worldpay.cse.exception;

public class WPCSEException extends Exception {
    public WPCSEException(String message, Throwable cause) {
        super(message, cause);
    }
}
