/*
 * Shows the outcome of an identity check as a seal image plus rows of check titles, each with a
 * result tip. A caller picks one of the setAuth methods by mode and passes a result string in
 * which each position holds one check's code, where '0' means passed. The method relabels, shows
 * or hides rows, then marks each failed check with failColor and failText and switches the seal to
 * the fail image; passed checks are left untouched. initViews must run first because it binds
 * every view and loads failColor and failText.
 */
package cn.obdavio.sdk.zallero.page;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obdavio.sdk.zallero.R;
import cn.obdavio.sdk.zallero.base.BasePage;

/**
 * 实人认证结果
 */

public class AuthResultPage extends BasePage {

    /**
     * Row titles; which rows show and what they say is set per mode by the setAuth methods.
     */
    public TextView firstTitle;
    public TextView secondTitle;
    public TextView thirdTitle;
    public TextView forthTitle;
    public TextView identityTitle;

    /**
     * Result text of each row; a method overwrites one with failText in failColor only when its
     * check fails.
     */
    public TextView firstTip;
    public TextView secondTip;
    public TextView thirdTip;
    public TextView fifthTip;
    public TextView forthResult;

    public ImageView resultImage;
    public TextView failReason;
    public Button confirmButton;
    /**
     * Loaded in initViews from R.color.wa_text_default and applied to every failed tip.
     */
    public int failColor;
    /**
     * 验证信息失败显示内容
     */
    public String failText;

    public AuthResultPage(Context context) {
        super(context);
    }

    public AuthResultPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AuthResultPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Mode 22 has three rows for the real-name, code and face checks, read from characters 0, 1
     * and 2 of authLog. A null or empty authLog marks all three as failed. A non-empty one needs
     * at least three characters, or charAt throws StringIndexOutOfBoundsException. Any character
     * other than '0' counts as a failure.
     */
    public void setAuth22Result(String authLog) {
        firstTitle.setText("实名校验");
        secondTitle.setText("认证码校验");
        thirdTitle.setText("人像比对");

        if (TextUtils.isEmpty(authLog)) {
            resultImage.setImageResource(R.drawable.wa_img_seal_fail);
            firstTip.setTextColor(failColor);
            firstTip.setText(failText);
            secondTip.setTextColor(failColor);
            secondTip.setText(failText);
            thirdTip.setTextColor(failColor);
            thirdTip.setText(failText);
            return;
        }

        // For example "010" gives real-name and face passed and code failed, so the fail seal and
        // secondTip's fail text are shown.
        boolean isIdentifyOK = authLog.charAt(0) == '0';
        boolean isCodeOK = authLog.charAt(1) == '0';
        boolean isFaceOK = authLog.charAt(2) == '0';

        // One failure in any position is enough for the fail seal; with "000" the seal image is
        // left as it was.
        if (!isIdentifyOK || !isCodeOK || !isFaceOK) {
            resultImage.setImageResource(R.drawable.wa_img_seal_fail);
        }

        // The first tip is marked failed when the real-name check fails.
        if (!isIdentifyOK) {
            firstTip.setTextColor(failColor);
            firstTip.setText(failText);
        }
        // A code failure is shown on the second tip, under the code check title.
        if (!isCodeOK) {
            secondTip.setTextColor(failColor);
            secondTip.setText(failText);
        }
        // A face failure is shown on the third tip, under the face check title.
        if (!isFaceOK) {
            thirdTip.setTextColor(failColor);
            thirdTip.setText(failText);
        }
    }

    /**
     * Mode 64 keeps only the first row. Rows two and three are hidden before anything is read, so
     * they stay hidden even on the empty-input return. Only the first character is read, so "1"
     * alone gives the fail seal and a failed first tip.
     */
    public void setAuth64Result(String authLog) {
        thirdTitle.setVisibility(GONE);
        thirdTip.setVisibility(GONE);
        secondTitle.setVisibility(GONE);
        secondTip.setVisibility(GONE);

        firstTitle.setText("实名校验");

        if (TextUtils.isEmpty(authLog)) {
            resultImage.setImageResource(R.drawable.wa_img_seal_fail);
            firstTip.setTextColor(failColor);
            firstTip.setText(failText);
            return;
        }

        boolean isIdentifyOK = authLog.charAt(0) == '0';

        //是否有未通过的
        if (!isIdentifyOK) {
            resultImage.setImageResource(R.drawable.wa_img_seal_fail);
        }

        if (!isIdentifyOK) {
            firstTip.setTextColor(failColor);
            firstTip.setText(failText);
        }
    }

