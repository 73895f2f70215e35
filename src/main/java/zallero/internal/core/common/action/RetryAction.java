package zallero.internal.core.common.action;

import android.view.View;

import cn.obdavio.sdk.zallero.R;
import cn.obdavio.sdk.zallero.page.InputRzmPage;

import callback.ActionCallback;

/**
 * 两次输入的认证码不一致：动画结束后清空输入，回到首次输入
 */
public class RetryAction implements ActionCallback {

    public final InputRzmPage page;

    public RetryAction(InputRzmPage page) {
        this.page = page;
    }

    @Override
    public void onAction() {
        page.firstInputPending = true;
        page.firstInput = null;
        page.secondInput = null;
        page.titleView.setText(R.string.wa_input_eight_rzm);
        page.btnNext.setEnabled(false);
        page.btnNext.setVisibility(View.GONE);
        if (page.codeEditText.getText() != null) {
            page.codeEditText.getText().clear();
        }
    }
}
