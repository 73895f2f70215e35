/*
 * Holds one camera preview frame together with the geometry and scene values the detector needs,
 * and can rebuild a displayable image from it. getPreviewBitmap decodes the raw bytes as NV21,
 * rotates the result by the angle code and flips it by the mirror code. getFaceBitmap then crops
 * the region held in faceRect from that transformed image. The constructor does not set faceRect,
 * so it must be attached with setFaceRect before a face crop can be produced.
 */
package cn.lansatec.sdk.entity.live;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;

import cn.lansatec.sdk.entity.CwFrame;
import cn.lansatec.util.ImgUtil;

public class FaceDetectFrame extends CwFrame {
    public int dataLength;
    public int width;
    public int height;
    public int mirror; //图片镜像类型
    public int format; //图像类型
    public int angle; //图片旋转角度类型
    public int ops; //场景
    public int stage; //执行阶段
    public int maxFaceNum;
    public FaceRect faceRect;
    public byte[] data;

    public FaceDetectFrame(byte[] data, int dataLength, int width, int height,
                           int mirror, int format, int angle, int ops,
                           int stage, int maxFaceNum) {
        this.data = data;
        // Stamps the frame with milliseconds since the inherited timestamp value, wrapped to a
        // million and shifted by one; a gap of 1,234,567 ms gives 234,568. Java's % keeps the
        // sign, so only a non-negative gap lands in the range 1 to 1,000,000.
        this.setTimestamp((System.currentTimeMillis() - timestamp) % (1000 * 1000) + 1);
        this.dataLength = dataLength;
        this.width = width;
        this.height = height;
        this.mirror = mirror;
        this.format = format;
        this.angle = angle;
        this.ops = ops;
        this.stage = stage;
        this.maxFaceNum = maxFaceNum;
    }

    public int getAngle() {
        return angle;
    }

    public byte[] getData() {
        return data;
    }

    public int getDataLength() {
        return dataLength;
    }

    /**
     * Returns null when no rectangle is attached, when it is empty, or when the preview is null.
     * The rectangle is applied to the rotated and mirrored preview, so its coordinates must be in
     * that space; the factors 1.5 and 1.8 go unchanged to ImgUtil.cwClipBitmap.
     */
    public Bitmap getFaceBitmap() {
        if( faceRect == null || faceRect.isEmpty()){
            return null;
        }
        Bitmap b = getPreviewBitmap();
        if (b == null) {
            return null;
        }
        return ImgUtil.cwClipBitmap(b, faceRect.getX(),
                faceRect.getY(),
                faceRect.getWidth(),
                faceRect.getHeight(), 1.5f, 1.8f, null);
    }

    public FaceRect getFaceRect() {
        return faceRect;
    }

    public int getFormat() {
        return format;
    }

    public int getHeight() {
        return height;
    }

    public int getMaxFaceNum() {
        return maxFaceNum;
    }

    public int getMirror() {
        return mirror;
    }

    public int getOps() {
        return ops;
    }

    public Bitmap getPreviewBitmap() {
        // The bytes are decoded as NV21 at quality 100 whatever the format field holds, and width
        // and height must describe the buffer before rotation.
        Bitmap bitmap = ImgUtil.yuv2Img(data, ImageFormat.NV21, width, height, 100);
        Matrix matrix = new Matrix();
        // Angle codes 0 to 3 map to quarter turns of 0, 90, 180 and 270 degrees; any other code
        // leaves the matrix as identity.
        switch (angle) {
            case 0:
                matrix.setRotate(0);
                break;
            case 1:
                matrix.setRotate(90);
                break;
            case 2:
                matrix.setRotate(180);
                break;
            case 3:
                matrix.setRotate(270);
                break;
        }
        // The flip is post-concatenated, so it applies after the rotation: code 1 negates x, 2
        // negates y, 3 negates both, and any other code adds no flip.
        switch (mirror) {
            case 1:
                matrix.postScale(-1, 1);   //镜像水平翻转
                break;
            case 2:
                matrix.postScale(1, -1);   //镜像垂直翻转
                break;
            case 3:
                matrix.postScale(-1, -1);   //镜像水平垂直翻转
                break;
        }
        // Filtering is on, and the result is sized to the transformed bounds, so a 90 or 270
        // degree turn swaps width and height; 640x480 becomes 480x640.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public int getStage() {
        return stage;
    }

    public int getWidth() {
        return width;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setDataLength(int dataLength) {
        this.dataLength = dataLength;
    }

    /**
     * Unlike the other setters this returns the frame, so a call such as new
     * FaceDetectFrame(...).setFaceRect(rect) can be chained.
     */
    public FaceDetectFrame setFaceRect(FaceRect faceRect) {
        this.faceRect = faceRect;
        return this;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setMaxFaceNum(int maxFaceNum) {
        this.maxFaceNum = maxFaceNum;
    }

    public void setMirror(int mirror) {
        this.mirror = mirror;
    }

    public void setOps(int ops) {
        this.ops = ops;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        return "FaceDetectFrame{" +
                ", dataLength=" + dataLength +
                ", width=" + width +
                ", height=" + height +
                ", mirror=" + mirror +
                ", format=" + format +
                ", angle=" + angle +
                ", ops=" + ops +
                ", stage=" + stage +
                ", maxFaceNum=" + maxFaceNum +
                ", faceRect=" + faceRect +
                '}';
    }
}
