package cn.lansatec.util;

import android.os.Build;

import java.io.File;

/**
 * Looks for signs of a rooted device: test-keys builds and su (and, when asked, busybox) binaries
 * on the usual paths.
 */
public final class RootUtil {
    private static final String[] PATHS = {"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/",
            "/system/bin/failsafe/", "/data/local/xbin/", "/data/local/bin/", "/data/local/"};

    private RootUtil() {
    }

    public static boolean isDeviceRooted(boolean checkBusyBox) {
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        for (String path : PATHS) {
            if (new File(path + "su").exists() || (checkBusyBox && new File(path + "busybox").exists())) {
                return true;
            }
        }
        return false;
    }
}
