/*
 * Static int IDs for the layouts behind the custom web activity, the scan-code activity, the alert
 * dialog and the permission snackbar.
 */
package com.dji.store;

public final class R$layout {
    public static int activity_custom_web = 0x7f0b001c;
    public static int activity_scan_code = 0x7f0b001e;
    public static int dialog_store_alert = 0x7f0b0039;
    public static int view_permission_snackbar = 0x7f0b00b1;
}
