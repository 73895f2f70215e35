package cn.lansatec.sdk.entity.live;

import android.graphics.Rect;

/**
 * A face's box in the frame.
 */
public class FaceRect {
    public int x;
    public int y;
    public int width;
    public int height;

    public FaceRect(Rect rect) {
        if (rect != null) {
            x = rect.left;
            y = rect.top;
            width = rect.width();
            height = rect.height();
        }
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isEmpty() {
        return width <= 0 || height <= 0;
    }

    @Override
    public String toString() {
        return "FaceRect{x=" + x + ", y=" + y + ", width=" + width + ", height=" + height + '}';
    }
}
