package cn.lansatec;

import android.graphics.Rect;

/**
 * One detected face as the engine fills it in faceDetectTrack.
 */
public class FaceInfoData {
    public int detected;
    public int faceId;
    public Rect rect;
    public DetectResult detectResult;
    public HeadPoseData headPose;
    public ImageBuffer aligned;
    public Base64Utils quality;
    public LivenessData liveness;
}
