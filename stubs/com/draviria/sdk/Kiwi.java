/*
 * Stand-in for the Kiwi shield's native library, which can't be had here. It lives in the
 * shield's package so that it reads the device as the native side does, through DeviceInfo
 * and ContextHelp. With no shield here, the server's data passes through as it is.
 */
package com.draviria.sdk;

public final class Kiwi {

    public static final int ERROR_VERSION = -1;
    public static final int ERROR_NOT_INITIALIZED = -2;
    public static final int ERROR_DATA = -3;

    private static volatile boolean initialized;

    private Kiwi() {
    }

    public static int Init(String version) {
        if (version == null || version.isEmpty()) {
            return ERROR_VERSION;
        }
        initialized = true;
        return 0;
    }

    public static int ServerToLocal(String hexData, StringBuffer localhexData, StringBuffer deviceinfo) {
        if (!initialized) {
            return ERROR_NOT_INITIALIZED;
        }
        if (hexData == null || hexData.length() % 2 != 0 || !hexData.matches("[0-9a-fA-F]*")) {
            return ERROR_DATA;
        }
        localhexData.append(hexData);
        deviceinfo.append(new DeviceInfo().GetInfo(ContextHelp.getContext()));
        return 0;
    }
}
