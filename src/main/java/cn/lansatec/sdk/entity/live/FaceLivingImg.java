/*
 * Wraps one captured living-detection image sample. It copies the sample's bytes, size, timestamp,
 * rectangle and stage fields, and builds FaceKeyPoint and FaceQuality from its key points and
 * quality block. It can also cut the face region out as JPEG bytes. getClipFaceData expects data
 * to hold an encoded image that BitmapFactory can decode, and uses the rect_ fields as the crop
 * region.
 */
package cn.lansatec.sdk.entity.live;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.lansatec.AppUtils;
import cn.lansatec.Base64Utils;
import cn.lansatec.LivingImageSample;
import cn.lansatec.util.ImgUtil;

import java.util.Locale;

public class FaceLivingImg {
    // 编码后的图片数据
    public String encData;
    // 图片数据
    public byte[] data;
    // 图片宽
    public int width;
    // 图片高
    public int height;
    // 通道
    public int nChannels;
    // 抓拍时间戳
    public long timestamp;
    // 俯仰角
    public float pitch;
    // 偏航角
    public float yaw;
    // 翻滚角
    public float roll;
    // 关键点个数
    public int nkeypt;
    // 关键点分数
    public float keypoint_score;
    // 人脸ID
    public int faceId;
    // 矩形框x
    public int rect_x;
    // 矩形框y
    public int rect_y;
    // 矩形框宽
    public int rect_width;
    // 矩形框高
    public int rect_height;
    // 阶段
    public int stage;
    // 质量
    public Base64Utils cwQuality;
    // 人脸关键点
    public AppUtils[] cwKeypoints;
    /**
     * Built in the constructor from cwKeypoints, nkeypt and keypoint_score; null, like quality,
     * when the instance came from a null sample.
     */
    public FaceKeyPoint keyPoint;
    public FaceQuality quality;

    public FaceLivingImg(LivingImageSample livingImageSample) {
        if (null != livingImageSample) {
            this.data = livingImageSample.image;
            this.encData = livingImageSample.imagePath;
            this.width = livingImageSample.width;
            this.height = livingImageSample.height;
            this.nChannels = livingImageSample.stride;
            this.timestamp = livingImageSample.timestamp;
            this.pitch = livingImageSample.brightness;
            this.yaw = livingImageSample.sharpness;
            this.roll = livingImageSample.exposure;
            this.nkeypt = livingImageSample.angle;
            this.keypoint_score = livingImageSample.contrast;
            this.faceId= livingImageSample.yaw;
            this.rect_x = livingImageSample.pitch;
            this.rect_y = livingImageSample.roll;
            this.rect_width = livingImageSample.leftEye;
            this.rect_height = livingImageSample.rightEye;
            this.stage = livingImageSample.mouth;
            this.cwQuality = livingImageSample.liveness;
            this.cwKeypoints = livingImageSample.faces;

            // These two must come after the field copies, because they read cwKeypoints, nkeypt,
            // keypoint_score and cwQuality, which are still null or zero before them.
            this.keyPoint = new FaceKeyPoint(cwKeypoints, nkeypt, keypoint_score);
            this.quality = new FaceQuality(cwQuality);
        }
    }




    /**
     * Decodes data, crops the face rectangle with the factors 1.5 and 1.8, frees the decoded
     * bitmap, then compresses the crop as JPEG at the given quality. Null data or any exception
     * along the way returns null.
     */
    public byte[] getClipFaceData(int quality) {
        byte[] face_image_data = null;
        try {
            if (data == null) {
                return null;
            }
            Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
            Bitmap clipBitmap = ImgUtil.cwClipBitmap(bmp, rect_x, rect_y,
                    rect_width, rect_height, 1.5f, 1.8f,null);
            // The decoded bitmap is recycled only after cwClipBitmap has returned, because the
            // crop is taken from it.
            bmp.recycle();
            face_image_data = ImgUtil.bitmapToByte(clipBitmap, Bitmap.CompressFormat.JPEG, quality);
            clipBitmap.recycle();
        } catch (Exception e) {
            face_image_data=null;
        }
        return face_image_data;
    }




    public byte[] getData() {
        return data;
    }

    public String getEncData() {
        return encData;
    }

    public int getFaceId() {
        return faceId;
    }

    public int getHeight() {
        return height;
    }

    public byte[] getJpgData(int quality) {
        byte[] img_data = data;
        return img_data;
    }


    public FaceKeyPoint getKeyPoint() {
        return keyPoint;
    }

    /**
     * Appends pitch, yaw and roll with six decimals to the key point string, e.g.
     * "...,0.900000,1.000000,2.000000,3.000000". keyPoint must be non-null, so an instance built
     * from a null sample cannot use this.
     */
    public String getKeyPointStr() {
        return String.format(Locale.CHINA, "%s,%f,%f,%f", keyPoint.getKeyPointStr(), pitch, yaw, roll);
    }

    public float getKeypoint_score() {
        return keypoint_score;
    }

    public int getNkeypt() {
        return nkeypt;
    }

    public float getPitch() {
        return pitch;
    }

    public FaceQuality getQuality() {
        return quality;
    }

    public int getRect_height() {
        return rect_height;
    }

    public int getRect_width() {
        return rect_width;
    }

    public int getRect_x() {
        return rect_x;
    }

    public int getRect_y() {
        return rect_y;
    }

    public float getRoll() {
        return roll;
    }

    public int getStage() {
        return stage;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getWidth() {
        return width;
    }

    public float getYaw() {
        return yaw;
    }

    public int getnChannels() {
        return nChannels;
    }


    public void setData(byte[] data) {
        this.data = data;
    }

}
