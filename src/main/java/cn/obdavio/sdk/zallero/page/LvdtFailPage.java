/*
 * Shows a detection failure page. Its tip text depends on ZalleRoConfig.getLiveType() and can
 * carry a result code. setTvTitleHint either switches both text views to the cancel message or
 * appends the code. reset restores the title and, for the two known live types, the tip text and
 * gravity.
 */
package cn.obdavio.sdk.zallero.page;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.obdavio.sdk.zallero.R;
import cn.obdavio.sdk.zallero.ZalleRoConfig;
import cn.obdavio.sdk.zallero.base.BasePage;

import java.util.Locale;

public class LvdtFailPage extends BasePage {

    /**
     * Stays null until initViews runs, so setBtnListener must be called after it.
     */
    public Button detectAgainButton;
    public TextView tipsView;
    public TextView titleHintView;

    public LvdtFailPage(Context context) {
        super(context);
    }

    public LvdtFailPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LvdtFailPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getInflateView() {
        return R.layout.wa_page_lvdt_fail;
    }

    @Override
    public void initViews() {
        super.initViews();
        detectAgainButton = findViewById(R.id.btn_detect_again);
        tipsView = findViewById(R.id.tv_hint);
        titleHintView = findViewById(R.id.tv_title_hint);

        String openMode = ZalleRoConfig.getLiveType();
        // Only "lansaTec" and "silent" choose a reason. Any other type keeps the text from the
        // layout.
        switch (openMode) {
            case "lansaTec":
                tipsView.setText(R.string.wa_lvdt_fail_reason_by_cloud_walk);
                break;
            case "silent":
                tipsView.setText(R.string.wa_lvdt_fail_reason);
                break;
        }
    }

    public void setBtnListener(OnClickListener listener) {
        detectAgainButton.setOnClickListener(listener);
    }

    /**
     * Replaces the tip with the caller's text and centres it horizontally. reset restores
     * NO_GRAVITY.
     */
    public void setFailTips(String tipItems) {
        tipsView.setText(tipItems);
        tipsView.setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Codes 712 and 711 set the same cancel string on both views and append nothing.
     */
    public void setTvTitleHint(int code) {
        if (code == 712 || code == 711) {
            tipsView.setGravity(Gravity.CENTER_HORIZONTAL);
            tipsView.setText(getContext().getString(R.string.wa_lvdt_cancel));
            titleHintView.setText(getContext().getString(R.string.wa_lvdt_cancel));
            return;
        }
        // Appends the code to the tip text currently shown. For a tip "X" and code 500 the result
        // is "X(500)", and a second call gives "X(500)(500)".
        tipsView.setText(String.format(Locale.CHINA, "%s(%d)", tipsView.getText(), code));
    }

    /**
     * Undoes setFailTips and setTvTitleHint. For any live type other than "lansaTec" or "silent"
     * the tip text is kept, including any code already appended.
     */
    public void reset(){
        titleHintView.setText(getContext().getString(R.string.wa_default_lvdt_fail_title_hint));
        String openMode = ZalleRoConfig.getLiveType();
        switch (openMode) {
            case "lansaTec":
                tipsView.setText(R.string.wa_lvdt_fail_reason_by_cloud_walk);
                break;
            case "silent":
                tipsView.setText(R.string.wa_lvdt_fail_reason);
                break;
        }
        tipsView.setGravity(Gravity.NO_GRAVITY);
    }

}
