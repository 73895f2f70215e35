/*
 * Holds the liveness and OCR configurations and the latest face images in static fields, and
 * starts the liveness or OCR screens from them. The start methods store the given config before
 * launching an activity, the clear methods reset the static state, and setFaceResult reports a
 * result code by local broadcast. The deprecated instance setters write into the static liveConfig
 * and return this for chaining, so they rely on liveConfig not being null.
 */
package cn.lansatec.libproject;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.ContextThemeWrapper;

import cn.lansatec.FaceDetector;
import cn.lansatec.libproject.callback.FrontDetectCallback;
import cn.lansatec.libproject.callback.FrontLiveCallback;
import cn.lansatec.libproject.callback.ResultCallBack;
import cn.lansatec.libproject.config.CwLiveConfig;
import cn.lansatec.libproject.config.CwOcrConfig;
import cn.lansatec.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * App首调对象，用于启动Activity，获取配置及版本信息
 */
public class Builder {
    public static final int FACE_LIVE_PASS = 1;
    public static final int FACE_LIVE_FAIL = 2;

    @Deprecated
    public static final int FACE_VERFY_PASS = 1;
    @Deprecated
    public static final int FACE_VERFY_FAIL = 2;

    public static final int FACE_STOP = 3;

    public static final int FACE_RESTART = 4;

    /**
     * Static, so every Builder instance and every static method share one live config and one OCR
     * config.
     */
    public static CwLiveConfig liveConfig = new CwLiveConfig();
    public static CwOcrConfig ocrConfig = new CwOcrConfig();

    /**
     * The face images are cleared on construction and before each liveness screen starts, so
     * values from an earlier run do not carry into the next.
     */
    public static byte[] bestFace;
    public static byte[] serverBestFace;
    public static byte[] clipedBestFace;

    public Builder() {
        // Constructing a Builder resets both configs to fresh defaults, so settings stored through
        // the static setters before it are lost.
        clear(false);
    }



    /**
     * 清除人脸图像及配置项
     */
    public static void clear(boolean isDestroy) {
        clearFaceInfo();
        clearConfig(isDestroy);
    }

    public static void clearConfig(boolean isDestroy) {
        // With isDestroy true both configs become null, and a new config must be set before the
        // deprecated setters are used, since they call into liveConfig.
        if (isDestroy) {
            ocrConfig = null;
            liveConfig = null;
        } else {
            liveConfig = new CwLiveConfig();
            ocrConfig = new CwOcrConfig();
        }
    }

    /**
     * 清除临时人脸图像
     */
    public static void clearFaceInfo() {
        serverBestFace = null;
        bestFace = null;
        clipedBestFace = null;
    }

    /**
     * 获取算法版本号
     *
     * @param context  上下文
     * @param path 模型路径
     * @param licence  使用码
     * @return 算法版本号
     */
    public static String getAlgorithmVersion(Context context, String path, String licence) {
        // A temporary detector is initialised just to read its version and is released right
        // after; concatenating with an empty string turns a null version into the text null.
        FaceDetector mFaceDetector = new FaceDetector();
        mFaceDetector.init(context, path, licence);
        String version = mFaceDetector.getVersion();
        mFaceDetector.release();

        return version + "";
    }

    public static CwLiveConfig getCwLiveConfig() {
        return liveConfig;
    }

    public static CwOcrConfig getCwOcrConfig() {
        return ocrConfig;
    }

    public static String getSdkVersion() {
        // Returns a fixed version string, independent of the algorithm version read from the
        // model.
        return "CWE-liveness-Android-V5.2.8.20220225";
    }

    public static void setCwLiveConfig(CwLiveConfig config) {
        liveConfig = Util.checkNotNull(config);
    }

    public static void setCwOcrConfig(CwOcrConfig config) {
        ocrConfig = Util.checkNotNull(config);
    }

