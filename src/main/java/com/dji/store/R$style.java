/*
 * Static int IDs for the launch theme, the normal theme and a dialog style.
 */
package com.dji.store;

public final class R$style {
    public static int LaunchTheme = 0x7f1100ed;
    public static int NormalTheme = 0x7f1100f8;
    public static int width_match_parent_dialog = 0x7f110307;
}
