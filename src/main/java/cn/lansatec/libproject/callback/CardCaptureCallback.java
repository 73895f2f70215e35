package cn.lansatec.libproject.callback;

import cn.lansatec.sdk.entity.ocr.CardInfo;

public interface CardCaptureCallback {
    void onCardCaptureCallback(CardInfo cardInfo, String savePath);

    void onCaptureFail(int code);
}
