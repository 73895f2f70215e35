/*
 * Holds one face quality check result as plain float values copied from a Base64Utils object. The
 * values cover confidence, clarity and brightness, head angles, eye and mouth openings, glasses,
 * skin and mask scores, and overall and per-region occlusion. The constructor copies each value
 * once. After that, the public fields, the getters and the setters all read and write the same
 * state, so whatever was last written by either path is what toString reports. Nothing is
 * validated or clamped, so each value keeps whatever range the source object held.
 */
package cn.lansatec.sdk.entity.live;

import cn.lansatec.Base64Utils;

/**
 * 人脸质量检测结果封装类
 */
public class FaceQuality {

    /**
     * Every field is a public float that starts at 0.0f, and that default is what a caller reads
     * when the constructor was given null or a value was never set.
     */
    public float confidence, clarity, brightness, yaw, pitch, roll, mouthOpening,
            leftEyeOpening, rightEyeOpening, blackFrameGlassProb, sunglassProb, skinScore,
            procedureMask, occlusion, occlusionFace, occlusionNose, occlusionLeftEye,
            occlusionRightEye, occlusionMouth;

    public float getBlackFrameGlassProb() {
        return blackFrameGlassProb;
    }

    public float getBrightness() {
        return brightness;
    }

    public float getClarity() {
        return clarity;
    }

    /**
     * 获取人脸置信度
     */
    public float getConfidence() {
        return confidence;
    }

    public float getLeftEyeOpening() {
        return leftEyeOpening;
    }

    /**
     * 获取嘴巴张开程度
     */
    public float getMouthOpening() {
        return mouthOpening;
    }

    public float getOcclusion() {
        return occlusion;
    }

    public float getOcclusionFace() {
        return occlusionFace;
    }

    public float getOcclusionLeftEye() {
        return occlusionLeftEye;
    }

    public float getOcclusionMouth() {
        return occlusionMouth;
    }

    public float getOcclusionNose() {
        return occlusionNose;
    }

    public float getOcclusionRightEye() {
        return occlusionRightEye;
    }

    /**
     * 获取俯仰角
     */
    public float getPitch() {
        return pitch;
    }

    public float getProcedureMask() {
        return procedureMask;
    }

    public float getRightEyeOpening() {
        return rightEyeOpening;
    }

    /**
     * 获取翻滚角
     */
    public float getRoll() {
        return roll;
    }

    public float getSkinScore() {
        return skinScore;
    }

    public float getSunglassProb() {
        return sunglassProb;
    }

    /**
     * 获取偏航角
     */
    public float getYaw() {
        return yaw;
    }

    /**
     * Copies each same-named field of qualityCheckResult one by one; since they are primitive
     * floats, later changes to the source object do not show up here.
     */
    public FaceQuality(Base64Utils qualityCheckResult) {
        // A null argument is accepted and nothing is assigned, so new FaceQuality(null).getYaw()
        // returns 0.0f, which looks the same as a real zero reading.
        if (qualityCheckResult != null) {
            this.confidence = qualityCheckResult.confidence;
            this.clarity = qualityCheckResult.clarity;
            this.brightness = qualityCheckResult.brightness;

            // The three head angles are copied as they are, with no unit conversion or
            // normalization, so they keep the meaning they had in the source.
            this.yaw = qualityCheckResult.yaw;
            this.pitch = qualityCheckResult.pitch;
            this.roll = qualityCheckResult.roll;

            // Eye and mouth openings, glasses probabilities, skin score and mask score are also
            // copied directly, with no threshold or pass/fail decision made here.
            this.mouthOpening = qualityCheckResult.mouthOpening;
            this.leftEyeOpening = qualityCheckResult.leftEyeOpening;
            this.rightEyeOpening = qualityCheckResult.rightEyeOpening;
            this.blackFrameGlassProb = qualityCheckResult.blackFrameGlassProb;
            this.sunglassProb = qualityCheckResult.sunglassProb;
            this.skinScore = qualityCheckResult.skinScore;
            this.procedureMask = qualityCheckResult.procedureMask;

            // Overall occlusion is stored next to the five region scores; it is not computed from
            // them here, so the two can disagree if set separately.
            this.occlusion = qualityCheckResult.occlusion;
            this.occlusionFace = qualityCheckResult.occlusionFace;
            this.occlusionNose = qualityCheckResult.occlusionNose;
            this.occlusionLeftEye = qualityCheckResult.occlusionLeftEye;
            this.occlusionRightEye = qualityCheckResult.occlusionRightEye;
            this.occlusionMouth = qualityCheckResult.occlusionMouth;
        }
    }

    /**
     * Each setter writes the same public field the constructor filled, so calling it after
     * construction replaces the copied value without any range check.
     */
    public void setBlackFrameGlassProb(float blackFrameGlassProb) {
        this.blackFrameGlassProb = blackFrameGlassProb;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    public void setClarity(float clarity) {
        this.clarity = clarity;
    }

    public void setConfidence(float confidence) {
        this.confidence = confidence;
    }

    public void setLeftEyeOpening(float leftEyeOpening) {
        this.leftEyeOpening = leftEyeOpening;
    }

    public void setMouthOpening(float mouthOpening) {
        this.mouthOpening = mouthOpening;
    }

    public void setOcclusion(float occlusion) {
        this.occlusion = occlusion;
    }

    public void setOcclusionFace(float occlusionFace) {
        this.occlusionFace = occlusionFace;
    }

    public void setOcclusionLeftEye(float occlusionLeftEye) {
        this.occlusionLeftEye = occlusionLeftEye;
    }

    public void setOcclusionMouth(float occlusionMouth) {
        this.occlusionMouth = occlusionMouth;
    }

    public void setOcclusionNose(float occlusionNose) {
        this.occlusionNose = occlusionNose;
    }

    public void setOcclusionRightEye(float occlusionRightEye) {
        this.occlusionRightEye = occlusionRightEye;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    public void setProcedureMask(float procedureMask) {
        this.procedureMask = procedureMask;
    }

    public void setRightEyeOpening(float rightEyeOpening) {
        this.rightEyeOpening = rightEyeOpening;
    }

    public void setRoll(float roll) {
        this.roll = roll;
    }

    public void setSkinScore(float skinScore) {
        this.skinScore = skinScore;
    }

    public void setSunglassProb(float sunglassProb) {
        this.sunglassProb = sunglassProb;
    }

    public void setYaw(float yaw) {
        this.yaw = yaw;
    }

    /**
     * Prints every field in declaration order, so an instance built from null shows
     * FaceQuality{confidence=0.0, clarity=0.0, ... occlusionMouth=0.0}.
     */
    @Override
    public String toString() {
        return "FaceQuality{" +
                "confidence=" + confidence +
                ", clarity=" + clarity +
                ", brightness=" + brightness +
                ", yaw=" + yaw +
                ", pitch=" + pitch +
                ", roll=" + roll +
                ", mouthOpening=" + mouthOpening +
                ", leftEyeOpening=" + leftEyeOpening +
                ", rightEyeOpening=" + rightEyeOpening +
                ", blackFrameGlassProb=" + blackFrameGlassProb +
                ", sunglassProb=" + sunglassProb +
                ", skinScore=" + skinScore +
                ", procedureMask=" + procedureMask +
                ", occlusion=" + occlusion +
                ", occlusionFace=" + occlusionFace +
                ", occlusionNose=" + occlusionNose +
                ", occlusionLeftEye=" + occlusionLeftEye +
                ", occlusionRightEye=" + occlusionRightEye +
                ", occlusionMouth=" + occlusionMouth +
                '}';
    }
}
