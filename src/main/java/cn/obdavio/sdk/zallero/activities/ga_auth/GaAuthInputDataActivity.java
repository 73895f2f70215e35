/*
 * Collects ID number, name and validity dates before liveness detection. The cert token response
 * arrives under authRequestContent and decides which input rows appear. GaInputDataPage calls
 * submit, which packs the entered values and the response into the two extras
 * GaAuthBaseActivity.checkIntentExtras expects, starts the activity chosen by the response's mode,
 * and finishes. Exiting through the dialog reports 10005 for the token.
 */
package cn.obdavio.sdk.zallero.activities.ga_auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.obdavio.sdk.zallero.R;
import cn.obdavio.sdk.zallero.base.BasePage;
import cn.obdavio.sdk.zallero.base.BasePageActivity;
import cn.obdavio.sdk.zallero.net.bean.resp.ga_auth.GaAuthCheckCertTokenResp;
import cn.obdavio.sdk.zallero.net.bean.resquest.IdInfoEntity;
import cn.obdavio.sdk.zallero.net.bean.resquest.ga_auth.GaAuthDataBean;
import cn.obdavio.sdk.zallero.page.GaInputDataPage;

import java.util.List;

import app.identity.AuthSdk;
import wdoa.wdoa.wdoa.wdoa.wlonga.util.SecureKeyboard;

/**
 * 功能说明:输入证件号、姓名、有效期
 */
public class GaAuthInputDataActivity extends BasePageActivity implements GaInputDataPage.OnNextListener {
    /**
     * Set by checkIntentExtras or from saved state; submit and exitListener read it, so it must be
     * non-null by the time either runs.
     */
    public GaAuthCheckCertTokenResp certTokenResp;
    /**
     * Final, so one bean is kept; each submit overwrites its mode and idInfo.
     */
    public final GaAuthDataBean authData = new GaAuthDataBean();
    public View.OnClickListener exitListener;

    @Override
    public void onBackPressed() {
        // A visible secure keyboard is closed first, so only the next back press reaches the exit
        // dialog.
        if (this.touchHandler != null && this.touchHandler.visible) {
            this.touchHandler.hide();
        } else {
            showExitDialog();
        }
    }


    @Override
    public void onPageShown(BasePage page) {

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Same key as onSaveInstanceState.
        certTokenResp = savedInstanceState.getParcelable("saveGaAuthInputEntity");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("saveGaAuthInputEntity", certTokenResp);
        super.onSaveInstanceState(outState);
    }

    public final void showExitDialog() {
        String desc = getString(R.string.wa_exit_auth_flow);
        showDialog(desc, null, null, exitListener, null, true, true);
    }

    @Override
    public void initFlow() {
        GaInputDataPage inputPage = new GaInputDataPage(this);

        if (certTokenResp != null) {
            List<String> needInfo = certTokenResp.getNeedInfo();
            // A null or empty needInfo shows all three rows; otherwise only the listed fields
            // show, and both date keys map to the single endDateLayout.
            if (needInfo == null || needInfo.size() == 0) {
                inputPage.idLayout.setVisibility(View.VISIBLE);
                inputPage.nameLayout.setVisibility(View.VISIBLE);
                inputPage.endDateLayout.setVisibility(View.VISIBLE);
            } else {
                for (String s : needInfo) {
                    if ("idNum".equals(s)) {
                        inputPage.idLayout.setVisibility(View.VISIBLE);
                    } else if ("fullName".equals(s)) {
                        inputPage.nameLayout.setVisibility(View.VISIBLE);
                    } else if ("idStartDate".equals(s) || "idEndDate".equals(s)) {
                        inputPage.endDateLayout.setVisibility(View.VISIBLE);
                    }
                }
                // Rows still GONE after the loop are marked valid up front, since the user cannot
                // fill them; in the empty-list branch none are.
                if (inputPage.idLayout.getVisibility() == View.GONE) {
                    inputPage.idValid = true;
                }
                if (inputPage.nameLayout.getVisibility() == View.GONE) {
                    inputPage.nameValid = true;
                }
                if (inputPage.endDateLayout.getVisibility() == View.GONE) {
                    inputPage.dateValid = true;
                }
            }
        }

        inputPage.setmListner(this);
        // Only idEdit is bound to the secure keyboard. The page shares the activity's
        // touchHandler, so onBackPressed sees the same keyboard.
        SecureKeyboard.BoundInput bound = new SecureKeyboard.BoundInput(inputPage.idEdit, 10);
        inputPage.secureKeyboard = touchHandler;
        inputPage.secureKeyboard.bindInputs(new SecureKeyboard.BoundInput[]{bound});
        switchPage(inputPage, false);
    }

    @Override
    public void submit(String idNumber, String fullName, String validDateStart, String validDateEnd) {
        IdInfoEntity idInfoEntity = new IdInfoEntity();
        idInfoEntity.setIdNum(idNumber);
        idInfoEntity.setFullName(fullName);
        idInfoEntity.setIdStartDate(validDateStart);
        idInfoEntity.setIdEndDate(validDateEnd);

        // The response's mode is copied into the auth data, which GaAuthBaseActivity later sends
        // in its request.
        authData.setAuthMode(certTokenResp.getMode());
        authData.setIdInfo(idInfoEntity);

        Bundle bundle = new Bundle();
        bundle.putParcelable("GaAuthCertTokenExtra", certTokenResp);
        bundle.putParcelable("GaAuthIdInfoExtra", authData);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        Class c;

        // Modes 66 and 18 share one activity, as do 79 and 31, so mode 18 opens GaAuth66Activity.
        // Any other mode starts nothing and reports 4102 with the cert token.
        switch (certTokenResp.getMode()) {
            case 66:
            case 18:
                c = GaAuth66Activity.class;
                intent.setClass(this, c);
                startActivity(intent);
                break;

            case 22:
                c = GaAuth22Activity.class;
                intent.setClass(this, c);
                startActivity(intent);
                break;

            case 79:
            case 31:
                c = GaAuth79BleActivity.class;
                intent.setClass(this, c);
                startActivity(intent);
                break;

            default:
                AuthSdk.sendAuthResult(certTokenResp.getCertToken(), 4102);
        }
        // Runs for every mode, so this screen is finished after any submit.
        finish();
    }

    @Override
    public void initViews() {
        super.initViews();
        // The title bar is hidden here in every mode, not only lite mode.
        titleBar.setVisibility(View.GONE);

        this.exitListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming the exit dialog reports 10005 with the token before finishing.
                AuthSdk.sendAuthResult(certTokenResp.getCertToken(), 10005);
                finish();
            }
        };

        View.OnClickListener backClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed, so a visible keyboard is hidden before the exit
                // dialog appears.
                onBackPressed();
            }
        };
        //设置关闭按钮的监听
        backButton.setOnClickListener(backClickListener);
    }

    @Override
    public boolean checkIntentExtras(Bundle extras) {
        // Without the authRequestContent key this returns false and certTokenResp stays unset.
        if (extras != null && extras.containsKey("authRequestContent")) {
            certTokenResp = extras.getParcelable("authRequestContent");
            return true;
        } else {
            return false;
        }
    }
}
