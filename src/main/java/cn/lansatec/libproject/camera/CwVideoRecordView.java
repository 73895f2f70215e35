/*
 * Records the camera preview and, optionally, microphone audio through a native FFmpeg bridge.
 * init creates a timestamped output directory with a MediaObject and registers for bridge state;
 * startRecord prepares the encoder with the preview size and may start an AudioRecorder. While
 * recording is true, onPreviewFrame and receiveAudioData hand video and audio buffers to the
 * encoder. stopRecord ends the session, and getBytesVideo waits for recordEnded before reading
 * video.mp4 from the output directory. The expected order is init, startRecord, stopRecord or
 * getBytesVideo, then deleteVideoCache and release.
 */
package cn.lansatec.libproject.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;

import cn.lansatec.util.FileUtil;
import cn.lansatec.util.LoggerUtil;
import cn.lansatec.util.TimeUtil;
import cn.lansatec.videorecord.AudioRecorder;
import cn.lansatec.videorecord.IMediaRecorder;
import cn.lansatec.videorecord.jniinterface.FFmpegBridge;
import cn.lansatec.videorecord.model.MediaObject;
import cn.lansatec.videorecord.util.SystemUtil;

import java.io.File;
import java.util.Locale;

/**
 * 视频录制View
 */
public class CwVideoRecordView extends CwGLSurfaceCamera implements IMediaRecorder, FFmpegBridge.FFmpegStateListener {

    public static final String VIDEO_DIR = "video";
    public static final String TS_SUFFIX = ".ts";
    public MediaObject mediaObject;
    public String outputDir;
    /**
     * Volatile because onPreviewFrame and receiveAudioData read it and may run on threads other
     * than the one calling startRecord and stopRecord.
     */
    public volatile boolean recording;
    public volatile boolean recordAudio = true;

    /**
     * Set by allRecordEnd and cleared by startRecord; getBytesVideo polls it.
     */
    public volatile boolean recordEnded;
    /**
     * startRecord lowers it to 5 below Android 5.0, and nothing raises it again.
     */
    public int framerate = 25;

    public AudioRecorder audioRecorder;

    public CwVideoRecordView(Context context) {
        super(context);
    }

    public CwVideoRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(boolean recordAudio) {
        String outputDirectory = getContext().getFilesDir().getAbsolutePath()+ File.separator+"record"+File.separator;
        if (!TextUtils.isEmpty(outputDirectory)) {
            outputDirectory += File.separator + TimeUtil.getNowString();
            File file = new File(outputDirectory);
            if (!file.exists()) {
                // If the directory cannot be created, init returns before mediaObject is set, so
                // isInit stays false and startRecord returns null.
                if (!file.mkdirs()) {
                    return;
                }
            }
        }
        this.recordAudio = recordAudio;
        mediaObject = new MediaObject(VIDEO_DIR, outputDirectory, 300000);
        outputDir = outputDirectory;
        FFmpegBridge.registFFmpegStateListener(this);
    }

    public boolean isInit(){
        return this.mediaObject != null;
    }

    public boolean isRecordVideo() {
        return this.recording;
    }

    public void allRecordEnd() {
        recordEnded = true;
    }

    @Override
    public int getPireviewFormat() {
        return ImageFormat.YV12;
    }

    public void onAudioError(int what, String message) {
        LoggerUtil.e(String.format(Locale.CHINA, "code = %d, message = %s", what, message));
    }

