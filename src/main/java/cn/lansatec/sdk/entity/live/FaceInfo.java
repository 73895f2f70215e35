/*
 * Converts one FaceInfoData result into SDK-level objects, wrapping its rectangle, key points,
 * head pose, alignment, quality and liveness parts in their own classes. A null source leaves
 * detected and faceId at 0 and every part null, so callers must check the parts before use.
 */
package cn.lansatec.sdk.entity.live;

import cn.lansatec.FaceInfoData;

public class FaceInfo  {
    public int detected; //检测状态值
    public int faceId; //跟踪的人脸id
    public FaceRect rect;//人脸矩形框
    public FaceKeyPoint keyPoint;//人脸关键点
    public FaceHeadPose headPose; //人脸三维角度信息
    public FaceQuality quality; //人脸质量信息
    public FaceLiveness liveness; //活体结果
    public FaceAligned aligned;

    public FaceInfo(FaceInfoData faceInfoData) {
        if (faceInfoData != null) {
            this.detected = faceInfoData.detected;
            this.faceId = faceInfoData.faceId;
            this.rect = new FaceRect(faceInfoData.rect);
            // Key points are built only when detectResult is present, so keyPoint can be null even
            // when the other parts are set. The faces array, count and score are passed through
            // unchanged.
            if (faceInfoData.detectResult != null) {
                this.keyPoint = new FaceKeyPoint(faceInfoData.detectResult.faces, faceInfoData.detectResult.count, faceInfoData.detectResult.score);
            }
            // These wrappers are created even when the matching source part is null; FaceHeadPose
            // and FaceLiveness then hold zeros.
            this.headPose = new FaceHeadPose(faceInfoData.headPose);
            this.aligned = new FaceAligned(faceInfoData.aligned);
            this.quality = new FaceQuality(faceInfoData.quality);
            this.liveness = new FaceLiveness(faceInfoData.liveness);
        }
    }

    public FaceAligned getAligned() {
        return aligned;
    }

    public int getDetected() {
        return detected;
    }

    public int getFaceId() {
        return faceId;
    }

    public FaceHeadPose getHeadPose() {
        return headPose;
    }

    public FaceKeyPoint getKeyPoint() {
        return keyPoint;
    }

    public FaceLiveness getLiveness() {
        return liveness;
    }

    public FaceQuality getQuality() {
        return quality;
    }

    public FaceRect getRect() {
        return rect;
    }


    @Override
    public String toString() {
        return "FaceInfo{" +
                "detected=" + detected +
                ", faceId=" + faceId +
                ", rect=" + rect +
                ", keyPoint=" + keyPoint +
                ", headPose=" + headPose +
                ", quality=" + quality +
                ", liveness=" + liveness +
                ", aligned=" + aligned +
                '}';
    }
}
