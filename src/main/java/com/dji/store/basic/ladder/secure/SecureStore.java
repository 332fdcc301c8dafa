package com.dji.store.basic.ladder.secure;

/**
 * The static initializer loads the JniStore library, so first use of this class throws
 * UnsatisfiedLinkError if it is absent.
 */
public class SecureStore {

    static {
        System.loadLibrary("JniStore");
    }

    /**
     * Get AES key
     *
     * @return string
     */
    public static native String getAESKey();

    /**
     * Get UC secret key
     *
     * @return string
     */
    public static native String getUCSecretKey(int type);

    /**
     * Get Push sdk secret key
     *
     * @return string
     */
    public static native String getPushSecretKey(int type);

    /**
     * Get EChat key
     *
     * @return string
     */
    public static native String getEChatKey(int type);

    public static native String getPlusV5Key(int type);

    public static native String getEChatAppId(int type);

    public static native String getCartSecretKey(int type);

    public static native String getGoogleMapSearchKey();

    public static native String getDebugWebHeadKey();

    public static native byte[] getSecretKey();

    public static native String getSignKey();

    public static native String getMyAccountParamsKey(int type);

    // Fixed key for the given index; empty string for unknown indexes
    public static String getKeyByIndex(int id) {
        // Only ids 0 and 1 have a fixed value; any other id, negatives included, gives an empty
        // string, never null.
        if (id == 0) {
            return "fake";
        } else if (id == 1) {
            return "00000000-0000-0000-0000-000000000000";
        } else {
            return "";
        }
    }
}
