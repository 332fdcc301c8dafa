/*
 * Static int IDs for drawable resources, among them scan-area overlays, light on and off icons,
 * push notification icons and the launch background.
 */
package com.dji.store;

public final class R$drawable {
    public static int bg_shape_light = 0x7f070063;
    public static int close = 0x7f07006c;
    public static int dialog_store_alert = 0x7f070086;
    public static int ic_action_penedit = 0x7f07008a;
    public static int ic_album = 0x7f07008b;
    public static int ic_instruct = 0x7f070094;
    public static int ic_lights_off = 0x7f070096;
    public static int ic_lights_on = 0x7f070097;
    public static int ic_scan_area = 0x7f07009c;
    public static int ic_scan_line = 0x7f07009d;
    public static int launch_background = 0x7f0700a4;
    public static int permisson_snackbar_bg = 0x7f0700c7;
    public static int push = 0x7f0700cd;
    public static int push_small = 0x7f0700ce;
}
