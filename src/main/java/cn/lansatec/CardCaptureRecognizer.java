/*
 * Wraps one native card capture handle that looks for a card in a camera frame. init copies the
 * model folder out of the assets, replaces any existing handle and creates one through
 * CardCaptureApi. captureCard sets the detect mode, runs the capture into output streams and time
 * holders, and packs them into a CardInfo. release destroys the handle and clears the listener.
 * Errors are reported to the StatusListener with 2 as the first status argument.
 */
package cn.lansatec;

import android.content.Context;

import lansatec.ocr.api.CardCaptureApi;

import cn.lansatec.sdk.entity.ocr.CardInfo;
import cn.lansatec.util.assets.AssetsUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class CardCaptureRecognizer {
    public static final int INVALID_HANDLE = -1;
    public static final String MODEL_DIR = "card_capture_models";

    /**
     * Declared volatile so that a handle written by init or cleared by release is seen by a thread
     * that reads it through getHandle.
     */
    public volatile long handle;
    public StatusListener statusListener;

    private void reportError(int errcode, String methods, String tips) {
        if (null != statusListener) {
            statusListener.onStatus(2, errcode, methods, tips);
        }
    }

    public int init(Context context, String license, String product) {
        String modeModelPath = context.getFilesDir().getAbsolutePath() + File.separator;
        AssetsUtil.copyAsset(context, MODEL_DIR, modeModelPath);
        if (0L != handle) {
            release();
        }
        NativeHandle outHandle = new NativeHandle();
        int code = CardCaptureApi.getInstance().createHandle(outHandle,
                license, context.getPackageName(),
                product, modeModelPath + MODEL_DIR);
        if (code != 0) {
            reportError(code, "cwCreateHandle", "cwCreateHandle");
            return code;
        }
        handle = outHandle.getHandle();
        if (handle == 0) {
            return INVALID_HANDLE;
        }
        return code;
    }

    /**
     * Works on the handle passed in, not on the field, so callers normally pass getHandle(); only
     * the value 0 is rejected here.
     */
    public CardInfo captureCard(long handle, byte[] buffer, int width, int height, int stride, int format, int angle, int mirror, int ops, int mode) {
        if (0L == handle) {
            reportError(INVALID_HANDLE, "cwCaptureCard", "NULL");
            return null;
        }

        NativeHandle inHandle = new NativeHandle();
        inHandle.setHandle(handle);

        // The mode is pushed to the native handle on every call before capturing, so consecutive
        // calls can switch modes.
        final DetectMode detectMode = new DetectMode(mode);
        CardCaptureApi.getInstance().setDetectMode(inHandle, detectMode);
        CardCaptureOutput outCard = new CardCaptureOutput();

        // The native call fills two parallel groups of outputs, one for the card and one for the
        // plate, each with a byte stream and two TimeUtils values; all six are copied into the
        // CardInfo on success.
        ByteArrayOutputStream bufCard = new ByteArrayOutputStream();
        TimeUtils timeCard = new TimeUtils();
        TimeUtils timeAlignCard = new TimeUtils();

        ByteArrayOutputStream bufPlate = new ByteArrayOutputStream();
        TimeUtils timePlate = new TimeUtils();
        TimeUtils timeAlignPlate = new TimeUtils();

        // Starting at -1 means an exception thrown by the native call ends in the null branch
        // below instead of in a half-filled CardInfo.
        int ret = -1;
        try {
            ret = CardCaptureApi.getInstance().captureCard(inHandle,
                    buffer, width, height, stride, format, angle, mirror,
                    ops, bufCard, timeCard, timeAlignCard, outCard,
                    bufPlate, timePlate, timeAlignPlate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only code 0 builds a CardInfo. Any other code returns null without a status report, so
        // the caller cannot tell which code the capture failed with.
        if (ret == 0) {
            return new CardInfo(mode,
                    ret,
                    outCard.getValue(),
                    bufCard.toByteArray(), timeCard.getValue(), timeAlignCard.getValue(),
                    bufPlate.toByteArray(), timePlate.getValue(), timeAlignPlate.getValue());
        } else return null;
    }

    public String getVersion() {
        StringBuilder version = new StringBuilder();
        // The return code of the query is ignored, and whatever the builder holds afterwards is
        // returned as is.
        CardCaptureApi.getInstance().getVersion(version);
        return version.toString();
    }

    public final long getHandle() {
        return handle;
    }

    public void setStatusListener(StatusListener listener) {
        statusListener = listener;
    }

    public boolean release() {
        if (0L == handle) {
            reportError(INVALID_HANDLE, "cwDestroyHandle", "NULL");
            return false;
        }
        NativeHandle inHandle = new NativeHandle();
        inHandle.setHandle(handle);

        boolean ret = CardCaptureApi.getInstance().destroyHandle(inHandle) == 0;
        // The handle is zeroed whether or not destroy succeeded, so a later release takes the
        // error branch above.
        handle = 0L;

        setStatusListener(null);
        return ret;
    }
}
