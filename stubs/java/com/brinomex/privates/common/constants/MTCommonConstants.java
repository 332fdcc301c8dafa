/*
 * Stand-in for the push SDK's common constants (the SDK is in the tree only in part and no registry
 * serves it): written from MTRemoteConfigHelper, its one caller.
 */
package com.brinomex.privates.common.constants;

public final class MTCommonConstants {
    public static final String UTF_8 = "UTF-8";

    private MTCommonConstants() {
    }
}
