package com.igexin.sdk.message;

/**
 * Stand-in for the Getui push SDK's BindAliasCmdMessage (Getui is not served): a command's serial number and
 * result code.
 */
public class BindAliasCmdMessage extends GTCmdMessage {
    private final String sn;
    private final String code;

    public BindAliasCmdMessage(String sn, String code) {
        this.sn = sn;
        this.code = code;
        setAction(10010);
    }

    public String getSn() {
        return sn;
    }

    public String getCode() {
        return code;
    }
}
