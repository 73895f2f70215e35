/*
 * Wraps one native identity card recognition handle. init copies the model folder, replaces any
 * existing handle and creates one through IdCardApi. recognize sends a CardInfo's image and side
 * flag to the handle, and release destroys it and clears the listener. Errors go to the
 * StatusListener with 3 as the first status argument.
 */
package cn.lansatec;

import android.content.Context;

import lansatec.ocr.api.IdCardApi;

import cn.lansatec.sdk.entity.ocr.CardInfo;
import cn.lansatec.sdk.entity.ocr.IdCardInfo;
import cn.lansatec.util.assets.AssetsUtil;

import java.io.File;

public class IdCardRecognizer {
    public static final int INVALID_HANDLE = -1;
    public static final String MODEL_DIR = "id_card_models";
    public long handle;
    public StatusListener statusListener;

    private void reportError(int errcode, String methods, String tips) {
        if (null != statusListener) {
            statusListener.onStatus(3, errcode, methods, tips);
        }
    }

    public int init(Context context, String license, String product) {
        String idCardModelPath = context.getFilesDir().getAbsolutePath() + File.separator;
        AssetsUtil.copyAsset(context, MODEL_DIR, idCardModelPath);
        // release clears statusListener, so on re-init a listener set beforehand no longer
        // receives this init's failures.
        if (0L != handle) {
            release();
        }
        NativeHandle outHandle = new NativeHandle();
        int code = IdCardApi.getInstance().createHandle(outHandle,
                license, context.getPackageName(),
                product, idCardModelPath + MODEL_DIR);
        if (code != 0) {
            reportError(code, "cwCreateHandle", "createIdCardRecog");
            return code;
        }
        handle = outHandle.getHandle();
        if (handle == 0) {
            return INVALID_HANDLE;
        }
        return 0;
    }

    public IdCardInfo recognize(CardInfo card) {
        if (0L == handle) {
            reportError(INVALID_HANDLE, "cwRecogBacnkCard", "NULL");
            return null;
        }
        NativeHandle inHandle = new NativeHandle();
        inHandle.setHandle(handle);

        IdCardResult outInfo = new IdCardResult();
        // The card type is narrowed to a flag: 0 stays 0 and any other value, such as 2, becomes
        // 1.
        int ret = IdCardApi.getInstance().recognize(inHandle, card.getCardData(),
                card.getCardWidth(), card.getCardHeight(), 1,
                card.getCardType() == 0 ? 0 : 1, outInfo);
        // Any nonzero native code returns null without a status report, so the failing code is not
        // passed back.
        return ret == 0 ? new IdCardInfo(outInfo, ret) : null;
    }

    public String getVersion() {
        StringBuilder version = new StringBuilder();
        // An empty string means the version query returned a nonzero code.
        return IdCardApi.getInstance().getVersion(version) == 0 ? version.toString() : "";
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

        // The handle is zeroed even if destroy fails, so repeated release calls report an error
        // and return false.
        boolean ret = IdCardApi.getInstance().destroyHandle(inHandle) == 0;
        handle = 0L;

        setStatusListener(null);
        return ret;
    }
}
