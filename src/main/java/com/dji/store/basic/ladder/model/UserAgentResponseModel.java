package com.dji.store.basic.ladder.model;

/**
 * The account center's answer envelope: code 0 is success, any other code names the failure
 * (305 wrong password, 523 frozen, 524 wrong captcha, 526 captcha required, ...); data carries
 * the result.
 */
public class UserAgentResponseModel<T> {
    private int code = -1;
    private String message;
    private T data;

    public boolean isSuccess() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
