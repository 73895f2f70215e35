/*
 * Reads the default display's width in pixels through the window service. Any Context that
 * supplies that service works, not only an activity.
 */
package com.belvalin.hospitalsupervision.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils {
    /**
     * 获取屏幕宽度（像素）
     */
    public static int getScreenWidth(Context activity) {
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay()
                     .getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        return width;
    }
}
