/*
 * Stand-in for the push SDK's common global state (the SDK is in the tree only in part and no registry
 * serves it): written from MTRemoteConfigHelper, its one caller.
 * The app key is the setting brinomex.app.key (none here); the request body is SM4-encrypted,
 * encrypt type 2.
 */
package com.brinomex.privates.common.global;

import android.content.Context;

public final class MTGlobal {
    public static final int ENCRYPT_TYPE_SM4 = 2;

    private MTGlobal() {
    }

    public static String getAppKey(Context context) {
        return System.getProperty("brinomex.app.key", "");
    }

    public static int getEncryptType() {
        return ENCRYPT_TYPE_SM4;
    }
}
