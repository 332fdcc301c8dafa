/*
 * Static int IDs for views, which are looked up in the layouts. The layouts include the scan
 * screen, the alert dialog, the permission snackbar and a web view container.
 */
package com.dji.store;

public final class R$id {
    /**
     * Views on the scan screen, including the scan area and the flashlight and tip text views.
     */
    public static int aciv_scan_area = 0x7f080030;
    public static int actv_find_sn = 0x7f080049;
    public static int actv_flashlight = 0x7f08004a;
    public static int actv_tips = 0x7f08004b;
    public static int btn_container = 0x7f080087;
    public static int btn_split_line = 0x7f08008b;
    public static int cl_add = 0x7f08009d;
    public static int cl_select = 0x7f08009e;
    public static int dialog_root = 0x7f0800be;
    public static int fl_contains = 0x7f0800e3;
    public static int iv_add = 0x7f080115;
    public static int iv_back = 0x7f080116;
    public static int iv_bottom = 0x7f080117;
    public static int iv_left = 0x7f080118;
    public static int iv_picture = 0x7f080119;
    public static int iv_right = 0x7f08011a;
    public static int iv_select = 0x7f08011b;
    public static int iv_top = 0x7f08011c;
    /**
     * Text views used by the alert dialog's message, button and title slots.
     */
    public static int message_textview = 0x7f080144;
    public static int negative_textview = 0x7f08016b;
    public static int positive_textview = 0x7f0801a2;
    public static int title = 0x7f080249;
    public static int title_textview = 0x7f08024e;
    public static int tv_add = 0x7f08025c;
    public static int tv_select = 0x7f08025d;
    public static int tv_snack_message = 0x7f08025e;
    public static int tv_snack_title = 0x7f08025f;
    public static int v_gap = 0x7f080267;
    public static int v_line = 0x7f080268;
    public static int webView = 0x7f080274;
}
