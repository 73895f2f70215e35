// Stand-in for the native card OCR engine's bank card API (lansatec.ocr.api.BankCardApi).
package lansatec.ocr.api;

import cn.lansatec.BankCardResult;
import cn.lansatec.NativeHandle;

public class BankCardApi extends OcrEngine {
    private static final BankCardApi INSTANCE = new BankCardApi();

    public static BankCardApi getInstance() {
        return INSTANCE;
    }

    public int recognize(NativeHandle handle, byte[] image, int width, int height, int channels,
                         BankCardResult out) {
        return HANDLE_ERROR;
    }
}
