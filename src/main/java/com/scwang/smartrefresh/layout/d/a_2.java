/*
 * Static ARGB helpers: a(int, int) composites color1 over color2 with integer source-over math,
 * and b(int, int) replaces a color's alpha byte.
 */
package com.scwang.smartrefresh.layout.d;

import android.graphics.Color;

public final class a_2 {
    private static final ThreadLocal<double[]> a = new ThreadLocal<>();

    public static int a(int color1, int color2) {
        int color2Alpha = Color.alpha(color2);
        int color1Alpha = Color.alpha(color1);
        // Combined alpha is 255 - (255-bg)(255-fg)/255; two alphas of 128 give 255 - 16129/255 =
        // 255 - 63 = 192.
        int alpha = c(color1Alpha, color2Alpha);
        return Color.argb(alpha, a(Color.red(color1), color1Alpha, Color.red(color2), color2Alpha, alpha), a(Color.green(color1), color1Alpha, Color.green(color2), color2Alpha, alpha), a(Color.blue(color1), color1Alpha, Color.blue(color2), color2Alpha, alpha));
    }

    private static int a(int color1, int alpha1, int color2, int alpha2, int minAlpha) {
        if (minAlpha == 0) {
            return 0;
        }
        // color1 is weighted by its own alpha, and color2 by its alpha times color1's
        // transparency. Red 255 at alpha 128 over opaque black gives 255*255*128/(255*255) = 128.
        // A combined alpha of 0 returns 0 rather than dividing by zero.
        return (((color1 * 255) * alpha1) + ((color2 * alpha2) * (255 - alpha1))) / (minAlpha * 255);
    }

    public static int b(int color, int alpha) {
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
        // 16777215 is 0x00FFFFFF, so only the top byte changes: 0xFF336699 with alpha 128 becomes
        // 0x80336699.
        return (16777215 & color) | (alpha << 24);
    }

    private static int c(int foregroundAlpha, int backgroundAlpha) {
        return 255 - (((255 - backgroundAlpha) * (255 - foregroundAlpha)) / 255);
    }
}
