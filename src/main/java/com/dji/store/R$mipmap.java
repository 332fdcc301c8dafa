/*
 * Static int IDs for two launcher icon mipmaps.
 */
package com.dji.store;

public final class R$mipmap {
    public static int dji_icon = 0x7f0d0000;
    public static int dji_icon_debug = 0x7f0d0001;
}