    public static void setFaceResult(Context context, int resultCode) {
        // The result code travels as the resultCode extra of a local broadcast, so only receivers
        // registered in this app's process see it.
        Intent intent = new Intent("action.broadcast.live");
        intent.setClassName(context.getPackageName(), "LiveBroadcastReceiver");
        intent.putExtra("resultCode", resultCode);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void startActivity(Context context, Class cls) {
        // Uses the stored liveConfig, so the last config set, or the defaults, decide which screen
        // opens.
        startLiveActivty(context, liveConfig, cls);
    }

    /**
     * 启动视频活体界面
     *
     * @param context 上下文
     * @param config  配置
     */
    public static void startLiveActivty(Context context, CwLiveConfig config, Class cls) {
        liveConfig = Util.checkNotNull(config);
        // The caller's class is used only when the ready page is shown; otherwise the landscape
        // flag picks one of the two built-in live screens.
        if (!config.isShowReadyPage()) {
            cls = config.isLandscape()
                    ? LiveActivityLandscape.class
                    : LiveActivity.class;
        }

        clearFaceInfo();
        Intent intent = new Intent(context, cls);
        // Activities are ContextThemeWrapper instances; any other context, such as an application
        // context, needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof ContextThemeWrapper)
                && !(context instanceof android.support.v7.view.ContextThemeWrapper)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    public static void startOcrActivity(Context context, CwOcrConfig config) {
        ocrConfig = Util.checkNotNull(config);

        Intent intent = null;
        // Card types 4 and 5 open the Macao camera screen, and every other type opens the general
        // OCR screen.
        if (config.getCardType() == 4
                || config.getCardType() == 5) {
            intent = new Intent(context, MacaoOcrCameraActivity.class);
        } else {
            intent = new Intent(context, OcrActivity.class);
        }
        if (!(context instanceof ContextThemeWrapper)
                && !(context instanceof android.support.v7.view.ContextThemeWrapper)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    @Deprecated
    public Builder setPlaySound(boolean isPlay) {
        liveConfig.playSound(isPlay);
        return this;
    }

    @Deprecated
    public Builder setEnterGuidePage(boolean isEnter) {
        liveConfig.showReadyPage(isEnter);
        return this;
    }

    @Deprecated
    public Builder setResultCallBack(ResultCallBack back) {
        liveConfig.resultCallBack(back);
        return this;
    }

    @Deprecated
    public void setFaceResult(
            Context context,
            int resultCode,
            double similarity,
            String code,
            String errMsg) {
        // Only resultCode is broadcast; similarity, code and errMsg are not passed on.
        setFaceResult(context, resultCode);
    }

    @Deprecated
    public void setFaceLiveResult(Context context, int resultCode1, int resultCode2) {
        // Only the second code is forwarded.
        setFaceResult(context, resultCode2);
    }

    @Deprecated
    public Builder setAntiHackMethod(int hackMode) {
        liveConfig.hackMode(hackMode);
        return this;
    }

    @Deprecated
    public Builder setLiveTime(int time) {
        liveConfig.actionStageTimeout(time);
        return this;
    }

    @Deprecated
    public Builder setLiveCount(int number) {
        liveConfig.actionCount(number);
        return this;
    }

    @Deprecated
    public Builder setLiveList(ArrayList<Integer> liveList) {
        liveConfig.actionList(liveList);
        return this;
    }

    @Deprecated
    public Builder setLives(List<Integer> liveList, int time, boolean remote, boolean returnPic, int waitTime) {
        // The time argument sets the action count, and remote sets the random-action flag.
        liveConfig.actionList(liveList).actionCount(time).randomAction(remote).returnActionPic(returnPic);
        return this;
    }

    @Deprecated
    public Builder setFrontDetectCallback(FrontDetectCallback callback) {
        liveConfig.frontDetectCallback(callback);
        return this;
    }

    @Deprecated
    public Builder setFrontLiveFace(FrontLiveCallback callback) {
        liveConfig.frontLiveCallback(callback);
        return this;
    }

    @Deprecated
    public Builder setLivesPicReturn(boolean include) {
        liveConfig.returnActionPic(include);
        return this;
    }

    @Deprecated
    public Builder isServerLive(boolean serverAuth) {
        // Example: isServerLive(true) sets hack mode 2 and isFrontHack(true) sets 1, so the two
        // setters map the same boolean to opposite modes.
        liveConfig.hackMode(serverAuth ? 2 : 1);
        return this;
    }

    @Deprecated
    public Builder isFrontHack(boolean serverAuth) {
        liveConfig.hackMode(serverAuth ? 1 : 2);
        return this;
    }

    @Deprecated
    public Builder isResultPage(boolean isShow) {
        // One flag controls both the success and the failure result pages.
        liveConfig.showSuccessResultPage(isShow);
        liveConfig.showFailResultPage(isShow);
        return this;
    }

    @Deprecated
    public Builder setLicence(String licence) {
        liveConfig.licence(licence);
        return this;
    }

    @Deprecated
    public Builder setLogImagePath(String path) {
        liveConfig.saveLogoPath(path);
        return this;
    }

}
