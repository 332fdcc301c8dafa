/*
 * Static int IDs for the font-size dimension resources, one field per named size from smini up to
 * 6xlarge. Only the IDs are kept here; the sizes themselves are resolved through resources.
 */
package com.dji.store;

public final class R$dimen {
    public static int font_size_2xlarge = 0x7f060095;
    public static int font_size_3xlarge = 0x7f060096;
    public static int font_size_4xlarge = 0x7f060097;
    public static int font_size_5xlarge = 0x7f060098;
    public static int font_size_6xlarge = 0x7f060099;
    public static int font_size_large = 0x7f06009a;
    public static int font_size_middle = 0x7f06009b;
    public static int font_size_mini = 0x7f06009c;
    public static int font_size_normal = 0x7f06009d;
    public static int font_size_small = 0x7f06009e;
    public static int font_size_smini = 0x7f06009f;
    public static int font_size_super_large = 0x7f0600a0;
    public static int font_size_xlarge = 0x7f0600a1;
}
