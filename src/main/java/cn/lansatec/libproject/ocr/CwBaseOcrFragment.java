/*
 * Base fragment for card OCR that runs a camera preview, passes each frame and a subclass-chosen
 * rectangle to the presenter, and turns capture or recognition results into JPEG bytes, optional
 * saved files and config callbacks before finishing the host activity. The presenter and config
 * must be injected through setPresenter and setOcrConfig before onCreateView, which starts SDK
 * initialisation on a worker thread. onResume opens the camera, and its opened callback starts
 * capture; onPause and onDestroyView undo these steps. UI work is routed through mainHandler as
 * message codes, and subclasses supply the rectangle and rotation flag and override the empty UI
 * hooks.
 */
package cn.lansatec.libproject.ocr;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lansatec.libproject.Builder;
import cn.lansatec.libproject.MainHandler;
import cn.lansatec.libproject.base.CwBaseFragment;
import cn.lansatec.libproject.camera.CwCameraView;
import cn.lansatec.libproject.camera.Size;
import cn.lansatec.libproject.config.CwOcrConfig;
import cn.lansatec.sdk.entity.ocr.BankCardInfo;
import cn.lansatec.sdk.entity.ocr.CardInfo;
import cn.lansatec.sdk.entity.ocr.IdCardInfo;
import cn.lansatec.util.ImgUtil;
import cn.lansatec.util.LoggerUtil;
import cn.lansatec.util.PermissionUtil;
import cn.lansatec.util.ThreadManager;
import cn.lansatec.util.UiUtil;
import cn.lansatec.util.Util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Locale;

public abstract class CwBaseOcrFragment extends CwBaseFragment implements OcrContract.View2 {

    /**
     * Message codes handled by mainHandler; for MESSAGE_INIT_FAIL and MESSAGE_CAPTURE_STATUS, arg1
     * carries the error code or capture status.
     */
    public static final int MESSAGE_SHOW_RECOG_PROGRESS = 1000;
    public static final int MESSAGE_DISMISS_RECOG_PROGRESS = 1001;
    public static final int MESSAGE_RECOG_FAIL = 1002;
    public static final int MESSAGE_INIT_FAIL = 1003; // SDK初始化失败

    public static final int MESSAGE_CAPTURE_STATUS = 1004; // 抓拍状态
    /**
     * 当前的OCR抓拍配置
     */
    public CwOcrConfig mConfig;
    // 当前的Presenter
    public OcrContract.Presenter mPresenter;
    public CwCameraView cwCameraView;

    /**
     * True when the card type is 0 or 1; set both in onCreateView and in resetCardCapture.
     */
    public boolean isIdCardOcr;

