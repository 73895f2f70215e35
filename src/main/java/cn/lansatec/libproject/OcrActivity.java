package cn.lansatec.libproject;

import android.app.Activity;
import android.os.Bundle;

import cn.lansatec.CardCaptureRecognizer;
import cn.lansatec.libproject.config.CwOcrConfig;
import cn.lansatec.util.ThreadManager;

/**
 * The card capture screen. Capture needs the OCR engine's handle, made with the config's
 * licence; when the engine refuses, the capture fails with the engine's code and the screen
 * closes.
 */
public class OcrActivity extends Activity {
    public final CardCaptureRecognizer recognizer = new CardCaptureRecognizer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final CwOcrConfig config = Builder.getCwOcrConfig();
        ThreadManager.execute(new Runnable() {
            @Override
            public void run() {
                final int code;
                // Init and release take turns on the recognizer; a handle made after the screen
                // closed is released here, as onDestroy's release found none.
                synchronized (recognizer) {
                    code = recognizer.init(OcrActivity.this, config.getLicence(), config.getPackageLicence());
                    if (isDestroyed()) {
                        recognizer.release();
                    }
                }
                if (code != 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (config.getCardCaptureCallback() != null) {
                                config.getCardCaptureCallback().onCaptureFail(code);
                            }
                            finish();
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Off the main thread, so a release that waits for a running init does not block it.
        ThreadManager.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (recognizer) {
                    recognizer.release();
                }
            }
        });
    }
}
