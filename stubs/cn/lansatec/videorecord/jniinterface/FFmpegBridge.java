// Stand-in for the liveness library's native video encoder (cn.lansatec.videorecord.jniinterface.FFmpegBridge, JNI FFmpeg).
package cn.lansatec.videorecord.jniinterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Instead of encoding, it stores the frames it is given as they come, one after another, in the
 * output file <dir>/<base>.mp4, and tells the listeners when the recording has ended.
 */
public class FFmpegBridge {
    public interface FFmpegStateListener {
        void allRecordEnd();
    }

    private static final List<FFmpegStateListener> LISTENERS = new ArrayList<>();
    private static OutputStream output;

    public static synchronized void registFFmpegStateListener(FFmpegStateListener listener) {
        LISTENERS.add(listener);
    }

    public static synchronized void unRegistFFmpegStateListener(FFmpegStateListener listener) {
        LISTENERS.remove(listener);
    }

    public static int initJXFFmpeg(boolean debug, String logPath) {
        return 0;
    }

    public static synchronized int prepareJXFFmpegEncoder(String dir, String baseName, int codeId, int inWidth,
                                                          int inHeight, int outWidth, int outHeight, int frameRate,
                                                          int bitRate, boolean audio) {
        close();
        try {
            output = new FileOutputStream(new File(dir, baseName + ".mp4"));
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    public static int encodeFrame2H264(byte[] frame) {
        return write(frame);
    }

    public static int encodeFrame2AAC(byte[] sample) {
        return write(sample);
    }

    private static synchronized int write(byte[] data) {
        if (output == null) {
            return -1;
        }
        try {
            output.write(data);
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    public static int recordEnd() {
        List<FFmpegStateListener> listeners;
        synchronized (FFmpegBridge.class) {
            close();
            listeners = new ArrayList<>(LISTENERS);
        }
        for (FFmpegStateListener listener : listeners) {
            listener.allRecordEnd();
        }
        return 0;
    }

    public static synchronized void nativeRelease() {
        close();
    }

    private static void close() {
        if (output != null) {
            try {
                output.close();
            } catch (IOException ignored) {
            }
            output = null;
        }
    }
}