    // 提示信息上一次更改时间
    public long lastTipsTime;
    // 上一次抓拍状态
    public int lastCaptureStatus;
    // Handler消息处理
    public MainHandler mainHandler = new MainHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Each listed code is handled here and returns false. Any other code goes to
            // dispatchHandleMessage, so subclasses can add their own codes outside 1000–1004.
            switch (msg.what) {
                case MESSAGE_SHOW_RECOG_PROGRESS:
                    showRecogProgrss();
                    break;
                case MESSAGE_DISMISS_RECOG_PROGRESS:
                    disMissRecogProgress();
                    break;
                case MESSAGE_RECOG_FAIL:
                    onRecogFail();
                    break;
                case MESSAGE_INIT_FAIL:
                    onInitFail(msg.arg1);
                    break;
                case MESSAGE_CAPTURE_STATUS:
                    adjustTipsView(msg.arg1);
                    break;
                default:
                    return dispatchHandleMessage(msg);
            }
            return false;
        }
    });

    /**
     * Starts at 0x0, so the first camera open with a non-zero resolution always runs
     * adjustPreviewView; a later open at the same resolution skips it.
     */
    public Size size = new Size(0, 0);

    public CwCameraView.Callback cameraCallback = new CwCameraView.Callback() {

        @Override
        public void onCameraOpened(CwCameraView cameraView) {
            super.onCameraOpened(cameraView);
            // 先拿到相机的尺寸，调整显示界面的尺寸
            if (!size.equals(cameraView.getResolutionSize())) {
                size = cameraView.getResolutionSize();
                int orientation = getResources().getConfiguration().orientation;
                // 重新调整界面
                adjustPreviewView(size, UiUtil.getScreenSize(getContext()), orientation);
            }
            // Capture is started only once the camera has opened, and it is stopped in
            // onCameraClosed.
            mPresenter.startCapture();
            LoggerUtil.i("CwBaseOcrFragment.onCameraOpened:开始抓拍");
        }

        @Override
        public void onCameraClosed(CwCameraView cameraView) {
            super.onCameraClosed(cameraView);
            mPresenter.stopCapture();
            LoggerUtil.i("CwBaseOcrFragment.onCameraOpened:停止抓拍");
        }

        @Override
        public void onPreviewFrame(CwCameraView cameraView, byte[] data, int width, int height, int stride, int format, int frameId) {
            super.onPreviewFrame(cameraView, data, width, height, stride, format, frameId);
            // A frame is dropped without reaching the presenter when the subclass returns an empty
            // rectangle.
            Rect rect = getRecogRect();
            if (rect.isEmpty()) {
                return;
            }
            // The rotation flag is refreshed on every frame, so the presenter uses the subclass's
            // value at the time of that frame.
            mPresenter.setRotate90(isNeedRotate90());
            // The stride goes in as payloadWidth, and the rectangle edges go in as the start and
            // last coordinates.
            mPresenter.recogFrame(data, width, height, stride, rect.left, rect.top, rect.right, rect.bottom);
        }
    };

    @Override
    public boolean onCardCapture(CardInfo cardInfo) {
        if (cardInfo == null) {
            return false;
        }
        // Resets the tips view to status 0 directly. This bypasses the one-second throttle in
        // onCaptureStatus and leaves lastCaptureStatus unchanged.
        mainHandler.obtainMessage(MESSAGE_CAPTURE_STATUS, 0, 0).sendToTarget();
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return false;
        }
        LoggerUtil.i("CwBaseOcrFragment.onCardCapture:抓拍成功：");
        // Only in online mode is the image encoded, the activity finished and the capture callback
        // run. Otherwise the method still returns true and the activity stays open.
        if (mConfig.isOnlineRecog()) { // 在线识别，直接将抓拍的卡信息返回上一个页面，由上一个页面进行在线识别
            // 将抓拍的CardInfo转换为Bitmap，并转换为jpg二进制数组
            Bitmap bitmap = ImgUtil.byteArrayBGRToBitmap(cardInfo.getCardData(), cardInfo.getCardWidth(), cardInfo.getCardHeight());
            cardInfo.setJpgData(bitmapToBinary(bitmap));
            // 识别结束，关闭Activity
            onRecogSuccess();
            activity.finish();
            if (mConfig.getCardCaptureCallback() != null) {
                // For example, card type 2 is saved as "CardCapture_2.jpg" in the configured
                // directory. saveFile is "" when no directory is set, and the callback runs after
                // finish() has been called.
                String saveFile = saveOutImage(bitmap, String.format(Locale.CHINA, "CardCapture_%d.jpg", cardInfo.getCardType()));
                mConfig.getCardCaptureCallback().onCardCaptureCallback(cardInfo, saveFile);
            }
        }
        return true;
    }

    /**
     * 重置抓拍类型
     * @param cardType 抓拍类型
     */
    public final void resetCardCapture(int cardType) {
        if (getActivity() == null) {
            return;
        }
        isIdCardOcr = ((cardType == 0)
                || (cardType == 1));
        // Capture is stopped before the type changes in both config and presenter, then restarted,
        // so capturing resumes with the new type.
        mPresenter.stopCapture();
        // 重新设置抓拍类型
        mConfig.cardType(cardType);
        mPresenter.setCardType(cardType);
        mPresenter.startCapture();
        LoggerUtil.i("CwBaseOcrFragment.resetCardCapture:重置抓拍类型：" + cardType);
    }

    @Override
    public void onCaptureStatus(int status) {
        // 有提示的情况下，停止1s再更改
        if (lastCaptureStatus != status) {
            // A changed status is forwarded only if at least 1000 ms have passed since the last
            // forwarded change; otherwise it is dropped, not queued. Example: status 3 at t=0 is
            // sent, status 5 at t=400 is dropped, and status 5 at t=1200 is sent. Because both
            // fields start at 0, a first status of 0 is never forwarded.
            if ((System.currentTimeMillis() - lastTipsTime) >= 1000) {
                LoggerUtil.i("CwBaseOcrFragment.onCaptureStatus:抓拍状态：" + status);
                lastCaptureStatus = status;
                lastTipsTime = System.currentTimeMillis();
                mainHandler.obtainMessage(MESSAGE_CAPTURE_STATUS, status, 0).sendToTarget();
            }
        }
    }

    /**
     * Reads mConfig and, on the worker thread, mPresenter, so both must already be set when the
     * view is created.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 检查这张卡是身份证还是银行卡或是普通银行卡
        this.isIdCardOcr = (mConfig.getCardType() == 0
                || mConfig.getCardType() == 1);
        // 异步初始化SDK
        ThreadManager.execute(new Runnable() {
            @Override
            public void run() {
                int result = mPresenter.initSdk();
                // Any non-zero result is posted with its code in arg1 so onInitFail runs through
                // mainHandler; a result of zero sends nothing.
                if (result != 0) {
                    mainHandler.obtainMessage(MESSAGE_INIT_FAIL, result, 0).sendToTarget();
                }
            }
        });
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        openCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the camera callback stops frames and capture. Clearing the handler afterwards
        // drops pending work such as the delayed focus and delayed failure messages.
        closeCamera();
        // 移除所有消息
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroyView() {
        // The SDK is released on a worker thread, mirroring its asynchronous initialisation in
        // onCreateView.
        super.onDestroyView();
        // 异步释放Sdk
        ThreadManager.execute(new Runnable() {
            @Override
            public void run() {
                // 释放sdk
                mPresenter.releaseSdk();
            }
        });
    }

    /**
     * Ocr初始化失败
     */
    private void onInitFail(int errorCode) {
        // Every code except 718 is reported as -701; for example, 5 becomes -701 and 718 stays
        // 718.
        errorCode = errorCode == 718 ? 718 : -701;
        LoggerUtil.e("CwBaseOcrFragment.onCreateView SDK初始化失败:" + errorCode);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
        // This callback is read from the global Builder config rather than mConfig, and it is
        // invoked after the activity has been told to finish.
        if (Builder.getCwOcrConfig().getCardCaptureCallback() != null) {
            Builder.getCwOcrConfig().getCardCaptureCallback().onCaptureFail(errorCode);
        }
    }

    /**
     * 打开相机
     */
    public final void openCamera() {
        // Without camera permission nothing happens: no callback is added and no focus is
        // scheduled.
        if (PermissionUtil.checkPremissions(getContext(), Manifest.permission.CAMERA)) {
            LoggerUtil.d("CwBaseOcrFragment.openCamera：打开相机");
            // The callback is registered before start() so onCameraOpened is delivered to it.
            this.cwCameraView.addCallback(this.cameraCallback);
            // Focus is triggered once, 1500 ms after start, through mainHandler; onPause clears it
            // if the fragment pauses first.
            this.cwCameraView.start();
            // 延时1.5s聚焦
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    cwCameraView.focus();
                }
            }, 1500);
        }
    }

    /**
     * 关闭相机
     */
    public final void closeCamera() {
        // Uses the same permission check as openCamera, so the callback is removed only when it
        // could have been added.
        if (PermissionUtil.checkPremissions(getContext(), Manifest.permission.CAMERA)) {
            LoggerUtil.d("CwBaseOcrFragment.closeCamera：关闭相机");
            this.cwCameraView.removeCallback(this.cameraCallback);
            this.cwCameraView.stop();
        }
    }

    /**
     * 显示弹窗
     */
    public void showRecogProgrss() {

    }

    public void disMissRecogProgress() {

    }

    @Override
    public void onRecogBegin() {
        // Posts to mainHandler so showRecogProgrss runs through the handler rather than in the
        // caller's context.
        mainHandler.sendEmptyMessage(MESSAGE_SHOW_RECOG_PROGRESS);
        LoggerUtil.i("CwBaseOcrFragment.onRecogBegin:开始离线识别：");
    }

    @Override
    public boolean onIdCardRecog(CardInfo cardInfo, IdCardInfo idCardInfo) {
        // 身份证识别结果无效时，延时提示识别失败
        if (idCardInfo == null || (TextUtils.isEmpty(idCardInfo.getId())
                && idCardInfo.getCardType() == 0)) {
            // The result is rejected when it is null, or when the id is empty and the card type is
            // 0; an empty id with another card type passes. onRecogFail runs 1000 ms later, and
            // false is returned.
            Message message = mainHandler.obtainMessage(MESSAGE_RECOG_FAIL);
            mainHandler.sendMessageDelayed(message, 1000);
            return false;
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return false;
        }
        String savePath = "";
        // The image is encoded and saved only when card data exists; otherwise savePath stays "".
        // The bitmap is recycled only after both uses.
        if (cardInfo.getCardData() != null) {
            Bitmap bitmap = ImgUtil.byteArrayBGRToBitmap(cardInfo.getCardData(), cardInfo.getCardWidth(), cardInfo.getCardHeight());
            idCardInfo.setJpgData(bitmapToBinary(bitmap));
            savePath = saveOutImage(bitmap, "IdCard.jpg");
            bitmap.recycle();
        }
        // Order on success: dismiss progress, call onRecogSuccess, finish the activity, then
        // deliver the result callback.
        mainHandler.sendEmptyMessage(MESSAGE_DISMISS_RECOG_PROGRESS);
        // 识别完毕，发送回调
        onRecogSuccess();
        activity.finish();

        if (mConfig.getIdCardOcrResultCallback() != null) {
            mConfig.getIdCardOcrResultCallback().onIDCardOcrDetFinished(idCardInfo, savePath);
        }
        LoggerUtil.i("CwBaseOcrFragment.onIdCardRecog:身份证离线识别成功");
        return true;
    }

    @Override
    public boolean onBankCardRecog(CardInfo cardInfo, BankCardInfo bankCardInfo) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return false;
        }
        // Rejected when the result is null, the number is empty, or the number is the literal
        // "unknown". The failure is delayed by 1000 ms, as for ID cards.
        if (bankCardInfo == null || TextUtils.isEmpty(bankCardInfo.getCardNumber())
                || "unknown".equals(bankCardInfo.getCardNumber())) {
            Message message = mainHandler.obtainMessage(MESSAGE_RECOG_FAIL);
            mainHandler.sendMessageDelayed(message, 1000);
            return false;
        }
        String savePath = "";
        if (cardInfo.getCardData() != null) {
            Bitmap bitmap = ImgUtil.byteArrayBGRToBitmap(cardInfo.getCardData(), cardInfo.getCardWidth(), cardInfo.getCardHeight());
            bankCardInfo.setJpgData(bitmapToBinary(bitmap));
            savePath = saveOutImage(bitmap, "BankCard.jpg");
            bitmap.recycle();
        }
        mainHandler.sendEmptyMessage(MESSAGE_DISMISS_RECOG_PROGRESS);
        // 识别完毕，发送回调
        onRecogSuccess();
        activity.finish();
        if (mConfig.getBankOcrResultCallback() != null) {
            mConfig.getBankOcrResultCallback().onBankOcrDetFinished(bankCardInfo, savePath);
        }
        LoggerUtil.i("CwBaseOcrFragment.onIdCardRecog:银行卡离线识别成功");
        return true;
    }

    /**
     * 保存识别后的图片
     * @param bitmap 位图
     */
    private String saveOutImage(Bitmap bitmap, String filename) {
        // Returns "" when no directory is configured or the directory cannot be created. Fixed
        // file names mean each save overwrites the previous file of that name.
        if (TextUtils.isEmpty(mConfig.getSaveRecogImage())) {
            return "";
        }
        // 检查文件目录是否存在
        File saveDir = new File(mConfig.getSaveRecogImage());
        if (!saveDir.exists()) {
            boolean success = saveDir.mkdirs();
            if (!success) {
                return "";
            }
        }
        String saveFile = mConfig.getSaveRecogImage() + File.separator +
                filename;
        // The saved file is written at quality 100, independent of any compression applied to the
        // in-memory bytes.
        ImgUtil.saveJPGE_After(bitmap, saveFile, 100);
        return saveFile;
    }

    /**
     * Bitmap转换为Byte数组
     * @param bitmap 源位图
     * @return 字节数组
     */
    private byte[] bitmapToBinary(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        int value = 100;
        // 默认获取最高质量的图片
        bitmap.compress(Bitmap.CompressFormat.JPEG, value, outputStream);
        byte[] binary = outputStream.toByteArray();
        // Quality drops 100→85→70 until the size in whole KiB is 500 or less. Because of integer
        // division, 513024 bytes triggers another pass but 513023 bytes stops.
        if (mConfig.isCompressMemoryImage()) {
            // 若保存的内存图像尺寸大于500KB，需要进行压缩
            while (binary.length / 1024 > 500) {
                outputStream.reset();
                // 压缩质量，每次下降15
                value -= 15;
                bitmap.compress(Bitmap.CompressFormat.JPEG, value, outputStream);
                binary = outputStream.toByteArray();
            }
        }
        return binary;
    }

    public void onRecogSuccess() {

    }

    public void onRecogFail() {

    }

    /**
     * Queried on every preview frame and passed to the presenter before recognition.
     */
    public abstract boolean isNeedRotate90();

    /**
     * 获取离线识别Rect
     * @return Rect
     */
    public abstract Rect getRecogRect();

    @Override
    public void setPresenter(OcrContract.Presenter presenter) {
        this.mPresenter = Util.checkNotNull(presenter);
    }

    @Override
    public void setOcrConfig(CwOcrConfig cwOcrConfig) {
        this.mConfig = Util.checkNotNull(cwOcrConfig);
        LoggerUtil.i("CwBaseOcrFragment.setOcrConfig: ocr config = " + cwOcrConfig.toString());
    }

    /**
     * Receives the status forwarded by onCaptureStatus, or 0 after a card capture.
     */
    public void adjustTipsView(int code) {
    }

    /**
     * Called on camera open whenever the resolution differs from the last one, with the screen
     * size and current orientation.
     */
    public void adjustPreviewView(Size resolutionSize, Point screenSize, int orientation) {
    }

    /**
     * Receives only codes outside 1000–1004, and its return value becomes the result of
     * handleMessage.
     */
    public boolean dispatchHandleMessage(Message msg) {
        return false;
    }
}
