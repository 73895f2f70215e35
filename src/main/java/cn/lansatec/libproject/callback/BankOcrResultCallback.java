package cn.lansatec.libproject.callback;

import cn.lansatec.sdk.entity.ocr.BankCardInfo;

public interface BankOcrResultCallback {
    void onBankOcrDetFinished(BankCardInfo bankCardInfo, String savePath);
}
