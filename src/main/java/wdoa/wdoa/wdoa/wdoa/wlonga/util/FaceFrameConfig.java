/*
 * Mutable settings for drawing face frames. It holds target size, stroke width, scale, margin
 * mode, enable, debug and detection flags, and a face limit. It also holds two translucent paints
 * that the constructor builds. ImageFrame pairs a bitmap with the corner points of a region in it.
 */
package wdoa.wdoa.wdoa.wdoa.wlonga.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

/**
 * 人脸框配置
 */
public final class FaceFrameConfig {
    public int targetWidth = 100;

    public int strokeWidth = 2;

    // 目标区域高度
    public int targetHeight = 100;

    // 检测框缩放比例
    public float scale = 1.0f;
    // 边距模式
    public MarginMode marginMode = MarginMode.EYE_MARGIN;

    // 是否启用人脸框
    public boolean enabled = true;

    // 是否DEBUG模式
    public boolean debugMode = false;

    // 最多检测的人脸数
    public int maxFaces = 8;

    // 是否识别到人脸
    public boolean recognizeFace = false;

    // 半透明的红色与绿色画笔
    public Paint redPaint;
    public Paint greenPaint;

    public FaceFrameConfig() {
        initPaints();
    }

    /**
     * Alpha 80 of 255 makes both paints about 31% opaque. Calling this again replaces them with
     * fresh Paint objects, dropping any changes made to the old ones.
     */
    public final void initPaints() {
        redPaint = new Paint();
        redPaint.setColor(Color.RED);
        redPaint.setAlpha(80);
        greenPaint = new Paint();
        greenPaint.setColor(Color.GREEN);
        greenPaint.setAlpha(80);
    }

    /**
     * 图片边距模式
     */
    public enum MarginMode {
        FACE_MARGIN,
        EYE_MARGIN;
    }

    public static class ImageFrame {
        /**
         * Covers the whole bitmap, with bottomRight at (width, height) just past the last pixel.
         */
        public ImageFrame(Bitmap bitmap) {
            this.bitmap = bitmap;
            topLeft = new Point(0, 0);
            bottomRight = new Point(bitmap.getWidth(), bitmap.getHeight());
        }

        /**
         * The Point objects are stored as given, not copied, so later changes by the caller show
         * through.
         */
        public ImageFrame(Bitmap bitmap, Point topLeft, Point bottomRight) {
            this.bitmap = bitmap;
            this.topLeft = topLeft;
            this.bottomRight = bottomRight;
        }

        public Bitmap bitmap;
        public Point topLeft;
        public Point bottomRight;
    }
}