    /**
     * Mode 66 with typed data and a photo shows the face comparison in the identityTitle/fifthTip
     * row. Rows two to four are hidden, and rows one and five are forced visible. authLog needs
     * two characters: position 0 is the real-name check and position 1 the face comparison. For
     * example, "01" leaves firstTip alone and marks fifthTip failed under the fail seal.
     */
    public void setAuth66InputAndPicture(String authLog) {
        firstTitle.setText("实名校验");
        identityTitle.setText("人像比对");

        secondTitle.setVisibility(GONE);
        secondTip.setVisibility(GONE);
        thirdTitle.setVisibility(GONE);
        thirdTip.setVisibility(GONE);
        forthTitle.setVisibility(GONE);
        forthResult.setVisibility(GONE);

        identityTitle.setVisibility(VISIBLE);
        fifthTip.setVisibility(VISIBLE);

        firstTitle.setVisibility(VISIBLE);
        firstTip.setVisibility(VISIBLE);
        // Empty input fails both visible rows, the first and the fifth.
        if (TextUtils.isEmpty(authLog)) {
            resultImage.setImageResource(R.drawable.wa_img_seal_fail);
            firstTip.setTextColor(failColor);
            firstTip.setText(failText);
            fifthTip.setTextColor(failColor);
            fifthTip.setText(failText);
            return;
        }

        boolean isIdentifyOK = authLog.charAt(0) == '0';
        boolean isFaceOCROK = authLog.charAt(1) == '0';

        //是否有未通过的
        if (!isIdentifyOK || !isFaceOCROK) {
            resultImage.setImageResource(R.drawable.wa_img_seal_fail);
        }

        if (!isIdentifyOK) {
            firstTip.setTextColor(failColor);
            firstTip.setText(failText);
        }

        if (!isFaceOCROK) {
            fifthTip.setTextColor(failColor);
            fifthTip.setText(failText);
        }
    }

    /**
     * Mode 66 with ID card recognition and a photo shows the face comparison in the fourth row,
     * forthTitle/forthResult. The fifth row is shown under the ID card recognition title. Position
     * 0 of authLog drives firstTip and position 1 drives forthResult; this method does not change
     * fifthTip's text. For example, "10" fails firstTip only.
     */
    public void setAuth66DecAndPicture(String authLog) {
        firstTitle.setText("实名校验");
        forthTitle.setText("人像比对");
        identityTitle.setText("身份证识别");

        firstTitle.setVisibility(VISIBLE);
        firstTip.setVisibility(VISIBLE);
        secondTitle.setVisibility(GONE);
        secondTip.setVisibility(GONE);
        thirdTitle.setVisibility(GONE);
        thirdTip.setVisibility(GONE);
        forthTitle.setVisibility(VISIBLE);
        forthResult.setVisibility(VISIBLE);
        identityTitle.setVisibility(VISIBLE);
        fifthTip.setVisibility(VISIBLE);

        // Empty input fails the two rows this method maps to results, the first and the fourth.
        if (TextUtils.isEmpty(authLog)) {
            resultImage.setImageResource(R.drawable.wa_img_seal_fail);
            forthResult.setTextColor(failColor);
            forthResult.setText(failText);
            firstTip.setTextColor(failColor);
            firstTip.setText(failText);
            return;
        }

        boolean isIdentifyOK = authLog.charAt(0) == '0';
        boolean isFaceOK = authLog.charAt(1) == '0';

        //是否有未通过的
        if (!isIdentifyOK || !isFaceOK) {
            resultImage.setImageResource(R.drawable.wa_img_seal_fail);
        }

        if (!isIdentifyOK) {
            firstTip.setTextColor(failColor);
            firstTip.setText(failText);
        }

        if (!isFaceOK) {
            forthResult.setTextColor(failColor);
            forthResult.setText(failText);
        }
    }

    /**
     * Plain mode 66 hides row three and uses row two for the portrait check. Position 0 is the
     * real-name check and position 1 the portrait check. So "00" leaves everything as it was, and
     * "11" fails both tips under the fail seal. Rows four and five are not touched here.
     */
    public void setAuth66Result(String authLog) {
        thirdTitle.setVisibility(GONE);
        thirdTip.setVisibility(GONE);

        firstTitle.setText("实名校验");
        secondTitle.setText("人像校验");

        if (TextUtils.isEmpty(authLog)) {
            resultImage.setImageResource(R.drawable.wa_img_seal_fail);
            firstTip.setTextColor(failColor);
            firstTip.setText(failText);
            secondTip.setTextColor(failColor);
            secondTip.setText(failText);
            return;
        }

        boolean isIdentifyOK = authLog.charAt(0) == '0';
        boolean isFaceOK = authLog.charAt(1) == '0';

        if (!isIdentifyOK || !isFaceOK) {
            resultImage.setImageResource(R.drawable.wa_img_seal_fail);
        }

        if (!isIdentifyOK) {
            firstTip.setTextColor(failColor);
            firstTip.setText(failText);
        }

        if (!isFaceOK) {
            secondTip.setTextColor(failColor);
            secondTip.setText(failText);
        }
    }

