package com.igexin.sdk.message;

/**
 * Stand-in for the Getui push SDK's SetTagCmdMessage (Getui is not served): a command's serial number and
 * result code.
 */
public class SetTagCmdMessage extends GTCmdMessage {
    private final String sn;
    private final String code;

    public SetTagCmdMessage(String sn, String code) {
        this.sn = sn;
        this.code = code;
        setAction(10009);
    }

    public String getSn() {
        return sn;
    }

    public String getCode() {
        return code;
    }
}
