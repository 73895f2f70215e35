package cn.lansatec.libproject;

/**
 * Which customer edition of the library this is. This build is the general edition, none of the
 * customer ones.
 */
public final class VersionUtil {
    private VersionUtil() {
    }

    public static boolean isBODLLVersion() {
        return false;
    }

    public static boolean isBODGLVersion() {
        return false;
    }

    public static boolean isBeiJingZhongDunVersion() {
        return false;
    }

    public static boolean isSZTWCXLVersion() {
        return false;
    }

    public static boolean isVideoVersion() {
        return false;
    }

    public static boolean isCEBGVLVersion() {
        return false;
    }

    public static boolean isBOXALVersion() {
        return false;
    }
}
