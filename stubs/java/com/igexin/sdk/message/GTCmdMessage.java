package com.igexin.sdk.message;

/**
 * Stand-in for the Getui push SDK's command result (Getui is not served): the action says which
 * command it answers.
 */
public class GTCmdMessage {
    private int action;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
