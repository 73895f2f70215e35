package com.belvalin.hospitalsupervision.utils;

import android.os.SystemClock;
import android.view.View;

public class ClickUtils {

    private static final long INTERVAL = 800;
    private static long lastClickTime;
    private static int lastViewId;

    /**
     * Whether this click repeats a click on the same view within 800 ms, so it is to be ignored.
     */
    public static boolean isFastClick(View view) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = view.getId() == lastViewId && now - lastClickTime < INTERVAL;
        lastViewId = view.getId();
        lastClickTime = now;
        return fast;
    }
}
