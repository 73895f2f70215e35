/*
 * Runs face detection and tracking through one native LiveApi handle on a background worker
 * thread. init copies the models, creates the handle from five model paths and starts a
 * DetectLoop. Callers then switch running on and push camera frames with enqueueFrame. The worker
 * takes a frame, converts YV12 to NV21 when it is marked that way, and calls detectTrack while
 * holding the detector's lock. detectTrack hands the faces it finds to the FaceDetectCallback.
 * release stops the loop and destroys the handle under the same lock. The other public methods
 * pass straight through to the handle and report failures with 1 as the first status argument.
 */
package cn.lansatec;

import android.content.Context;
import android.text.TextUtils;

import lansatec.live.api.LiveApi;
import lansatec.live.define.CwFaceErrcode;
import lansatec.live.define.CwImageAngle;
import lansatec.live.define.CwImageFormat;
import lansatec.live.define.CwImageMirror;

import cn.lansatec.sdk.entity.live.FaceDetectFrame;
import cn.lansatec.sdk.entity.live.FaceInfo;
import cn.lansatec.sdk.entity.live.FaceLivingImg;
import cn.lansatec.util.ImgUtil;
import cn.lansatec.util.LoggerUtil;
import cn.lansatec.util.assets.AssetsUtil;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.PriorityBlockingQueue;

public class FaceDetector {
    public static final String TAG = "FaceDetectSdk";
    public static final int DETECT_MODE_STILL = 0;
    public static final int DETECT_MODE_TRACK = 1;

    /**
     * The model constants are paths relative to the app files directory; init prefixes them with
     * that directory after copying the folder there.
     */
    public static final String MODEL_DIR = "live_models_7_4_0_20220217";
    public static final String FACE_ANALYZE_MODEL = MODEL_DIR + File.separator + "faceanalyze_20210705_quality191.dpn";
    public static final String LIVENESS_MODEL = MODEL_DIR + File.separator + "liveness220121_attack119.dpn";
    public static final String FACE_DETECTOR_MODEL = MODEL_DIR + File.separator + "faceDetector3_27_dpn";
    public static final String KEYPT_DETECT_MODEL = MODEL_DIR + File.separator + "keypt_detect_model_sdm_9pts.bin";
    public static final String KEYPT_TRACK_MODEL = MODEL_DIR + File.separator + "keypt_track_model_sdm_9pts.bin";

    /**
     * frameCount is raised by the thread that calls enqueueFrame and detectCount by the worker.
     * The worker resets both, and fpsStartTime, once more than a second has passed.
     */
    public int frameCount;
    public int detectCount;
    public long fpsStartTime;

    /**
     * take returns frames in FaceDetectFrame's natural ordering, not in arrival order.
     */
    public final PriorityBlockingQueue<FaceDetectFrame> frameQueue = new PriorityBlockingQueue<>();
    public FaceDetectCallback callback;
    public StatusListener statusListener;

    /**
     * 0 means no native handle. release changes it while holding the detector's monitor, the same
     * lock the worker holds around detectTrack.
     */
    public long handle;
    /**
     * Declared volatile so that setRunning, called from another thread, is seen by the worker loop
     * and by enqueueFrame.
     */
    public volatile boolean running;
    public Thread worker;
    private void notifyFaceDetected(int stage, int errcode, int faceNum,
                                    FaceInfo[] faceInfo, FaceDetectFrame frameInfo) {
        if (null != callback) {
            callback.onFaceDetected(stage, errcode, faceNum, faceInfo, frameInfo);
        }
    }

    private void reportError(int errcode, String methods, String tips) {
        if (null != statusListener) {
            statusListener.onStatus(1, errcode, methods, tips);
        }
    }

