package cn.lansatec.util;

import android.os.Build;

public final class DeviceUtil {
    private DeviceUtil() {
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }
}
