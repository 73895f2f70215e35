/*
 * Runs the mode 66 step. After the base flow it starts the safety check directly when camera
 * permission is granted, and otherwise logs the failure and shows a tip.
 */
package cn.obdavio.sdk.zallero.activities.ga_auth;

import android.Manifest;

import cn.obdavio.sdk.zallero.R;
import cn.obdavio.sdk.zallero.base.BasePage;
import cn.obdavio.sdk.zallero.page.AuthResultPage;
import cn.obdavio.sdk.zallero.page.LvdtFailPage;
import cn.obdavio.sdk.zallero.page.LvdtSuccPage;

import wdoa.wdoa.wdoa.wdoa.wlonga.util.SdkLogger;

/**
 * Mode 66 flow: capture the portrait, then show the auth result.
 */
public class GaAuth66Activity extends GaAuthBaseActivity {
    @Override
    public void onPageShown(BasePage page) {
        // Liveness pages restore the title states set in initViews, and the result page swaps
        // them; any other page leaves them unchanged.
        if (page instanceof LvdtFailPage || page instanceof LvdtSuccPage) {
            titleBar.setTwoTitleStates(10, 11);
        } else if (page instanceof AuthResultPage) {
            titleBar.setTwoTitleStates(11, 10);
        }
    }

    @Override
    public void initFlow() {
        super.initFlow();
        if (requestPermissionsIfNeeded(new String[]{Manifest.permission.CAMERA})) {
            startSafetyCheck();
        } else {
            // Unlike mode 22, a refused or pending permission is answered at once with a failure
            // tip.
            SdkLogger.log(new Object[]{"start lvdt fail"});
            showFailTips(getString(R.string.wa_init_sdk_fail_need_permission));
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        titleBar.setTitlesFromResources(R.string.wa_label_capture_portrait, R.string.wa_label_auth_result);
        titleBar.setTwoTitleStates(10, 11);
    }
}
