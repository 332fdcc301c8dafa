package com.dji.accountcenter.response;

/**
 * The account center's answer envelope: {code, message, data}; code 0 is success and data is the
 * call's result.
 */
public class BaseResponse<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
