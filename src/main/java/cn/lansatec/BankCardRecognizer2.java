/*
 * Runs bank card recognition on one detected card image through the native bank card interface. It
 * returns the filled BankCardResult only when the native call succeeds and card number, validity
 * date, card type and bank name are all non-empty; every other path logs and returns null. A
 * listener set through setListener is told just before the native call starts.
 */
package cn.lansatec;

import android.text.TextUtils;

import lansatec.ocr.api.BankCardApi;
import cn.lansatec.util.Logs;

public class BankCardRecognizer2
        implements CardRecognizer
{
    public final String tag = BankCardRecognizer2.class.getSimpleName();

    public RecognitionListener listener = null;

    @Override
    public CardResult recognize(long libraryHandle, FaceCandidate candidateCard, int side)
    {
        if (candidateCard == null)
        {
            Logs.W("doWork", "失败：检测未通过");
            return null;
        }

        // A zero library handle means no native recognizer is loaded, so the call stops before any
        // listener is notified.
        NativeHandle handle = new NativeHandle();
        handle.setHandle(libraryHandle);

        if (handle.getHandle() == 0)
        {
            Logs.E(tag, "failed：没有句柄");
            return null;
        }

        // 识别提示回调
        if (listener != null)
        {
            listener.onRecognizeStart();
        }

        BankCardResult result = new BankCardResult();

        // The native call fills result in place and returns 0 on success; any other code discards
        // whatever it wrote.
        int errCode = BankCardApi.getInstance().recognize(
                handle,
                candidateCard.getImageData(),
                candidateCard.getXCoord(),
                candidateCard.getYCoord(),
                side,
                result);

        if (errCode != 0)
        {
            Logs.W("doWork", "失败：银行卡信息识别");
            return null;
        }

        String cardNumber = result.cardNumber;
        String validThru  = result.validThru;
        String cardType   = result.cardType;
        String bankName   = result.bankName;

        // A result with even one empty field, for example a card number but no bank name, is
        // rejected as incomplete.
        boolean checkRes = !TextUtils.isEmpty(cardNumber)
                && !TextUtils.isEmpty(validThru)
                && !TextUtils.isEmpty(cardType)
                && !TextUtils.isEmpty(bankName);

        if (!checkRes)
        {
            Logs.W("doWork", "失败：字段信息不完整");
            return null;
        }

        return result;
    }

    @Override
    public void setListener(RecognitionListener listener)
    {
        this.listener = listener;
    }
}
