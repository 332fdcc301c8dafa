package com.igexin.sdk.message;

/**
 * Stand-in for the Getui push SDK's UnBindAliasCmdMessage (Getui is not served): a command's serial number and
 * result code.
 */
public class UnBindAliasCmdMessage extends GTCmdMessage {
    private final String sn;
    private final String code;

    public UnBindAliasCmdMessage(String sn, String code) {
        this.sn = sn;
        this.code = code;
        setAction(10011);
    }

    public String getSn() {
        return sn;
    }

    public String getCode() {
        return code;
    }
}
