/*
 * Static int IDs for color resources; the fields are not final, so they can be reassigned at run
 * time.
 */
package com.dji.store;

public final class R$color {
    public static int fcmPushColor = 0x7f05007d;
    public static int scan_bottom_bg = 0x7f050251;
    public static int scan_gray_tip = 0x7f050252;
    public static int scan_light_black = 0x7f050253;
}
