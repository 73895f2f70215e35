/*
 * Inflates the page for reading an ID card over Bluetooth LE and forwards its read button's clicks
 * to a listener supplied by the caller.
 */
package cn.obdavio.sdk.zallero.page;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import cn.obdavio.sdk.zallero.R;
import cn.obdavio.sdk.zallero.base.BasePage;

public class ReadIdCardBlePage extends BasePage {

    public Button readButton;

    public ReadIdCardBlePage(Context context) {
        super(context);
    }

    public ReadIdCardBlePage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReadIdCardBlePage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getInflateView() {
        return R.layout.wa_page_read_idcard_ble;
    }

    @Override
    public void initViews() {
        super.initViews();
        readButton = findViewById(R.id.btn_read_idcard);
    }

    /**
     * Sets the listener directly on readButton, so it works only after initViews has found the
     * button.
     */
    public void setBtnListener(View.OnClickListener onClickListener) {
        readButton.setOnClickListener(onClickListener);
    }
}