    /**
     * Needs init and a started preview, since resolutionSize is null before that; otherwise it
     * returns null. Earlier parts are removed first. The output size equals the preview size in
     * both branches, and only codeId varies: 0 for the back camera, 3 for the front, and 1 on one
     * specific device model either way.
     */
    public MediaObject.MediaPart startRecord() {
        if (mediaObject != null && resolutionSize != null) {
            if (mediaObject.getMedaParts() != null) {
                for (MediaObject.MediaPart part : mediaObject.getMedaParts()) {
                    if (part != null) {
                        File file = new File(part.mediaPath);
                         mediaObject.removePart(part, true);
                    }
                }
            }
            int outputWidth = 480;
            int outputHeight = 640;
            int codeId = 0;
            String curModule = SystemUtil.getSystemModel();
         if (getFacing() == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    outputWidth = resolutionSize.getWidth();
                    outputHeight = resolutionSize.getHeight();
                codeId = 0;
               if("TAH-AN00m".equals(curModule)){
                   codeId = 1;
               }
            }
            else
            {
                    outputWidth = resolutionSize.getWidth();
                    outputHeight = resolutionSize.getHeight();
                codeId = 3;
               if("TAH-AN00m".equals(curModule)){
                   codeId = 1;
               }
            }
             if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                 framerate = 5;
             }

            // Reset so that getBytesVideo waits for the end of this recording and not an earlier
            // one.
            recordEnded = false;
            int inputWidtd = resolutionSize.getWidth();
            int inputHeight = resolutionSize.getHeight();

            FFmpegBridge.prepareJXFFmpegEncoder(mediaObject.getOutputDirectory(), mediaObject.getBaseName(),
                                                codeId,//int codeId
                                                inputWidtd, inputHeight, outputWidth, outputHeight,
                                                framerate, mediaObject.getVideoBitrate(), recordAudio);
            MediaObject.MediaPart part = mediaObject.buildMediaPart(getFacing(), TS_SUFFIX);
            // Audio capture starts when startRecord is called while not yet recording, with audio
            // on and no recorder yet; stopRecord ends it.
            if (!this.recording && recordAudio && part != null && audioRecorder == null) {
                this.audioRecorder = new AudioRecorder(this);
                this.audioRecorder.start();
            }
            this.recording = true;
            return part;
        }
        return null;
    }

    /**
     * 停止录制
     */
    public void stopRecord() {
        // recording is cleared first so that no further frames or audio reach the encoder before
        // FFmpegBridge.recordEnd is called.
        this.setVideoRecordStatus(false);
        if (audioRecorder != null) {
            audioRecorder.interrupt();
            audioRecorder = null;
        }
        FFmpegBridge.recordEnd();
    }

    public void setVideoRecordStatus(boolean status) {
        this.recording = status;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The superclass handler runs first for every frame; the raw buffer is encoded only while
        // recording.
        super.onPreviewFrame(data, camera);
        if (recording)
            FFmpegBridge.encodeFrame2H264(data);
    }

    public void receiveAudioData(byte[] sampleBuffer, int length) {
        // Empty reads are skipped, and audio is dropped when recording or recordAudio is off.
        if (recording && recordAudio && length > 0)
            FFmpegBridge.encodeFrame2AAC(sampleBuffer);
    }

    /**
     * 获取视频数据
     */
    public byte[] getBytesVideo() {
        // Waits until allRecordEnd sets recordEnded, polling every 25 ms. recordEnded is reset
        // when a new recording starts.
        if (recording)
            this.stopRecord();
        //必须等待视频录制完数据再读，不能过快
        for(int i = 0;i<400;i++){   //10s没数据跳过数据为null
            if(!recordEnded){
                try {
                    Thread.sleep(25);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }else{
                break;
            }
        }
        // The file is read even if the wait runs out, so the result is whatever is on disk at that
        // point.
        String userOutPath = outputDir + File.separator +"video.mp4";
        return FileUtil.readByteArrayToFile(userOutPath);
    }

    /* 删除录制缓存*/
    public void deleteVideoCache() {
        // Deletes the parent of outputDir, the record folder that holds every session directory
        // init has created, not just the current one.
        File videoDir = new File(outputDir);
        FileUtil.deleteFiles(videoDir.getParentFile());
    }

    public void release() {
        // The listener is removed before the native side is released.
        FFmpegBridge.unRegistFFmpegStateListener(this);
        FFmpegBridge.nativeRelease();
    }
    
    /*设置日志路径*/
    public boolean cwSetLogPath(String path) {
        // With a non-empty path, logs becomes logs/<now>/video_record.txt and its parent folder is
        // created first. An empty or null path is passed to the bridge unchanged. Returns false
        // only when that folder cannot be created.
        String logpath=path;
        if (!TextUtils.isEmpty(path)) {
            logpath = path + File.separator + TimeUtil.getNowString()+LOG_PATH_SUFFIX;
            File file = new File(logpath).getParentFile();
            if (!file.exists()) {
                if (!file.mkdirs()) {
                    return false;
                }
            }
        }
        FFmpegBridge.initJXFFmpeg(true,logpath);
        return true;
    }
    public static final String LOG_PATH_SUFFIX=File.separator+"video_record.txt";
}
