package cn.lansatec.libproject.callback;

import cn.lansatec.sdk.entity.ocr.IdCardInfo;

public interface IDCardOcrResultCallback {
    void onIDCardOcrDetFinished(IdCardInfo idCardInfo, String savePath);
}
