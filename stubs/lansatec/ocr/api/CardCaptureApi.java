// Stand-in for the native card OCR engine's card capture API (lansatec.ocr.api.CardCaptureApi).
package lansatec.ocr.api;

import java.io.ByteArrayOutputStream;

import cn.lansatec.CardCaptureOutput;
import cn.lansatec.DetectMode;
import cn.lansatec.NativeHandle;
import cn.lansatec.TimeUtils;

public class CardCaptureApi extends OcrEngine {
    private static final CardCaptureApi INSTANCE = new CardCaptureApi();

    public static CardCaptureApi getInstance() {
        return INSTANCE;
    }

    public int setDetectMode(NativeHandle handle, DetectMode mode) {
        return HANDLE_ERROR;
    }

    public int captureCard(NativeHandle handle, byte[] buffer, int width, int height, int stride, int format,
                           int angle, int mirror, int ops, ByteArrayOutputStream card, TimeUtils cardWidth,
                           TimeUtils cardHeight, CardCaptureOutput score, ByteArrayOutputStream plate,
                           TimeUtils plateWidth, TimeUtils plateHeight) {
        return HANDLE_ERROR;
    }
}