    public class DetectLoop implements Runnable {
        @Override
        public void run() {
            // release interrupts this thread. The flag is checked here, and take throws
            // InterruptedException while it is blocked, which ends the loop through the catch
            // below.
            while (!Thread.currentThread().isInterrupted()) {
                if (!running) {
                    continue;
                }
                try {
                    FaceDetectFrame info = frameQueue.take();

                    // format -1 marks YV12 data, which is converted to NV21 before detection
                    if (info.getFormat() == -1) {
                        // Format 5 falls in the width*height*3/2 branch of detectTrack's size
                        // check, which matches the length of the converted NV21 data.
                        info.setFormat(5);
                        byte[] data = ImgUtil.YV12toNV21(info.getData(), info.getWidth(), info.getHeight());
                        info.setData(data);
                    }

                    // Holding the detector's monitor keeps release from destroying the handle
                    // while a detection is in progress. The frame's stage goes in as maxDetectNum,
                    // and its max face number goes in as maxDetectSize.
                    synchronized (FaceDetector.this) {
                        detectTrack(handle, info.getData(), info.getTimestamp(), info.getWidth(),
                                info.getHeight(), info.getFormat(), info.getAngle(), info.getMirror(),
                                info.getOps(), info.getStage(), info.getMaxFaceNum());
                    }

                    detectCount++;
                    // Once per second the counts are logged and reset. For example, 30 enqueued
                    // frames and 12 detections inside one window log 30 and 12, then both restart
                    // at 0.
                    if (System.currentTimeMillis() - fpsStartTime > 1000) {
                        LoggerUtil.i(TAG,
                                String.format(Locale.CHINA, "每秒推帧率：%d，每秒检测帧率：%d", frameCount, detectCount));
                        fpsStartTime = System.currentTimeMillis();
                        frameCount = 0;
                        detectCount = 0;
                    }
                    // Frames queued while detection was running are dropped here, so the worker
                    // skips the backlog and next waits for a fresh frame.
                    frameQueue.clear();
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
    }

    /**
     * Returns 20009 for no handle, 20000 for null data or 20001 for a size mismatch, each reported
     * first. Otherwise it returns the native code and always calls the callback, even when the
     * code is nonzero.
     */
    public int detectTrack(long handle, byte[] buffer, long timestamp, int width, int height,
                           int format, int angle, int mirror, int ops, int maxDetectNum, int maxDetectSize) {
        if (0L == handle) { // 句柄为空
            reportError(20009, "cwFaceDetect", "NULL");
            return 20009;
        }

        if (null == buffer) { // 数据为空
            reportError(20000, "cwFaceDetect", "NULL");
            return 20000;
        }

        boolean check;
        int bufferLen = buffer.length;
        // Expected byte counts for a 640x480 frame: format 0 needs 307200, format 1 needs 921600,
        // format 2 needs 1228800, and formats 3 to 5 need 460800. Any other format skips the
        // check.
        switch (format) {
            case 0:
                check = (bufferLen == width * height);
                break;
            case 1:
                check = (bufferLen == width * height * 3);
                break;
            case 2:
                check = (bufferLen == width * height * 4);
                break;
            case 3:
            case 4:
            case 5:
                check = (bufferLen == width * height * 3 / 2);
                break;
            default:
                check = true;
        }
        if (!check) { // 图像大小不正确
            reportError(20001, "cwFaceDetect", "NULL");
            return 20001;
        }

        ImageInfo data = new ImageInfo();
        data.format = new CwImageFormat(format);
        data.mirror = new CwImageMirror(mirror);
        data.angle = new CwImageAngle(angle);
        data.width = width;
        data.height = height;
        data.data = buffer;
        data.length = buffer.length;
        data.stride = 0;
        data.stage = maxDetectNum;
        data.timestamp = timestamp;

        // The loop below reads number.value entries from this array, so the native count has to
        // stay within maxDetectSize.
        FaceInfoData[] outFaces = new FaceInfoData[maxDetectSize];
        IntRef number = new IntRef(0);
        IntRef toNext = new IntRef(0);

        CwFaceErrcode code = LiveApi.getInstance().faceDetectTrack(handle, data, outFaces, maxDetectSize, number,
                toNext, ops);

        LoggerUtil.i("cm_cwFaceDetectTrack",
                "face="+number.value+" err="+code.getValue()+" to_next_stage = "+toNext.value);
        // With no faces, faceInfo stays null rather than becoming an empty array, so callbacks
        // have to handle null.
        FaceInfo[] faceInfo = null;
        if (number.getValue() > 0) {
            faceInfo = new FaceInfo[number.getValue()];
            for (int ii = 0; ii < number.getValue(); ii++) {
                faceInfo[ii] = new FaceInfo(outFaces[ii]);
            }
        }

        FaceDetectFrame frameInfo = new FaceDetectFrame(
                buffer, buffer.length, width, height, mirror, format, angle, ops,
                maxDetectNum, maxDetectSize);

        // The first argument is toNext, the stage value the native call returns, not the stage
        // that was passed in.
        notifyFaceDetected(toNext.getValue(), code.getValue(), number.getValue(), faceInfo, frameInfo);
        return code.getValue();
    }

    /**
     * A successful init starts a new worker each time. Frames are still dropped until
     * setRunning(true), and release inside a re-init clears the callback and listener, so set
     * those after init.
     */
    public int init(Context context, String license, String product) {
        String filePath = context.getFilesDir().getAbsolutePath() + File.separator;
        AssetsUtil.copyAsset(context, MODEL_DIR, filePath);

        if (0L != handle) {
            release();
        }

        String faceDetectModel = filePath + FACE_DETECTOR_MODEL;
        String faceAnalyzeModel = filePath + FACE_ANALYZE_MODEL;
        String livenessModel = filePath + LIVENESS_MODEL;
        String keyptDetectModel = filePath + KEYPT_DETECT_MODEL;
        String keyptTrackModel = filePath + KEYPT_TRACK_MODEL;

        CwFaceErrcode code = new CwFaceErrcode();
        // Creation has failed if either the out code is nonzero or the returned handle is 0; both
        // cases report and return the code, and no worker is started.
        handle = LiveApi.getInstance().createHandle(code, 0, license,
                context.getPackageName(), product, faceDetectModel,
                keyptDetectModel, keyptTrackModel, faceAnalyzeModel,
                livenessModel);
        LoggerUtil.w("cm_init", 0L != handle ? "success" : String.format("cwErrCode(%d)", code.getValue()));
        if (0L == handle || code.getValue() != 0) {
            reportError(code.getValue(), "cwCreateHandle", "cwCreateDetector");
            return code.getValue();
        }
        worker = new Thread(new DetectLoop(), "cwFaceDetect");
        worker.start();
        return 0;
    }

    /**
     * Returns 0 on success, -1 with no handle or a null native code, or the native code otherwise.
     */
    public int setParam(String key, float value) {
        if (0L == handle) {
            reportError(20009, "cwSetParams", "NULL");
            return -1;
        }

        CwFaceErrcode code = LiveApi.getInstance().setParam(handle, key, new FloatRef(value));

        if (null == code || code.getValue() != 0) {
            reportError(null == code ? -1 : code.getValue(), "cwSetParams", "cwSetParam");
            return null != code ? code.getValue() : -1;
        } else {
            return 0;
        }
    }

    /**
     * With no handle it returns null after a report; otherwise the native code is returned
     * unreported.
     */
    public CwFaceErrcode screenCheck(List<ImageInfo> bestFrames, ScreenCheckResult results) {
        if (0L == handle){
            reportError(20009, "cwScreenCheck", "");
            return null;
        }
        CwFaceErrcode code = LiveApi.getInstance().screenCheck(handle, bestFrames, results);
        return code;
    }

    /**
     * Returns null when there is no handle, when the native code is nonzero, or when the sample
     * has neither image bytes nor an image path.
     */
    public FaceLivingImg getLivingImage(int type, int imageSize, int keepFlags){
        if (0L == handle){
            reportError(20009, "cwFaceDetect", "NULL");
            return null;
        }
        LivingImageSample sample = new LivingImageSample();
        CwFaceErrcode code = LiveApi.getInstance().getLivingImageSample(handle, type, sample, imageSize, keepFlags);
        if (code.getValue() != 0){
            reportError(code.getValue(), "cwGetLivingImageSample", "NULL");
            return null;
        }
        if (sample.image == null && sample.imagePath == null) return null;
        FaceLivingImg face = new FaceLivingImg(sample);
        return face;
    }

    /**
     * A boxed Float lets null mark failure, distinct from a real 0.0 value.
     */
    public Float getParam(String key) {
        if (0L == handle) {
            reportError(20009, "cwGetParams", "NULL");
            return null;
        }

        FloatRef outVal = new FloatRef();
        CwFaceErrcode code = LiveApi.getInstance().getParam(handle, key, outVal);
        if (null == code || code.getValue() != 0) {
            reportError(code == null ? -1 : code.getValue(), "cwGetParams", "cwGetParam");
            return null;
        }
        return outVal.getValue();
    }

    /**
     * Unlike the card recognizers, the version comes from the live handle, so it is null before
     * init or after release.
     */
    public String getVersion() {
        if (0L == handle) {
            reportError(20009, "cwGetVersion", "");
            return null;
        }
        return LiveApi.getInstance().getVersion(handle);
    }

    public String getBackendInfo(CwFaceErrcode code, int keepWays) {
        if (0L == handle){
            reportError(20009, "cwInfoToTheBackend", "");
            return "";
        }
        String status = LiveApi.getInstance().infoToTheBackend(handle,code,keepWays);
        return status;
    }

    public void setCallback(FaceDetectCallback cb) {
        callback = cb;
    }

    public void setStatusListener(StatusListener listener) {
        statusListener = listener;
    }

    /**
     * An early return also empties the queue, so a stopped detector holds no stale frame when it
     * is restarted. The per-second window starts on the first accepted frame.
     */
    public void enqueueFrame(FaceDetectFrame info) {
        if (!running || null == worker || null == info) {
            frameQueue.clear();
            return;
        }

        if (0L == fpsStartTime) {
            fpsStartTime = System.currentTimeMillis();
        }
        frameCount++;

        frameQueue.put(info);
    }

    public void setRunning(boolean run) {
        running = run;
    }

    /**
     * The stop flag and the interrupt come before the lock, so the worker leaves its loop. Taking
     * the monitor then waits for any detectTrack already running to finish before the handle is
     * destroyed. When the handle is already 0, it returns false without clearing the callback and
     * listener.
     */
    public boolean release() {
        setRunning(false);
        if (null != worker) {
            worker.interrupt();
        }

        synchronized (this) {
            if (0L == handle) {
                reportError(20009, "cwDestroyHandle", "NULL");
                return false;
            }

            LiveApi.getInstance().destroyHandle(handle);
            handle = 0L;
        }

        setCallback(null);
        setStatusListener(null);
        return true;
    }

    /**
     * A non-empty path gets its directories created first, even when there is no handle; a failed
     * mkdirs returns false. An empty or null path skips creation and is passed to setLog as is.
     */
    public boolean enableLog(String path) {
        if (!TextUtils.isEmpty(path)) {
            File dir = new File(path);
            if (!dir.exists()) {
                boolean res = dir.mkdirs();
                if (!res) {
                    return false;
                }
            }
        }

        if (0L == handle) {
            reportError(20009, "cwSetLog", "");
            return false;
        }

        LiveApi.getInstance().setLog(handle, true, path, true);
        return true;
    }

    public boolean resetLivenessTarget() {
        if (0L == handle) {
            reportError(20009, "cwResetLivenessTarget", "");
            return false;
        }

        LiveApi.getInstance().resetLivenessTarget(handle);
        return true;
    }

    /**
     * True only when the native call returns 0; the score it fills is discarded.
     */
    public boolean verifyBestFace() {
        if (0L == handle) {
            reportError(20009, "cwVerifyBestFace", "");
            return false;
        }
        FloatRef score = new FloatRef();
        return LiveApi.getInstance().verifyBestFace(handle, score) == 0;
    }
}
