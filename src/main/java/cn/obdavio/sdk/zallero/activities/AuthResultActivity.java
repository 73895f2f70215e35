/*
 * Shows the outcome of an authentication and reports it back through AuthSdk when the user leaves.
 * start packs the cert token, result string, return code, message and mode into extras.
 * checkIntentExtras copies each one that is present into fields. onStart builds an AuthResultPage
 * whose content depends on mode and on whether retCode is non-zero. Back press, the back button
 * and the page button all end in reportResultAndFinish, which sends the result on two AuthSdk
 * channels and then finishes.
 */
package cn.obdavio.sdk.zallero.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.obdavio.sdk.zallero.base.BasePage;
import cn.obdavio.sdk.zallero.base.BasePageActivity;
import cn.obdavio.sdk.zallero.page.AuthResultPage;

import app.identity.AuthSdk;

public class AuthResultActivity extends BasePageActivity {
    public String certToken;
    public String resStr;
    public int retCode;
    public String retMsg;
    public int mode;

    public static void start(Context context, String certToken, String resStr, int retCode,
                             String retMsg, int mode) {
        // With no context nothing is started, so no result is reported.
        if(context == null) {
            return;
        }
        Intent intent = new Intent(context, AuthResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("authResultCertToken", certToken);
        bundle.putString("authResultResStr", resStr);
        bundle.putInt("authResultRetCode", retCode);
        bundle.putString("authResultRetMsg", retMsg);
        bundle.putInt("authResultMode", mode);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        reportResultAndFinish();
    }

    @Override
    public boolean checkIntentExtras(Bundle bundle) {
        if(bundle.containsKey("authResultCertToken")) {
            certToken = bundle.getString("authResultCertToken");
        }
        if(bundle.containsKey("authResultResStr")) {
            resStr = bundle.getString("authResultResStr");
        }
        if(bundle.containsKey("authResultRetCode")) {
            // Because containsKey was checked, the 0x2713 fallback applies only if the key holds
            // something other than an int; a missing key leaves retCode at 0, which
            // reportResultAndFinish treats as success.
            retCode = bundle.getInt("authResultRetCode", 0x2713);
        }
        if(bundle.containsKey("authResultRetMsg")) {
            retMsg = bundle.getString("authResultRetMsg");
        }
        if(bundle.containsKey("authResultMode")) {
            mode = bundle.getInt("authResultMode");
        }
        return true;
    }

    @Override
    public void onPageShown(BasePage page) {

    }

    @Override
    public void initViews() {
        super.initViews();
        // The title bar is hidden, and the back button uses the same exit path as the page button.
        titleBar.setVisibility(View.GONE);
        backButton.setOnClickListener(onExitListener);
    }

    private View.OnClickListener onExitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            exitWithResult(AuthResultActivity.this);
        }
    };

    public static void exitWithResult(AuthResultActivity instance) {
        instance.reportResultAndFinish();
    }

    @Override
    public void onStart() {
        super.onStart();
        AuthResultPage page = new AuthResultPage(this);
        // Modes in the first group pass resStr to setAuth64Result and those in the second group to
        // setAuth66Result. Any other value, for example 0x0011, sets neither.
        switch (mode) {
            case 0x0010:
            case 0x0040:
            case 0x0090:
            case 0x00a0:
            case 0x00c0:
                page.setAuth64Result(resStr);
                break;
            case 0x0012:
            case 0x0042:
            case 0x0092:
            case 0x00a2:
            case 0x00c2:
                page.setAuth66Result(resStr);
                break;
        }
        // The failure reason is set only for a non-zero code, so a success page never shows
        // retMsg.
        if(retCode != 0) {
            page.setAuthFailReason(retMsg);
        }
        page.setBtnListener(onExitListener);
        switchPage(page, false);
    }

    public final void reportResultAndFinish() {
        // Success is reported as code 10000 with no message. Any other code passes retCode and
        // retMsg unchanged. Each branch makes both send calls.
        if(retCode == 0) {
            AuthSdk.sendAuthResult(certToken, 10000);
            AuthSdk.sendNiaAuthResult(certToken, 10000);
        } else {
            AuthSdk.sendAuthResultWithMessage(certToken, retCode, retMsg);
            AuthSdk.sendNiaAuthResultWithMessage(certToken, retCode, retMsg);
        }
        finish();
    }

}
