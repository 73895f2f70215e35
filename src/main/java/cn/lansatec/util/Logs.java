package cn.lansatec.util;

import android.util.Log;

/**
 * Tagged warnings and errors of the card recognizers.
 */
public final class Logs {
    private Logs() {
    }

    public static void W(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void E(String tag, String msg) {
        Log.e(tag, msg);
    }
}
