package wdoa.wdoa.wdoa.wdoa.wlonga.util;

import android.util.Log;

import java.util.Arrays;

/**
 * The SDK's logger: settings made once in AuthSdk.init, lines written to logcat.
 */
public final class SdkLogger {

    public static final String TAG = "ZalleRo";
    public static String defaultTag = TAG;
    public static String tag = TAG;
    public static String logDir;
    public static String baseDir;
    public static String subDir;
    /** lowest android.util.Log priority written */
    public static int level = Log.VERBOSE;
    public static int maxFiles;
    public static int mode;

    private static boolean debugEnabled = true;
    private static boolean consoleEnabled = true;
    private static boolean cacheEnabled;
    private static boolean traceEnabled;
    private static boolean fileMode;
    private static boolean stackEnabled;
    private static boolean printEnabled = true;

    private SdkLogger() {
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void setConsoleEnabled(boolean enabled) {
        consoleEnabled = enabled;
    }

    public static void setCacheEnabled(boolean enabled) {
        cacheEnabled = enabled;
    }

    public static void setTraceEnabled(boolean enabled) {
        traceEnabled = enabled;
    }

    public static void setFileMode(boolean enabled) {
        fileMode = enabled;
    }

    public static void setStackEnabled(boolean enabled) {
        stackEnabled = enabled;
    }

    public static void setPrintEnabled(boolean enabled) {
        printEnabled = enabled;
    }

    /** true when the text is null or only white space */
    public static boolean matchesKey(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static void log(Object... contents) {
        log(Log.DEBUG, tag, contents);
    }

    public static void logError(String message) {
        log(Log.ERROR, tag, new Object[]{message});
    }

    public static void logAt(int type, String tag, Object[] contents) {
        log(type, tag, contents);
    }

    /** type: an android.util.Log priority, optionally with higher flag bits (e.g. 0x20 = JSON) */
    public static void log(int type, String tag, Object... contents) {
        int priority = type & 0x0f;
        if (!debugEnabled || !printEnabled || priority < level) {
            return;
        }
        String text = contents == null ? "null"
                : contents.length == 1 ? String.valueOf(contents[0]) : Arrays.toString(contents);
        Log.println(priority, matchesKey(tag) ? defaultTag : tag, text);
    }
}
