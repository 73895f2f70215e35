/*
 * Supplies only the layout for the NFC ID card reading page. It binds no views and registers no
 * listeners.
 */
package cn.obdavio.sdk.zallero.page;

import android.content.Context;
import android.util.AttributeSet;

import cn.obdavio.sdk.zallero.R;
import cn.obdavio.sdk.zallero.base.BasePage;

public class ReadIdCardNfcPage extends BasePage {


    public ReadIdCardNfcPage(Context context) {
        super(context);
    }

    public ReadIdCardNfcPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReadIdCardNfcPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getInflateView() {
        return R.layout.wa_page_read_idcard_nfc;
    }
}
