/*
 * Runs identity card recognition on one detected card image through the native identity card
 * interface. It returns the filled IdCardResult, or null when the candidate is missing, the handle
 * is zero, the native call fails, or the fields required for the candidate's type are empty. A
 * listener set through setListener is notified just before the native call.
 */
package cn.lansatec;

import android.text.TextUtils;

import lansatec.ocr.api.IdCardApi;
import cn.lansatec.util.Logs;

public class IdCardRecognizer2
        implements CardRecognizer
{
    public final String tag = IdCardRecognizer2.class.getSimpleName();

    public RecognitionListener listener = null;

    @Override
    public CardResult recognize(long libraryHandle, FaceCandidate candidateCard, int side)
    {
        if (candidateCard == null)
        {
            Logs.W("doWork", "失败：检测未通过");
            return null;
        }

        // A zero library handle means no native recognizer is loaded, so nothing further runs and
        // no listener is notified.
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

        IdCardResult result = new IdCardResult();

        // Unlike the bank card path, the candidate's type is passed to the native call along with
        // the side, and the same type later decides which fields must be present.
        int errCode = IdCardApi.getInstance().recognize(
                handle,
                candidateCard.getImageData(),
                candidateCard.getXCoord(),
                candidateCard.getYCoord(),
                side,
                candidateCard.getType(),
                result);

        if (errCode != 0)
        {
            Logs.W("doWork", "失败：身份证信息识别");
            return null;
        }

        // Type 0 accepts any successful result. Type 1 also needs validdate2, authority and validdate1
        // to be non-empty. Any other type always fails here.
        boolean checkRes = candidateCard.getType() == 0
                || (1 == candidateCard.getType()
                && !TextUtils.isEmpty(result.validdate2)
                && !TextUtils.isEmpty(result.authority)
                && !TextUtils.isEmpty(result.validdate1));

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
