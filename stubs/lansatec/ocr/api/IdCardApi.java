// Stand-in for the native card OCR engine's ID card API (lansatec.ocr.api.IdCardApi).
package lansatec.ocr.api;

import cn.lansatec.IdCardResult;
import cn.lansatec.NativeHandle;

public class IdCardApi extends OcrEngine {
    private static final IdCardApi INSTANCE = new IdCardApi();

    public static IdCardApi getInstance() {
        return INSTANCE;
    }

    public int recognize(NativeHandle handle, byte[] image, int width, int height, int channels, int side,
                         IdCardResult out) {
        return HANDLE_ERROR;
    }
}
