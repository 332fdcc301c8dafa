/*
 * Loads the native waes library once and exposes its byte-array decrypt function.
 */
package dji.tools.security;

public class WhiteBoxAES {
    public static final int mode;

    static {
        mode = 0;
        System.loadLibrary("waes");
    }

    public static native byte[] decryptFromWhiteBox(byte[] data);
}
