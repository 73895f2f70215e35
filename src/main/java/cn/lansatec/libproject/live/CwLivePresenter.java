package cn.lansatec.libproject.live;

import android.content.Context;

import cn.lansatec.FaceDetectCallback;
import cn.lansatec.FaceDetector;
import cn.lansatec.ImageInfo;
import cn.lansatec.ScreenCheckResult;
import cn.lansatec.ScreenImage;
import cn.lansatec.libproject.config.CwLiveConfig;
import cn.lansatec.libproject.entity.LiveInfo;
import cn.lansatec.sdk.entity.live.FaceDetectFrame;
import cn.lansatec.sdk.entity.live.FaceInfo;
import cn.lansatec.sdk.entity.live.FaceLivingImg;
import lansatec.live.define.CwFaceErrcode;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the liveness engine for the liveness screen: the engine's handle is made with the
 * config's licence; camera frames go to the detector while an action is being checked; the
 * detector's verdicts go back to the screen as tips, passed actions, attacks and, after the last
 * action, the best face with the engine's parameters for the backend.
 */
public class CwLivePresenter implements LiveContract.LivePresenter, FaceDetectCallback {
    public final Context context;
    public final LiveContract.LiveView view;
    public final CwLiveConfig config;
    public final FaceDetector detector = new FaceDetector();
    public volatile int action = -1;
    public int passed;

    public CwLivePresenter(Context context, LiveContract.LiveView view, CwLiveConfig config) {
        this.context = context.getApplicationContext();
        this.view = view;
        this.config = config;
    }

    @Override
    public int initSdk() {
        int ret = detector.init(context, config.getLicence(), config.getPackageLicence());
        if (ret == 0) {
            detector.setCallback(this);
        }
        return ret;
    }

    @Override
    public void releaseSdk() {
        detector.release();
    }

    @Override
    public void startAction(int actionType) {
        if (actionType == 1) {
            passed = 0;
            detector.resetLivenessTarget();
        }
        action = actionType;
        detector.setRunning(true);
    }

    @Override
    public void stopAction() {
        action = -1;
        detector.setRunning(false);
    }

    @Override
    public void feedFrame(byte[] data, int width, int height, int format, int angle, int mirror) {
        int current = action;
        if (current < 0 || data == null) {
            return;
        }
        detector.enqueueFrame(new FaceDetectFrame(data, data.length, width, height, mirror, format, angle,
                current, current == 1 ? 0 : 2, 1));
    }

    @Override
    public boolean checkScreenImages(List<ScreenImage> images) {
        List<ImageInfo> infos = new ArrayList<>();
        for (ScreenImage image : images) {
            ImageInfo info = new ImageInfo();
            info.format = image.format;
            info.mirror = image.mirror;
            info.angle = image.angle;
            info.width = image.width;
            info.height = image.height;
            info.data = image.data;
            info.length = image.dataLength;
            info.stage = image.action;
            info.timestamp = image.timestamp;
            infos.add(info);
        }
        ScreenCheckResult result = new ScreenCheckResult();
        CwFaceErrcode code = detector.screenCheck(infos, result);
        return code != null && code.getValue() == 0 && result.passed;
    }

    /**
     * On the detector's thread. Codes 700-799 are attacks or lost faces and end the run; a stage
     * above 0 means the current action passed; anything else is a tip for the user.
     */
    @Override
    public void onFaceDetected(int stage, int errcode, int faceNum, FaceInfo[] faceInfo, FaceDetectFrame frame) {
        int current = action;
        if (current < 0) {
            return;
        }
        view.onFaceInfo(faceInfo, errcode);
        if (errcode >= 700 && errcode < 800) {
            stopAction();
            view.onAttack(errcode);
            return;
        }
        if (stage <= 0) {
            view.onSwitchTips(errcode, current);
            return;
        }
        passed++;
        view.onActionFinish(current, frame);
        int total = config.getActionCount() == 0 ? 1 : config.getActionCount() + 1;
        if (passed >= total) {
            view.onFrontVerifyStart();
            FaceLivingImg best = detector.getLivingImage(0, 0, 0);
            CwFaceErrcode code = new CwFaceErrcode();
            String hackParams = detector.getBackendInfo(code, config.getHackMode());
            LiveInfo info = best == null ? new LiveInfo(null, null, hackParams)
                    : new LiveInfo(best.data, best.getClipFaceData(config.getImageCompressionRatio()), hackParams);
            view.onFrontVerifyEnd(info, best != null && detector.verifyBestFace());
        }
    }
}
