/*
 * Wraps one native bank card recognition handle. init copies the model folder from the app assets
 * into the files directory, drops any earlier handle and creates a new one through BankCardApi.
 * recognize passes a CardInfo's image data and size to that handle, and release destroys it. A
 * handle value of 0 means there is none, so recognize and release only do work after a successful
 * init. Failures go to the optional StatusListener with 4 as the first status argument.
 */
package cn.lansatec;

import android.content.Context;

import lansatec.ocr.api.BankCardApi;

import cn.lansatec.sdk.entity.ocr.BankCardInfo;
import cn.lansatec.sdk.entity.ocr.CardInfo;
import cn.lansatec.util.assets.AssetsUtil;

import java.io.File;

public class BankCardRecognizer {
    public static final int INVALID_HANDLE = -1;
    public String modelDir = "bank_card_models";

    public long handle;
    public StatusListener statusListener;

    /**
     * A null listener silently drops the report; otherwise the error code, API name and hint are
     * forwarded.
     */
    private void reportError(int errcode, String methods, String tips) {
        if (null != statusListener) {
            statusListener.onStatus(4, errcode, methods, tips);
        }
    }

    public int init(Context context, String license, String product) {
        String bankCardModelPath = context.getFilesDir().getAbsolutePath() + File.separator;
        AssetsUtil.copyAsset(context, this.modelDir, bankCardModelPath);
        // Re-initialising destroys the old handle through release, which also clears
        // statusListener, so a listener set before a second init no longer hears its failures.
        if (0L != handle) {
            release();
        }

        NativeHandle outHandle = new NativeHandle();
        int code = BankCardApi.getInstance().createHandle(outHandle,
                license, context.getPackageName(), product,
                bankCardModelPath + this.modelDir);
        if (code != 0) {
            reportError(code, "cwCreateHandle", "createBankCardRecog");
            return code;
        } else {
            handle = outHandle.getHandle();
            // A zero code that still yields a zero handle counts as failure, returning -1 without
            // a status report.
            if (handle == 0) {
                return INVALID_HANDLE;
            } else {
                return 0;
            }
        }
    }

    public BankCardInfo recognize(CardInfo card) {
        if (0L == handle) {
            reportError(INVALID_HANDLE, "cwRecogBacnkCard", "NULL");
            return null;
        }
        NativeHandle inHandle = new NativeHandle();
        inHandle.setHandle(handle);

        BankCardResult outInfo = new BankCardResult();
        int code = BankCardApi.getInstance().recognize(inHandle, card.getCardData(),
                card.getCardWidth(), card.getCardHeight(), 1, outInfo);
        // The BankCardInfo is built whatever the native code was, so a failed recognition arrives
        // as an object that carries its code rather than as null.
        return new BankCardInfo(outInfo, code, card.getCardData());
    }

    public String getVersion() {
        StringBuilder version = new StringBuilder();
        // An empty string means the version query returned a nonzero code.
        return BankCardApi.getInstance().getVersion(version) == 0 ? version.toString() : "";
    }

    public final long getHandle() {
        return handle;
    }

    public void setStatusListener(StatusListener listener) {
        statusListener = listener;
    }

    public boolean release() {
        if (0L == handle){
            reportError(INVALID_HANDLE, "cwCreateHandle", "NULL");
            return false;
        }
        NativeHandle inHandle = new NativeHandle();
        inHandle.setHandle(handle);

        // The handle is zeroed even when destroy fails, so a second release reports an error and
        // returns false instead of destroying twice.
        boolean ret = BankCardApi.getInstance().destroyHandle(inHandle) == 0;
        handle = 0L;

        setStatusListener(null);
        return ret;
    }
}
