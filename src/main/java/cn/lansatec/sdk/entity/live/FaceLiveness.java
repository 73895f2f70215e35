/*
 * Copies a timestamp, six attack scores and a confidence score out of a LivenessData into public
 * fields with getters, with no logic beyond that copy.
 */
package cn.lansatec.sdk.entity.live;

import cn.lansatec.LivenessData;

public class FaceLiveness{
    /**
     * Copied as is from LivenessData.timeStamp, so its unit is whatever the source uses.
     */
    public long timeStamp;
    public float videoAttackScore;
    public float papreAttackScore;
    public float borderAttackScore;
    public float maskAttackScore;
    public float cardAttackScore;
    public float mask3dAttackScore;
    public float confidenceScore;

    /**
     * A null source leaves the timestamp at 0 and every score at 0.0, which reads the same as a
     * sample whose scores are all zero, so this object alone cannot tell the two apart.
     */
    public FaceLiveness(LivenessData livenessData) {
        if (livenessData != null) {
            this.timeStamp = livenessData.timeStamp;
            this.videoAttackScore = livenessData.videoAttackScore;
            this.papreAttackScore = livenessData.papreAttackScore;
            this.borderAttackScore = livenessData.borderAttackScore;
            this.maskAttackScore = livenessData.maskAttackScore;
            this.cardAttackScore = livenessData.cardAttackScore;
            this.mask3dAttackScore = livenessData.mask3dAttackScore;
            this.confidenceScore = livenessData.confidenceScore;
        }
    }

    public float getBorderAttackScore() {
        return borderAttackScore;
    }

    public float getCardAttackScore() {
        return cardAttackScore;
    }

    public float getConfidenceScore() {
        return confidenceScore;
    }

    public float getMask3dAttackScore() {
        return mask3dAttackScore;
    }

    public float getMaskAttackScore() {
        return maskAttackScore;
    }

    public float getPapreAttackScore() {
        return papreAttackScore;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public float getVideoAttackScore() {
        return videoAttackScore;
    }

    /**
     * Lists the timestamp and every score in field order for logging.
     */
    @Override
    public String toString() {
        return "FaceLiveness{" +
                ", timeStamp=" + timeStamp +
                ", videoAttackScore=" + videoAttackScore +
                ", papreAttackScore=" + papreAttackScore +
                ", borderAttackScore=" + borderAttackScore +
                ", maskAttackScore=" + maskAttackScore +
                ", cardAttackScore=" + cardAttackScore +
                ", mask3dAttackScore=" + mask3dAttackScore +
                ", confidenceScore=" + confidenceScore +
                '}';
    }
}
