/*
 * Static int IDs for the file-path and network security configuration XML resources.
 */
package com.dji.store;

public final class R$xml {
    public static int file_paths = 0x7f130000;
    public static int network_security_config = 0x7f130005;
}
