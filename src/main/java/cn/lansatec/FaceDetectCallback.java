package cn.lansatec;

import cn.lansatec.sdk.entity.live.FaceDetectFrame;
import cn.lansatec.sdk.entity.live.FaceInfo;

public interface FaceDetectCallback {
    void onFaceDetected(int stage, int errcode, int faceNum, FaceInfo[] faceInfo, FaceDetectFrame frame);
}
