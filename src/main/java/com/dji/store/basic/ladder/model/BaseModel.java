/*
 * Holds the status code and optional error detail for response models that extend it, with
 * predicates that test the status against fixed values.
 */
package com.dji.store.basic.ladder.model;

import java.io.Serializable;

public class BaseModel implements Serializable {
    private ErrorEntity error;
    private int status;

    public ErrorEntity getError() {
        return error;
    }

    public int getStatus() {
        return status;
    }

    public boolean isNotFound() {
        return status == 404;
    }

    public boolean isNotFound2() {
        return status == 404 || status == 412;
    }

    public boolean isSuccess() {
        return status == 200;
    }

    /**
     * Success here means status 0, unlike isSuccess, which wants 200; since an int field defaults
     * to 0, a response with no status set also passes this check.
     */
    public boolean isSuccessSky() {
        return status == 0;
    }

    public void setError(ErrorEntity error) {
        this.error = error;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class ErrorEntity implements Serializable {
        private int code;
        private String message;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

}
