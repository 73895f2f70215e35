/*
 * Runs a multi-step face liveness session inside a fragment. A worker thread initialises the SDK
 * through the presenter. The camera opens on resume and its preview frames go to the presenter,
 * which reports back through the LiveView callbacks. Steps run in order from execActionList, and
 * each step is staged through delayed main-thread messages that show the step, play a tip, start a
 * per-second countdown and then tell the presenter to start the action. After every action passes,
 * front verification combines the hack result with the re-capture images taken after each step
 * into one result code, which doCallback delivers at most once. Most UI hooks only log here, and
 * subclasses override them.
 */
package cn.lansatec.libproject.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import lansatec.live.define.CwImageAngle;
import lansatec.live.define.CwImageFormat;
import lansatec.live.define.CwImageMirror;

import cn.lansatec.ScreenImage;
import cn.lansatec.libproject.Builder;
import cn.lansatec.libproject.MainHandler;
import cn.lansatec.libproject.base.CwBaseFragment;
import cn.lansatec.libproject.camera.CwCameraView;
import cn.lansatec.libproject.camera.CwGLSurfaceCamera;
import cn.lansatec.libproject.camera.CwVideoRecordView;
import cn.lansatec.libproject.camera.Size;
import cn.lansatec.libproject.config.CwLiveConfig;
import cn.lansatec.libproject.entity.ErrorInfo;
import cn.lansatec.libproject.entity.LiveInfo;
import cn.lansatec.sdk.entity.live.FaceDetectFrame;
import cn.lansatec.sdk.entity.live.FaceInfo;
import cn.lansatec.util.DeviceUtil;
import cn.lansatec.util.ImgUtil;
import cn.lansatec.util.LoggerUtil;
import cn.lansatec.util.PermissionUtil;
import cn.lansatec.util.RootUtil;
import cn.lansatec.util.ThreadManager;
import cn.lansatec.util.UiUtil;
import cn.lansatec.util.Util;
import cn.obdavio.sdk.zallero.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CwBaseLiveFragment extends CwBaseFragment implements LiveContract.LiveView {

    /**
     * Delay in ms before the step view, voice and countdown messages fire when sound is on; with
     * sound off onActionFinish uses 200 instead.
     */
    public static final int DEFAULT_DEALY_UPDATE_UI = 1000;
    /**
     * Delay in ms before the presenter starts the next action when sound is on; with sound off it
     * is 500, and the preparation action (type 1) uses its own longer value.
     */
    public static final int DEFAULT_DEALY_ACTION_DETECT = 1300;
    /**
     * Voice type sent to startTipsVoice after an action other than the preparation action passes.
     */
    public static final int VOICE_TYPE_PASS = 6;

    /**
     * Message codes for the main-thread handler; any other code is passed to
     * dispatchHandleMessage, so subclass codes must avoid 2000 to 2010.
     */
    public final int MESSAGE_UPDATE_TIPS = 2000;
    public final int MESSAGE_ACTION_FINISH = 2001;
    public final int MESSAGE_SHOW_HACK_DIALOG = 2002;
    public final int MESSAGE_COUNT_DOWN = 2003;
    public final int MESSAGE_STEP_VIEW = 2004;
    public final int MESSAGE_PLAY_VOICE = 2005;
    public final int MESSAGE_SET_MAX_PROGRESS = 2006;
    public final int MESSAGE_DISMISS_PROGRESS = 2007;
    public final int MESSAGE_INIT_FAIL = 2008;
    public final int MESSAGE_ROOT_FAIL = 2009;
    public final int MESSAGE_DELAYED_EXIT = 2010;

    public CwCameraView cwCameraView;
    public CwVideoRecordView cwVideoRecordView;
    public LiveContract.LivePresenter mPresenter;
    public CwLiveConfig mConfig;
    public CwLiveCallback mCwLiveCallback = null;
    public LocalBroadcastManager localBroadcastManager;
    public LiveBroadcastReceiver liveBroadcastReceiver;

    /**
     * Ordered action types for this session, replaced on every restart; entry currentStep-1 is the
     * action in progress, and type 1 is treated as the preparation stage.
     */
    public List<Integer> execActionList;
    public volatile boolean isStartActivity;  //是否已经跳转页面
    public volatile boolean isSetResult;  //是否已经回调结果
    /**
     * Re-capture frames, one appended per passed action when screen checking is on; the current
     * count also decides which action the next capture is tagged with.
     */
    public final List<ScreenImage> mListScreenImage = new ArrayList<>(8);
    /**
     * Returned as the recognition rect, so this class imposes no region.
     */
    public final Rect emptyRect = new Rect();
    /**
     * Number of actions already scheduled from execActionList, which is also the index of the next
     * one; onPause steps it back by one.
     */
    public int currentStep = 0;
    public byte[] screenCaptureData;  //翻拍截图数据
    public volatile boolean isInterruptedLive;  //是否通过返回键或者切屏强制中断了活体检测
    /**
     * Set when recording starts; back and activity-restart handling delay the exit when under one
     * second has passed since then.
     */
    public long startTime;
    /**
     * Last tip id forwarded by onSwitchTips; a repeat of the same id is dropped, and lastTipsTime
     * records when it last changed.
     */
    public int lastTipsId;
    public long lastTipsTime;
    /**
     * Last camera resolution; starting at 0x0 makes the first opened camera call
     * adjustPreviewView.
     */
    public Size size = new Size(0, 0);

    public final MainHandler handler = new MainHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_UPDATE_TIPS:
                    updateTipsView(msg.arg1, msg.arg2);
                    break;
                case MESSAGE_ACTION_FINISH:
                    // Drops any other pending start, so only this action begins; arg1 carries the
                    // action type.
                    handler.removeMessages(MESSAGE_ACTION_FINISH);
                    // 开始检测下一个动作
                    LoggerUtil.d("CwBaseLiveFragment.startNextActionDetect：开始检测下一个动作：" + msg.arg1);
                    mPresenter.startAction(msg.arg1);
                    break;
                case MESSAGE_SHOW_HACK_DIALOG:
                    showHackDialog();
                    break;
                case MESSAGE_COUNT_DOWN:
                    // Self-rescheduling tick where arg1 is seconds left. With 3 the UI shows 3, 2
                    // and 1 one second apart, then 0 fails with 703, so the timeout fires three
                    // seconds after the first tick.
                    if (msg.arg1 > 0) {
                        updateProgressBar(msg.arg1);
                        msg.arg1--;
                        Message message = handler.obtainMessage(MESSAGE_COUNT_DOWN, msg.arg1, 0);
                        handler.sendMessageDelayed(message, 1000);
                    } else {
                        updateProgressBar(msg.arg1);
                        //倒计时结束，提示检测超时
                        detectFail(false, 703);
                    }
                    break;
                case MESSAGE_STEP_VIEW:
                    updateStepView(msg.arg1);
                    break;
                case MESSAGE_PLAY_VOICE:
                    startTipsVoice(msg.arg1);
                    break;
                case MESSAGE_SET_MAX_PROGRESS:
                    setMaxProgress(msg.arg1);
                    break;
                case MESSAGE_DISMISS_PROGRESS:
                    dismissProgress(msg.arg1);
                    break;
                case MESSAGE_INIT_FAIL:
                    onInitFail(msg.arg1);
                    break;
                case MESSAGE_ROOT_FAIL:
                    // 设备环境不安全
                    Toast.makeText(getContext(), getString(R.string.cw_live_unsafe_environment), Toast.LENGTH_SHORT).show();
                    // The root failure is reported immediately, so dispatchFail is not consulted.
                    detectFail(true, 709);
                    break;
                case MESSAGE_DELAYED_EXIT:
                    int errorCode = msg.arg1;
                    // Queued by onBackPressed with 712 or onActivityRestart with 705; 712 finishes
                    // the activity and reports a cancel, and any other code becomes a normal
                    // failure.
                    if (errorCode == 712) {
                        finishActivity();
                        if (Builder.getCwLiveConfig().getFrontDetectCallback() != null) {
                            Builder.getCwLiveConfig().getFrontDetectCallback().onLivenessCancel(712);
                        }
                    } else {
                        detectFail(false, errorCode);
                    }
                    break;
                default:
                    // Unknown codes go to the subclass hook.
                    dispatchHandleMessage(msg);
                    break;
            }
            return false;
        }
    });

    /**
     * Runs on the SDK init worker thread after a successful init. On a rooted device with
     * interception on, failure 709 is posted to the main thread, 1.5 s later if a recorder exists.
     * With interception off, the front callback is told 709 and detection continues.
     */
    private void checkRoot() {
        // 对Root环境检查
        if (mConfig.isCheckRuntimeEnvironment() && RootUtil.isDeviceRooted(mConfig.isCheckBusyBox())) {
            if (mConfig.isInterceptUnsafeRuntimeEnvironment()) {
                LoggerUtil.w("当前设备环境不安全！暂时无法使用该功能！");
                long delayTime = cwVideoRecordView == null ? 0 : 1500; // 有录像控件时延迟处理
                handler.sendEmptyMessageDelayed(MESSAGE_ROOT_FAIL, delayTime);
            } else {
                // With interception off and no front callback, a rooted device is ignored.
                if (mConfig.getFrontDetectCallback() == null) {
                    return;
                }
                LoggerUtil.w("当前设备环境不安全!");
                mConfig.getFrontDetectCallback().onLivenessFail(new ErrorInfo(709));  // 继续活体检测
            }
        }
    }

    /**
     * 没有进行照片核验的错误，直接返回用户，由用户控制是否重新活体检测
     */
    private void detectFail(boolean immediately, int errorCode) {
        // The presenter and any recording are stopped before reporting, so recording has stopped
        // by the time doCallback reads the video bytes.
        mPresenter.stopAction();
        if (cwVideoRecordView != null && cwVideoRecordView.isRecordVideo())
            cwVideoRecordView.stopRecord();
        // Unless immediate, the subclass can hold back the report through dispatchFail; the base
        // returns true, and a false return leaves this failure unreported here.
        if (immediately || dispatchFail(errorCode, getCurrentAction())) {
            doCallback(true, false, false, errorCode, null);
        }
    }

    public final int getCurrentAction() {
        if (execActionList == null) {
            return 1;  // 防止getCurrentAction方法在初始化的时候出现异常
        }
        // currentStep counts scheduled actions, so the running one is at currentStep-1, and 0 maps
        // to index 0. After the first startNextActionDetect currentStep is 1 and this returns
        // entry 0.
        int step = currentStep == 0 ? 0 : currentStep - 1;
        return execActionList.get(step);
    }

    public final int getCurrentStep() {
        return currentStep;
    }

    /**
     * 初始化SDK错误
     */
    private void onInitFail(int errorCode) {
        // Only 718 is kept; every other non-zero init code becomes 714.
        if (errorCode == 718) {
            errorCode = 718;
        } else {
            errorCode = 714;
        }
        LoggerUtil.e("CwBaseLiveFragment.onCreateView：SDK初始化失败");
        // Reports at once, without dispatchFail, when the fail result page is disabled.
        detectFail(!mConfig.isShowFailResultPage(), errorCode);
    }

    @Override
    public final void setLiveConfig(CwLiveConfig config) {
        // Must be set before onCreateView, because the init worker and most handlers read mConfig
        // without checking it.
        mConfig = Util.checkNotNull(config);
    }

    @Override
    public final void setPresenter(LiveContract.LivePresenter presenter) {
        // Must be set before onCreateView, whose worker thread calls initSdk on it.
        mPresenter = Util.checkNotNull(presenter);
    }

    @Override
    public Rect getRecogRect() {
        return emptyRect;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered here and unregistered in onDetach, listening only for the
        // "action.broadcast.live" action.
        localBroadcastManager = LocalBroadcastManager.getInstance(context);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.broadcast.live");
        liveBroadcastReceiver = new LiveBroadcastReceiver();
        localBroadcastManager.registerReceiver(liveBroadcastReceiver, intentFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // SDK init runs off the main thread. A non-zero code is posted back to the handler, and on
        // success initAlgorithmSuccess and checkRoot run on this worker thread.
        ThreadManager.execute(new Runnable() {
            @Override
            public void run() {
                int ret = mPresenter.initSdk();
                if (ret != 0) {
                    Message msg = handler.obtainMessage(MESSAGE_INIT_FAIL, ret, 0);
                    long delayTime = cwVideoRecordView == null ? 0 : 1500; // 有录像控件时延迟处理
                    handler.sendMessageDelayed(msg, delayTime);
                } else {
                    initAlgorithmSuccess();
                    checkRoot();
                }
            }
        });
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Hook called on the init worker thread, not the main thread, after initSdk returns 0.
     */
    public void initAlgorithmSuccess() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera opens on every resume, and its open callback restarts the action sequence.
        openCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears every pending step, tip, countdown and delayed-exit message, so none fires while
        // paused.
        handler.removeCallbacksAndMessages(null);
        mPresenter.stopAction();
        // 停止倒计时
        stopCountDown();
        // 停止提示音
        stopTipsVoice();
        // 回退当前步骤
        if (currentStep > 0) {
            currentStep--;
        }
        stopPreviewAnim();
        // Closing also removes the frame callback, so the presenter gets no frames until the next
        // resume.
        closeCamera();
    }

    @Override
    public void onActivityRestart() {
        super.onActivityRestart();
        // Marks the session interrupted, so later preview frames are no longer fed to the
        // presenter.
        isInterruptedLive = true;
        if (cwVideoRecordView != null && System.currentTimeMillis() - startTime < 1000) {
            // 距开始录像不足1秒，延迟退出
            Message message = handler.obtainMessage(MESSAGE_DELAYED_EXIT, 705, 0);
            handler.sendMessageDelayed(message, 1200);
        } else {
            // Otherwise the 705 failure is reported now, still subject to dispatchFail.
            detectFail(false, 705);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dismissHackDialog();
        // SDK release runs on a worker thread, like init.
        ThreadManager.execute(new Runnable() {
            @Override
            public void run() {
                mPresenter.releaseSdk();
            }
        });
        if (cwVideoRecordView != null) {
            cwVideoRecordView.release();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Skips unregistering when onAttach never registered the receiver.
        if (localBroadcastManager != null && liveBroadcastReceiver != null) {
            localBroadcastManager.unregisterReceiver(liveBroadcastReceiver);
        }
    }

    public final void openCamera() {
        // Without camera permission nothing opens, so no frames arrive and no detection starts.
        if (PermissionUtil.checkPremissions(getContext(), "android.permission.CAMERA")) {
            LoggerUtil.d("CwBaseLiveFragment.openCamera：打开相机");
            // Registers the callback that feeds frames to the presenter and restarts detection
            // once the camera opens.
            cwCameraView.addCallback(cameraCallback);
            cwCameraView.start();
            startPreviewAnim();
        }
    }

    public final void closeCamera() {
        // Uses the same permission check as openCamera, so stop and callback removal pair with an
        // earlier start.
        if (PermissionUtil.checkPremissions(getContext(), "android.permission.CAMERA")) {
            LoggerUtil.d("CwBaseLiveFragment.closeCamera：关闭相机");
            cwCameraView.stop();
            cwCameraView.removeCallback(cameraCallback);
        }
    }

    @Override
    public void onBackPressed() {
        // A back press within one second of recording start waits 1.2 s and then exits through
        // MESSAGE_DELAYED_EXIT with 712. Otherwise the activity handles back now and 712 is
        // reported as a cancel.
        if (cwVideoRecordView != null && System.currentTimeMillis() - startTime < 1000) {
            Message message = handler.obtainMessage(MESSAGE_DELAYED_EXIT, 712, 0);
            handler.sendMessageDelayed(message, 1200);
        } else {
            super.onBackPressed();
            // Reads the callback from the global Builder config rather than mConfig.
            if (Builder.getCwLiveConfig().getFrontDetectCallback() != null) {
                Builder.getCwLiveConfig().getFrontDetectCallback().onLivenessCancel(712);
            }
        }
    }

    /**
     * Receives handler messages whose code is not one of the codes above.
     */
    public void dispatchHandleMessage(Message msg) {

    }

    public void start2ResultPage(int errorCode) {
        // isStartActivity is set here and never reset in this class, so later calls and result
        // broadcasts are ignored.
        if (isStartActivity)
            return;
        isStartActivity = true;
        LoggerUtil.d("CwBaseLiveFragment.start2ResultPage 跳转至结果页面  " + errorCode);
    }

    /**
     * 设置最大倒计时
     */
    public void setMaxProgress(int time) {
        LoggerUtil.d("CwBaseLiveFragment.setMaxProgress 设置最大倒计时：");
    }

    /**
     * 更新提示信息
     */
    public void updateTipsView(int info, int action) {
        // Runs on the main thread through MESSAGE_UPDATE_TIPS; info is the tip id and action the
        // action type passed to onSwitchTips.
        LoggerUtil.d(String.format(Locale.CHINA, "CwBaseLiveFragment.updateTipsView：更新提示信息（info = %d,antion = %d）", info, action));
    }

    /**
     * 播放提示音
     */
    public void startTipsVoice(int voiceType) {
        // Called with each new step's action type, and with VOICE_TYPE_PASS after an action
        // passes.
        LoggerUtil.d("CwBaseLiveFragment.startTipsVoice 播放提示音：" + voiceType);
    }

    public void stopTipsVoice() {
        LoggerUtil.d("CwBaseLiveFragment.stopTipsVoice 停止提示音：");
    }

    /**
     * 更新进度条
     */
    public void updateProgressBar(int time) {
        // Receives the seconds left, once per second, down to 0.
        LoggerUtil.d("CwBaseLiveFragment.updateProgressBar 更新倒计时：" + time);
    }

    /**
     * 隐藏或显示倒计时控件
     */
    public void dismissProgress(int is) {
        // Called with 0 to show the countdown, or with 4 to hide it when the timeout is not
        // positive.
        LoggerUtil.d("CwBaseLiveFragment.dismissProgress 隐藏或显示倒计时控件：" + is);
    }

    /**
     * 显示开始动画
     */
    public void startPreviewAnim() {
        LoggerUtil.d("CwBaseLiveFragment.startPreviewAnim 开始预览动画");
    }

    /**
     * 隐藏开始动画
     */
    public void stopPreviewAnim() {
        LoggerUtil.d("CwBaseLiveFragment.stopPreviewAnim 停止预览动画");
    }

    /**
     * 显示下一个活体动作的提示信息
     */
    public void updateStepView(int actionType) {
        LoggerUtil.d("CwBaseLiveFragment.updateStepView 更新动作提示信息：" + actionType);
    }

    /**
     * 根据结果进行回调
     */
    public final void doCallback(boolean isFail, boolean isVerifyCallback, boolean isSuccess, int errorCode, LiveInfo info) {
        // isSetResult lets only the first result through; later successes, failures and timeouts
        // are dropped, even after restartActionDetect, which does not reset it.
        if (isSetResult)
            return;
        isSetResult = true;
        boolean hasCallback = false;
        byte[] videoData;
        ErrorInfo errorInfo = null;
        // With a recorder, the video bytes go into the LiveInfo on success (618) or into a new
        // ErrorInfo otherwise, and the video cache is then deleted.
        if (cwVideoRecordView != null) {
            videoData = cwVideoRecordView.getBytesVideo();
            if (errorCode == 618) {
                info.setVideoData(videoData);
            } else {
                errorInfo = new ErrorInfo();
                errorInfo.setVideoData(videoData);
            }
            cwVideoRecordView.deleteVideoCache();
        }
        // A front callback receives either the success info, with the preparation screenshot and
        // the best face also stored in Builder, or the error info carrying the code.
        if (mConfig.getFrontDetectCallback() != null) {
            hasCallback = true;
            if (errorCode == 618) {
                try {
                    info.setScreenCaptureData(screenCaptureData);
                } catch (Exception e) {
                    LoggerUtil.e("CwBaseLiveFragment 生成准备阶段截图出错：" + e.getMessage());
                }
                Builder.bestFace = info.getBestFace();
                mConfig.getFrontDetectCallback().onLivenessSuccess(info);
            } else {
                if (errorInfo == null) {
                    errorInfo = new ErrorInfo();
                }
                errorInfo.setErrorCode(errorCode);
                mConfig.getFrontDetectCallback().onLivenessFail(errorInfo);
            }
        }
        // The result page hook runs when there is no front callback, or when isFail is true even
        // though the callback was told. For example, 618 with a callback returns here, while 706
        // with a callback still reaches start2ResultPage.
        if (hasCallback && !isFail) {
            return;
        }
        start2ResultPage(errorCode);
    }

    public boolean dispatchFail(int errorCode, int actionType) {
        // Hook for failures coming from detectFail; returning false stops doCallback. The base
        // always reports.
        return true;
    }

    public void dispatchFrontVerfyEnd(boolean fail, boolean isSuccess, int errorCode, LiveInfo info) {
        // Subclasses can override this to act on the front verification result before or instead
        // of doCallback.
        doCallback(fail, true, isSuccess, errorCode, info);
    }

    /**
     * 每一步动作检测通过后对动作进行截图，并更新动作提示
     */
    @Override
    public final void onActionFinish(int actionType, FaceDetectFrame lastFrame) {
        // 请求翻拍检测截图
        if (mConfig.isCheckScreen()) {
            // Requests a capture of this moment; onCameraCapture appends it to mListScreenImage,
            // which onFrontVerifyEnd waits to fill.
            cwCameraView.requestCapture();
        }
        // 回调动作检测成功
        if (mCwLiveCallback != null) {
            mCwLiveCallback.onActionFinished(actionType);
        }
        LoggerUtil.d("CwBaseLiveFragment.onActionFinish：动作检测通过，当前动作：" + actionType);
        // Stops the passed action and its countdown before the next step is scheduled.
        mPresenter.stopAction();
        stopCountDown();
        // getCurrentAction still points at the action that just passed, so no pass sound plays for
        // the preparation action.
        if (getCurrentAction() != 1) {
            startTipsVoice(VOICE_TYPE_PASS);
        }
        // After the last action no further step is scheduled.
        if (currentStep >= execActionList.size()) {
            return;
        }
        // With sound on, the step view appears after 1000 ms and the action starts after 1300 ms;
        // with sound off, after 200 and 500 ms.
        int tipDelayTime = mConfig.isPlaySound() ? DEFAULT_DEALY_UPDATE_UI : 200;
        int actionDelayTime = mConfig.isPlaySound() ? DEFAULT_DEALY_ACTION_DETECT : 500;
        startNextActionDetect(tipDelayTime, actionDelayTime);
    }

    public final void startNextActionDetect(int tipDelayTime, int actionDelayTime) {
        // Returns when every action has already been scheduled.
        if (execActionList.size() == currentStep) {
            return;
        }
        // The post-increment makes currentStep count this action, so getCurrentAction now returns
        // it.
        int actionType = execActionList.get(currentStep++);
        Message message = handler.obtainMessage(MESSAGE_STEP_VIEW, actionType, 0);
        handler.sendMessageDelayed(message, tipDelayTime);
        // 开始计时
        int timeOut;
        // The preparation action uses its own timeout and overrides the caller's start delay: 1500
        // ms with sound, 1000 ms without.
        if (actionType == 1) {
            timeOut = mConfig.getPrepareStageTimeout();
            actionDelayTime = mConfig.isPlaySound() ? DEFAULT_DEALY_ACTION_DETECT + 200 : 1000;
        } else {
            timeOut = mConfig.getActionStageTimeout();
        }
        // The countdown, voice and step view all start after tipDelayTime, while the presenter
        // starts the action after actionDelayTime.
        startCountDown(tipDelayTime, timeOut);
        message = handler.obtainMessage(MESSAGE_PLAY_VOICE, actionType, 0);
        handler.sendMessageDelayed(message, tipDelayTime);
        message = handler.obtainMessage(MESSAGE_ACTION_FINISH, actionType, 0);
        handler.sendMessageDelayed(message, actionDelayTime);
    }

    /**
     * 所有动作检测完毕，启动前端防Hack
     */
    @Override
    public final void onFrontVerifyStart() {
        LoggerUtil.d("CwBaseLiveFragment.onFrontVerifyStart：所有动作全部检测通过，开启前端验证");
        // 停止动作检测
        mPresenter.stopAction();
        // 停止计时
        stopCountDown();
        // The hack dialog is shown 200 ms later on the main thread.
        handler.sendEmptyMessageDelayed(MESSAGE_SHOW_HACK_DIALOG, 200);
    }

    /**
     * 前端防Hack检测完毕，返回给用户检测结果
     */
    @Override
    public final void onFrontVerifyEnd(LiveInfo info, boolean hackResult) {
        LoggerUtil.d("CwBaseLiveFragment.onFrontVerifyEnd：前端防Hack验证结果：" + hackResult);
        // 截屏图片检测
        boolean imageCheck = true;
        boolean isCheckScreen = mConfig.isCheckScreen();
        // Only for the GL camera, this sleeps in 10 ms steps on the calling thread until there is
        // one capture per action, and returns with no result if interrupted.
        if (isCheckScreen && cwCameraView.getImpl() instanceof CwGLSurfaceCamera) {
            while (mListScreenImage.size() != execActionList.size()) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    return;
                }
            }
            imageCheck = mPresenter.checkScreenImages(mListScreenImage);
            LoggerUtil.d("CwBaseLiveFragment.onFrontVerifyEnd：imageCheck：" + imageCheck);
        }
        int errorCode;
        // With front hack on, 618 needs both checks, a failed image check gives 719, and a failed
        // hack alone gives 706. With it off, only the image check counts: hackResult false and
        // imageCheck true still give 618.
        if (mConfig.isFrontHack()) {
            if (hackResult && imageCheck) {
                errorCode = 618;//表示临时活体内成功
            } else if (!imageCheck) {
                errorCode = 719;
            } else {
                errorCode = 706;
            }
        } else {
            if (!imageCheck) {
                errorCode = 719;
            } else {
                errorCode = 618;//表示临时活体内成功
            }
        }
        boolean fail = errorCode != 618;
        // isSuccess needs both checks whatever the front hack setting, so it can be false next to
        // code 618 when front hack is off.
        boolean isSuccess = !(!hackResult || !imageCheck);
        dispatchFrontVerfyEnd(fail, isSuccess, errorCode, info);
    }

    public void showHackDialog() {
        LoggerUtil.d("CwBaseLiveFragment.showHackDialog 显示后端Hack loading框 ");
    }

    public void dismissHackDialog() {
        LoggerUtil.d("CwBaseLiveFragment.dismissHackDialog 隐藏后端Hack loading框 ");
    }

    /**
     * Called on the preparation capture with its frame converted from BGR; the returned bytes
     * become screenCaptureData, later attached to a successful LiveInfo.
     */
    public byte[] getPrepareScreenData(Bitmap bitmap) {
        // 子类可扩展准备阶段截图
        return null;
    }

    public void setCwLiveCallback(CwLiveCallback cwLiveCallback) {
        // The callback is told each passed action through onActionFinished.
        mCwLiveCallback = cwLiveCallback;
    }

    @Override
    public void onFaceInfo(FaceInfo[] faceInfos, int detectRet) {
    }

    @Override
    public final void onSwitchTips(int info, int action) {
        // 相同就不更新
        if (lastTipsId == info) {
            return;
        }
        LoggerUtil.d(String.format(Locale.CHINA, "CwBaseLiveFragment.onSwitchTips：更新提示信息（info = %d,antion = %d）", info, action));
        // Only the tip id is compared, so an action change that keeps the same id sends no update.
        lastTipsId = info;
        lastTipsTime = System.currentTimeMillis();
        Message message = handler.obtainMessage(MESSAGE_UPDATE_TIPS, info, action);
        message.sendToTarget();
    }

    @Override
    public final void onAttack(int attackType) {
        LoggerUtil.d("CwBaseLiveFragment.onAttack：检测到攻击，攻击类型：" + attackType);
        // 停止倒计时
        stopCountDown();
        // The attack type is passed on as the failure code.
        detectFail(false, attackType);
    }

    /**
     * 系统开始准备倒计时
     */
    private void startCountDown(int delayTime, int timeOut) {
        // 先停止之前的倒计时
        stopCountDown();
        LoggerUtil.d("CwBaseLiveFragment.startCountDown：开始倒计时，倒计时时间：" + timeOut);
        // A non-positive timeout hides the countdown and never times out. Otherwise show, max and
        // first tick all fire after delayTime: with timeOut 5 and delay 1000, 5 shows at 1 s and
        // the 703 failure comes at 6 s.
        if (timeOut <= 0) {
            LoggerUtil.d("CwBaseLiveFragment.startCountDown：倒计时时间<=0，隐藏倒计时控件：");
            Message message = handler.obtainMessage(MESSAGE_DISMISS_PROGRESS, 4, 0);
            handler.sendMessageDelayed(message, delayTime);
        } else {
            // 显示倒计时控件
            Message message = handler.obtainMessage(MESSAGE_DISMISS_PROGRESS, 0, 0);
            handler.sendMessageDelayed(message, delayTime);
            // 设置最大进度条
            message = handler.obtainMessage(MESSAGE_SET_MAX_PROGRESS, timeOut, 0);
            handler.sendMessageDelayed(message, delayTime);
            // 开始计时
            message = handler.obtainMessage(MESSAGE_COUNT_DOWN, timeOut, 0);
            handler.sendMessageDelayed(message, delayTime);
        }
    }

    /**
     * 停止计时
     */
    private void stopCountDown() {
        LoggerUtil.d("CwBaseLiveFragment.stopCountDown：停止倒计时");
        // Only the tick is removed, so already-queued show and max-progress messages still fire.
        handler.removeMessages(MESSAGE_COUNT_DOWN);
    }

    /**
     * 重新开始活体检测
     */
    public final void restartActionDetect() {
        LoggerUtil.d("CwBaseLiveFragment.restartActionDetect：重置活体检测：");
        // Clears the captures and the preparation screenshot, draws a new random action list, and
        // schedules its first step with no tip delay.
        mListScreenImage.clear();
        screenCaptureData = null;
        mPresenter.stopAction();
        execActionList = mConfig.getRandomActionList();
        currentStep = 0;
        Builder.clearFaceInfo();
        startNextActionDetect(0, mConfig.isPlaySound() ? DEFAULT_DEALY_ACTION_DETECT : 200);
    }

    /**
     * startTime is set even without a recorder, but the exit delay only checks it when one exists.
     */
    public void startVideoRecord() {
        if (cwVideoRecordView != null) {
            if (!cwVideoRecordView.isInit()) {
                // The recorder is set up on first use, with audio as configured.
                cwVideoRecordView.init(mConfig.isRecordAudio());
            }
            cwVideoRecordView.startRecord();
        }
        startTime = System.currentTimeMillis();
    }

    public void adjustPreviewView(Size size, Point screenSize, int orientation) {
        LoggerUtil.d("CwBaseLiveFragment.adjustPreviewView 更新预览控件大小");
    }

    public void setVideoRecordStatus(boolean isRecord) {
        if (cwVideoRecordView != null)
            cwVideoRecordView.setVideoRecordStatus(isRecord);
    }

    /**
     * 停止录像
     */
    public void stopVideoRecord() {
        if (cwVideoRecordView != null)
            cwVideoRecordView.stopRecord();
    }

    public void stopActionDetect() {
        // Stops detection, recording, countdown and tips without reporting a result;
        // restartActionDetect starts a new sequence.
        LoggerUtil.d("CwBaseLiveFragment.restartActionDetect：停止活体检测：");
        mPresenter.stopAction();
        if (cwVideoRecordView != null && cwVideoRecordView.isRecordVideo())
            cwVideoRecordView.stopRecord();
        stopCountDown();
        stopTipsVoice();
    }

    /**
     * 切换摄像头
     */
    public final void chooseCamera(int cameraId) {
        // The same facing does nothing; otherwise detection restarts from the first action with a
        // new list.
        if (cwCameraView.getFacing() == cameraId)
            return;
        // 切换摄像头先停止活体检测
        mPresenter.stopAction();
        cwCameraView.setFacing(cameraId);
        restartActionDetect();
    }

    /**
     * 相机帧回调
     */
    public CwCameraView.Callback cameraCallback = new CwCameraView.Callback() {
        /**
         * 相机帧回调
         */
        @Override
        public void onPreviewFrame(CwCameraView cameraView, byte[] data, int width, int height, int type, int livenessDirection, int direction) {
            super.onPreviewFrame(cameraView, data, width, height, type, livenessDirection, direction);
            // Once interrupted by an activity restart, frames are dropped for good, since this
            // class never clears the flag.
            if (isInterruptedLive) {
                return;
            }
            mPresenter.feedFrame(data, width, height, type, livenessDirection, direction);
        }

        /**
         * 相机帧捕获(翻拍)回调
         */
        @Override
        public void onCameraCapture(byte[] data, int[] extra, int width, int height) {
            super.onCameraCapture(data, extra, width, height);
            ScreenImage screenImage = new ScreenImage();
            screenImage.format = new CwImageFormat(1);
            // On single-camera devices of two listed models the capture is marked not mirrored;
            // elsewhere facing 1 means no mirror and any other facing mirrors.
            if (Camera.getNumberOfCameras() == 1 && ("ATH-AL00".equals(DeviceUtil.getSystemModel())
                    || "ATH-TL00H".equals(DeviceUtil.getSystemModel()))) {
                screenImage.mirror = new CwImageMirror(0);
            } else {
                screenImage.mirror = new CwImageMirror(cwCameraView.getFacing() == 1 ? 0 : 1);
            }
            screenImage.angle = new CwImageAngle(0);
            screenImage.width = width;
            screenImage.height = height;
            screenImage.data = data;
            screenImage.dataLength = data.length;
            screenImage.reserved = 0;
            // The Nth capture is tagged with the Nth action, relying on one capture per passed
            // action, taken in order.
            screenImage.action = execActionList.get(mListScreenImage.size());
            // Keeps only the last six digits of the millisecond clock, so 1234567890123 becomes
            // 890123.
            screenImage.timestamp = System.currentTimeMillis() % 1000000;
            LoggerUtil.i(String.format(Locale.CHINA, "CwBaseLiveFragment.onActionFinish onCameraCapture,mirror = %d,angle = %d,action=%d",
                    screenImage.mirror.getValue(), screenImage.angle.getValue(), screenImage.action));
            // Only the preparation capture is converted to a bitmap for the subclass screenshot.
            if (screenImage.action == 1) {
                // 准备阶段截图
                Bitmap bitmap = ImgUtil.bgrToBitmap(data, width, height);
                screenCaptureData = getPrepareScreenData(bitmap);
            }
            mListScreenImage.add(screenImage);
        }

        @Override
        public void onCameraOpened(CwCameraView cameraView) {
            super.onCameraOpened(cameraView);
            // Once a result has been reported, reopening the camera starts neither recording nor a
            // new sequence.
            if (!isSetResult) {
                startVideoRecord();
                // The preview layout is adjusted only when the resolution changes.
                if (!size.equals(cameraView.getResolutionSize())) {
                    size = cameraView.getResolutionSize();
                    adjustPreviewView(size, UiUtil.getScreenSize(getContext()), getResources().getConfiguration().orientation);
                }
                // Each camera open before a result starts a fresh sequence from step 0.
                restartActionDetect();
            }
        }

        @Override
        public void onCameraClosed(CwCameraView cameraView) {
            super.onCameraClosed(cameraView);
            // Recording stops whenever the camera closes, for example on pause.
            stopVideoRecord();
        }
    };

    public class LiveBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing resultCode defaults to 2, which maps to 706.
            int resultCode = intent.getIntExtra("resultCode", 2);
            LoggerUtil.d("CwBaseLiveFragment.onReceive 接收到广播结果：  " + resultCode);
            // Ignored once the result page hook has run.
            if (isStartActivity)
                return;
            // 1 and 2 map to 618 and 706, 3 and 4 stop or restart detection, and any other code
            // goes straight to the result page hook.
            switch (resultCode) {
                case 1:
                    //成功
                    start2ResultPage(618);
                    break;
                case 2:
                    //没有通过
                    start2ResultPage(706);
                    break;
                case 3:
                    // 停止活体检测
                    stopActionDetect();
                    break;
                case 4:
                    // 重新启动活体检测
                    restartActionDetect();
                    break;
                default:
                    // 其他结果码
                    start2ResultPage(resultCode);
                    break;
            }
        }
    }
}
