package cn.lansatec.util;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

public final class UiUtil {
    private UiUtil() {
    }

    /**
     * The screen's width (x) and height (y) in pixels.
     */
    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
