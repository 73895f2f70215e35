package cn.lansatec.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image conversions of the liveness and OCR library. BGR buffers hold 3 bytes a pixel, blue first.
 */
public final class ImgUtil {
    private ImgUtil() {
    }

    /**
     * YV12 (Y, then V, then U planes) to NV21 (Y, then interleaved V and U).
     */
    public static byte[] YV12toNV21(byte[] yv12, int width, int height) {
        int ySize = width * height;
        int quarter = ySize / 4;
        byte[] nv21 = new byte[ySize + quarter * 2];
        System.arraycopy(yv12, 0, nv21, 0, ySize);
        for (int i = 0; i < quarter; i++) {
            nv21[ySize + i * 2] = yv12[ySize + i];
            nv21[ySize + i * 2 + 1] = yv12[ySize + quarter + i];
        }
        return nv21;
    }

    public static Bitmap bgrToBitmap(byte[] bgr, int width, int height) {
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int b = bgr[i * 3] & 0xff;
            int g = bgr[i * 3 + 1] & 0xff;
            int r = bgr[i * 3 + 2] & 0xff;
            pixels[i] = 0xff000000 | (r << 16) | (g << 8) | b;
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    public static Bitmap byteArrayBGRToBitmap(byte[] bgr, int width, int height) {
        return bgr == null ? null : bgrToBitmap(bgr, width, height);
    }

    public static byte[] bgrToBinary(byte[] bgr, int width, int height, Bitmap.CompressFormat format, int quality) {
        Bitmap bitmap = byteArrayBGRToBitmap(bgr, width, height);
        return bitmap == null ? null : bitmapToByte(bitmap, format, quality);
    }

    public static byte[] bitmapToByte(Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, quality, out);
        return out.toByteArray();
    }

    /**
     * A YUV buffer (NV21 or YUY2) decoded through a JPEG of the given quality.
     */
    public static Bitmap yuv2Img(byte[] data, int format, int width, int height, int quality) {
        YuvImage image = new YuvImage(data, format, width, height, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (!image.compressToJpeg(new Rect(0, 0, width, height), quality, out)) {
            return null;
        }
        byte[] jpeg = out.toByteArray();
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    /**
     * Cuts the face rectangle widened by widthScale and heightScale around its centre, kept inside
     * the bitmap. The area cut is written to clip when it is given.
     */
    public static Bitmap cwClipBitmap(Bitmap bitmap, int x, int y, int width, int height,
                                      float widthScale, float heightScale, Rect clip) {
        int w = (int) (width * widthScale);
        int h = (int) (height * heightScale);
        int left = Math.max(0, x + width / 2 - w / 2);
        int top = Math.max(0, y + height / 2 - h / 2);
        int right = Math.min(bitmap.getWidth(), left + w);
        int bottom = Math.min(bitmap.getHeight(), top + h);
        if (clip != null) {
            clip.set(left, top, right, bottom);
        }
        return Bitmap.createBitmap(bitmap, left, top, Math.max(1, right - left), Math.max(1, bottom - top));
    }

    public static boolean saveJPGE_After(Bitmap bitmap, String path, int quality) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            return false;
        }
    }
}
