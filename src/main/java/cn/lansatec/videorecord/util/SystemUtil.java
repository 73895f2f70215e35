package cn.lansatec.videorecord.util;

import android.os.Build;

public final class SystemUtil {
    private SystemUtil() {
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }
}
