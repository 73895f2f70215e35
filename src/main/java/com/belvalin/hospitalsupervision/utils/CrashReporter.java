package com.belvalin.hospitalsupervision.utils;

import android.util.Log;

/**
 * Hands every uncaught exception to the callback, with its stack trace as text.
 */
public class CrashReporter {

    public interface ErrorCallback {
        void onError(String msg, Throwable e);
    }

    public static void init(final ErrorCallback callback) {
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                callback.onError(Log.getStackTraceString(e), e);
            }
        });
    }
}
