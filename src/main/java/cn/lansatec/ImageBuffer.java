/*
 * A serializable holder for image bytes with width, height and angle. toJpgData passes the bytes
 * to ImgUtil.bgrToBinary as BGR of width by height and asks for JPEG at quality 100, so data must
 * be laid out that way for the result to be valid. The angle is kept but not applied during that
 * conversion.
 */
package cn.lansatec;

import android.graphics.Bitmap;

import cn.lansatec.util.ImgUtil;

import java.io.Serializable;

public class ImageBuffer implements Serializable {
    public static final int CHANNELS = 3;
    public static final int BUFFER_SIZE = 128;

    public byte[] data;
    public int width;
    public int height;
    public int angle;

    public void setHeight(int h) {
        height = h;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public int getHeight() {
        return height;
    }

    public void setWidth(int w) {
        width = w;
    }

    public int getWidth() {
        return width;
    }

    public void setAngle(int a) {
        angle = a;
    }

    public int getAngle() {
        return angle;
    }

    public byte[] toJpgData() {
        return ImgUtil.bgrToBinary(data, width, height, Bitmap.CompressFormat.JPEG, 100);
    }
}