    /**
     * 79认证结果
     *
     * @param authLog
     */
    public void setAuth79Result(String authLog) {
        // Mode 79 reads three positions: 0 for ID card recognition, 1 for the online credential
        // and code check, and 2 for the portrait comparison. All three characters are read before
        // the '4' test below, so a non-empty authLog shorter than three characters throws.
        firstTitle.setText("身份证识别");
        secondTitle.setText("网证及认证码校验");
        thirdTitle.setText("人像比对");

        if (TextUtils.isEmpty(authLog)) {
            resultImage.setImageResource(R.drawable.wa_img_seal_fail);
            firstTip.setTextColor(failColor);
            firstTip.setText(failText);
            secondTip.setTextColor(failColor);
            secondTip.setText(failText);
            thirdTip.setTextColor(failColor);
            thirdTip.setText(failText);
            return;
        }

        boolean isIdentifyOK = authLog.charAt(0) == '0';
        boolean isCodeOK = authLog.charAt(1) == '0';
        boolean isFaceOK = authLog.charAt(2) == '0';

        // A '4' in position 0 overrides the other positions: all three tips fail and the method
        // returns. So "400" shows three failures even though positions 1 and 2 are '0'.
        if ('4' == authLog.charAt(0)) {
            resultImage.setImageResource(R.drawable.wa_img_seal_fail);
            firstTip.setText(failText);
            firstTip.setTextColor(failColor);
            secondTip.setText(failText);
            secondTip.setTextColor(failColor);
            thirdTip.setText(failText);
            thirdTip.setTextColor(failColor);
            return;
        }
        if (!isIdentifyOK || !isCodeOK || !isFaceOK) {
            resultImage.setImageResource(R.drawable.wa_img_seal_fail);
        }

        if (!isIdentifyOK) {
            firstTip.setTextColor(failColor);
            firstTip.setText(failText);
        }
        // As in setAuth22Result, code goes to the second tip and face to the third, matching the
        // titles.
        if (!isCodeOK) {
            secondTip.setTextColor(failColor);
            secondTip.setText(failText);
        }
        if (!isFaceOK) {
            thirdTip.setTextColor(failColor);
            thirdTip.setText(failText);
        }
    }

    /**
     * 设置失败原因
     *
     * @param confirmResult 失败原因
     */
    public void setAuthFailReason(String confirmResult) {
        // A null or empty reason leaves failReason's current text. Otherwise the reason is
        // inserted as the argument of the wa_auth_fail_reson format string.
        if (TextUtils.isEmpty(confirmResult)) return;
        failReason.setText(getContext().getString(R.string.wa_auth_fail_reson, confirmResult));
    }

    /**
     * 按钮监听
     *
     * @param listener 监听
     */
    public void setBtnListener(final View.OnClickListener listener) {
        // A null listener is ignored, leaving any earlier click listener on the button in place.
        if (listener != null) {
            confirmButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabling the button before calling the listener stops a second tap from
                    // firing it again; nothing in this class enables it afterwards.
                    v.setEnabled(false);
                    listener.onClick(v);
                }
            });
        }
    }

    /**
     * @param resId 需要设置的文字资源id
     */
    public void setBtnText(int resId) {
        confirmButton.setText(resId);
    }

    @Override
    public int getInflateView() {
        return R.layout.wa_page_auth_result;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Every setAuth method dereferences the fields bound below, so none of them may be called
        // before this runs.
        confirmButton = findViewById(R.id.btn);

        firstTitle = findViewById(R.id.tx_first);
        secondTitle = findViewById(R.id.tx_second);
        thirdTitle = findViewById(R.id.tx_third);
        forthTitle = findViewById(R.id.tx_forth);
        identityTitle = findViewById(R.id.tx_fifth);

        firstTip = findViewById(R.id.tv_first);
        secondTip = findViewById(R.id.tv_second);
        thirdTip = findViewById(R.id.tv_third);
        forthResult = findViewById(R.id.tv_forth);
        fifthTip = findViewById(R.id.tv_fifth);

        resultImage = findViewById(R.id.img_result);

        RelativeLayout resultLayout = findViewById(R.id.layout_content);
        failReason = findViewById(R.id.tv_failReason);

        // failColor and failText are the only styling the failure paths apply, loaded once here
        // from resources.
        failColor = ContextCompat.getColor(getContext(), R.color.wa_text_default);
        failText = getContext().getString(R.string.wa_fail);
    }
}
