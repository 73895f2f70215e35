// Stand-in for the native card OCR engine's work card API (lansatec.ocr.api.WorkCardApi).
package lansatec.ocr.api;

import java.io.ByteArrayOutputStream;

import cn.lansatec.IntResult;
import cn.lansatec.NativeHandle;
import cn.lansatec.ScoreResult;
import cn.lansatec.SideCallback;

public class WorkCardApi extends OcrEngine {
    private static final WorkCardApi INSTANCE = new WorkCardApi();

    public static WorkCardApi getInstance() {
        return INSTANCE;
    }

    public int setOption(NativeHandle handle, SideCallback side) {
        return HANDLE_ERROR;
    }

    public int detect(NativeHandle handle, byte[] data, int height, int width, int left, int top, int right,
                      int bottom, int actionType, ByteArrayOutputStream workImage, IntResult workWidth,
                      IntResult workHeight, ScoreResult score, ByteArrayOutputStream logoImage,
                      IntResult logoWidth, IntResult logoHeight) {
        return HANDLE_ERROR;
    }
}
