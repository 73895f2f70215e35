/*
 * Runs the mode 22 step. After the base flow it shows a code input page whose submitted value is
 * stored in authData, then starts the safety check once camera permission is granted.
 */
package cn.obdavio.sdk.zallero.activities.ga_auth;

import android.Manifest;
import android.view.View;

import cn.obdavio.sdk.zallero.R;
import cn.obdavio.sdk.zallero.base.BasePage;
import cn.obdavio.sdk.zallero.page.AuthResultPage;
import cn.obdavio.sdk.zallero.page.InputRzmPage;
import cn.obdavio.sdk.zallero.page.LvdtFailPage;
import cn.obdavio.sdk.zallero.page.LvdtSuccPage;

import zallero.lvdt.callback.ValueCallback2;

/**
 * Mode 22 flow: enter the authorization code, then capture the portrait.
 */
public class GaAuth22Activity extends GaAuthBaseActivity {
    public InputRzmPage inputPage;

    @Override
    public void onBackPressed() {
        // A visible touch handler takes the first back press and is only hidden; a later press
        // shows the exit dialog.
        if (touchHandler != null && touchHandler.visible) {
            touchHandler.hide();
            return;
        }
        showExitDialog();
    }

    @Override
    public void onPageShown(BasePage page) {
        if (page instanceof InputRzmPage) {
            // The input page sets the same title states as initViews, while the liveness and
            // result pages set the swapped pair.
            titleBar.setTwoTitleStates(10, 11);
        } else if (page instanceof LvdtFailPage || page instanceof LvdtSuccPage) {
            titleBar.setTwoTitleStates(11, 10);
        } else if (page instanceof AuthResultPage) {
            titleBar.setTwoTitleStates(11, 10);
        }
    }

    public final void setupRzmInput() {
        moreText.setVisibility(View.GONE);
        moreText.setOnClickListener(null);
        // The page is built once and reused, but the button settings and listener below are
        // reapplied on every call.
        if (inputPage == null) {
            inputPage = new InputRzmPage(this);
            inputPage.setTips(getString(R.string.wa_input_eight_rzm));
        }
        // The next button is disabled and hidden, so submission relies on autoSubmit.
        inputPage.autoSubmit = true;
        inputPage.btnNext.setEnabled(false);
        inputPage.btnNext.setVisibility(View.GONE);
        inputPage.setNextListener(new ValueCallback2() {
            @Override
            public void onValue(Object value) {
                String data = (String) value;
                authData.setAuthCode(data);
                // When requestPermissionsIfNeeded returns false, nothing here continues, and this
                // call does not start the safety check.
                if (requestPermissionsIfNeeded(new String[]{Manifest.permission.CAMERA})) {
                    startSafetyCheck();
                }
            }
        });
        inputPage.bindController(touchHandler);
        switchPage(inputPage, false);
    }

    @Override
    public void initFlow() {
        super.initFlow();
        setupRzmInput();
    }

    @Override
    public void initViews() {
        super.initViews();
        titleBar.setTitles(getString(R.string.wa_label_check_rzm), getString(R.string.wa_label_capture_portrait), null);
        titleBar.setTwoTitleStates(10, 11);
    }
}
