/*
 * A serializable record of one sample, filled by the native getLivingImageSample call that
 * FaceDetector.getLivingImage makes. It bundles quality, pose, face-state and exposure values with
 * the image itself, as raw bytes and/or a file path. Most fields have a getter and setter, but the
 * public fields are also written and read directly, and no method here checks or converts any
 * value.
 */
package cn.lansatec;

import java.io.Serializable;

public class LivingImageSample implements Serializable {
    public static final int IMAGE_SIZE = 680;
    public static final int CHANNELS = 3;

    /**
     * quality, mask and timestamp are stored exactly as the native call left them; nothing here
     * scales or validates them.
     */
    public float quality;
    public int mask;
    public long timestamp;
    public Base64Utils liveness;
    /**
     * Image bytes and imagePath are alternatives. FaceDetector returns null only when both are
     * null, so a sample may carry just one of them.
     */
    public byte[] image;
    /**
     * Same AppUtils array type as DetectResult.faces; its length is not tied to any count field
     * here.
     */
    public AppUtils[] faces;

    public float contrast;
    /**
     * yaw, pitch and roll are plain ints, so no fractional part is kept.
     */
    public int yaw, pitch, roll;
    public int leftEye, rightEye, mouth, noseState;
    public int blink;
    public float brightness, sharpness, exposure;
    /**
     * width, height and stride are read back as set; getImage does not use them to check the byte
     * length.
     */
    public int width, height;
    public int stride;
    /**
     * setAngle only stores the value; the image bytes are not rotated.
     */
    public int angle;

    /**
     * Has no getter or setter and is read directly as a public field, as FaceDetector does when it
     * checks for an empty sample.
     */
    public String imagePath;

    public void setAngle(int value) {
        angle = value;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public AppUtils[] getFaces() {
        return faces;
    }

    public byte[] getImage() {
        return image;
    }

    public Base64Utils getLiveness() {
        return liveness;
    }

    public float getBrightness() {
        return brightness;
    }

    public float getContrast() {
        return contrast;
    }

    public float getExposure() {
        return exposure;
    }

    public float getQuality() {
        return quality;
    }

    public int getAngle() {
        return angle;
    }

    public int getBlink() {
        return blink;
    }

    public int getLeftEye() {
        return leftEye;
    }

    public int getMask() {
        return mask;
    }

    public int getMouth() {
        return mouth;
    }

    public int getNoseState() {
        return noseState;
    }

    public int getPitch() {
        return pitch;
    }

    public int getRightEye() {
        return rightEye;
    }

    public int getRoll() {
        return roll;
    }

    public int getYaw() {
        return yaw;
    }

    public int getStride() {
        return stride;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public float getSharpness() {
        return sharpness;
    }

    public void setQuality(float quality) {
        this.quality = quality;
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    public void setBlink(int blink) {
        this.blink = blink;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    public void setExposure(float exposure) {
        this.exposure = exposure;
    }

    public void setFaces(AppUtils[] faces) {
        this.faces = faces;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImage(byte[] image) {
        this.image = image;
    }

    public void setLeftEye(int leftEye) {
        this.leftEye = leftEye;
    }

    public void setLiveness(Base64Utils liveness) {
        this.liveness = liveness;
    }

    public void setMask(int mask) {
        this.mask = mask;
    }

    public void setMouth(int mouth) {
        this.mouth = mouth;
    }

    public void setNoseState(int noseState) {
        this.noseState = noseState;
    }

    public void setPitch(int pitch) {
        this.pitch = pitch;
    }

    public void setRightEye(int rightEye) {
        this.rightEye = rightEye;
    }

    public void setRoll(int roll) {
        this.roll = roll;
    }

    public void setSharpness(float sharpness) {
        this.sharpness = sharpness;
    }

    public void setStride(int stride) {
        this.stride = stride;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setYaw(int yaw) {
        this.yaw = yaw;
    }
}
