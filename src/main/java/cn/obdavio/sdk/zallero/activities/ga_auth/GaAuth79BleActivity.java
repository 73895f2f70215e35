/*
 * Runs the mode 79 step in the three stages named by its titles. A CloudDecoder decodes the ID
 * card for the Bluetooth reading page, and its result is stored in authData. The code input page
 * then collects the code, and the safety check starts once camera permission is granted. The
 * decoder's listener posts error dialogs and status toasts through the activity handler. For
 * Bluetooth or init failures it sends a decode result through AuthSdk before finishing. A
 * successful result for request 10013 rebinds and restarts the decoder.
 */
package cn.obdavio.sdk.zallero.activities.ga_auth;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import cn.obdavio.sdk.zallero.R;
import cn.obdavio.sdk.zallero.base.BaseActivity;
import cn.obdavio.sdk.zallero.base.BasePage;
import cn.obdavio.sdk.zallero.page.InputRzmPage;
import cn.obdavio.sdk.zallero.page.ReadIdCardBlePage;

import app.identity.AuthSdk;
import zallero.lvdt.callback.ValueCallback2;
import sdk.auth.core.impl.service.transport.DecodeResult;
import wdoa.wdoa.wdoa.wdoa.wlonga.safety.CloudDecoder;
import wdoa.wdoa.wdoa.wdoa.wga.callback.BleClickListener;
import wdoa.wdoa.wdoa.wdoa.wga.callback.OtgWarningPrompt;
import helper.LoadingHelper;

/**
 * Mode 79 flow: read the ID card over Bluetooth, enter the authorization code, then capture the portrait.
 */
public class GaAuth79BleActivity extends GaAuthBaseActivity {
    public ReadIdCardBlePage readCardPage;
    public InputRzmPage inputRzmPage;
    /**
     * Created in initFlow; onActivityResult uses it to rebind and restart decoding.
     */
    public CloudDecoder cloudDecoder;

    /**
     * These static helpers give the decoder listener access to the activity. They forward to
     * setupRzmInput, post a toast task to the activity handler, or dismiss the shared loading
     * dialog.
     */
    public static void showRzmInput(final GaAuth79BleActivity outer) {
        outer.setupRzmInput();
    }

    public static void postToast(final GaAuth79BleActivity outer, final String text) {
        outer.handler.post(new BaseActivity.ToastTask(outer, text));
    }

    public static void dismissLoading(final GaAuth79BleActivity outer) {
        LoadingHelper.dismissCurrent();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 10013 with RESULT_OK is handled. The service is rebound at once, and
        // decoding starts 200 ms later on the handler, after the bind call rather than in the same
        // step.
        if (requestCode == 10013 && resultCode == RESULT_OK) {
            if (cloudDecoder != null) {
                cloudDecoder.bindService2();
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    cloudDecoder.start();
                }
            }, 200);
        }
    }

    @Override
    public void onBackPressed() {
        if (touchHandler != null && touchHandler.visible) {
            touchHandler.hide();
            return;
        }
        showExitDialog();
    }

    /**
     * Title states are set directly in setupRzmInput and its listener instead of per page.
     */
    @Override
    public void onPageShown(BasePage page) {
    }

    public final void setupRzmInput() {
        // The page is created once and reused, but its listener, button settings and title states
        // are reapplied on each call.
        if (inputRzmPage == null) {
            inputRzmPage = new InputRzmPage(this);
            inputRzmPage.setTips(getString(R.string.wa_input_eight_rzm));
        }
        inputRzmPage.autoSubmit = true;
        inputRzmPage.btnNext.setEnabled(false);
        inputRzmPage.btnNext.setVisibility(View.GONE);
        inputRzmPage.setNextListener(new ValueCallback2() {
            @Override
            public void onValue(Object value) {
                String data = (String) value;
                authData.setAuthCode(data);
                // The 10 moves from the second title to the third as soon as a code is submitted,
                // before the permission result is known.
                titleBar.setThreeTitleStates(11, 11, 10);
                // If permission is not yet granted, this call does not start the safety check.
                if (requestPermissionsIfNeeded(new String[]{Manifest.permission.CAMERA})) {
                    startSafetyCheck();
                }
            }
        });
        inputRzmPage.bindController(touchHandler);
        titleBar.setThreeTitleStates(11, 10, 11);
        switchPage(inputRzmPage, true);
    }

    @Override
    public void initFlow() {
        // After the base setup, a new CloudDecoder is created on every call and replaces any
        // earlier one in cloudDecoder; the reading page is shown after that.
        super.initFlow();
        // init cloud decoder
        cloudDecoder = new CloudDecoder(this, new CloudDecoder.CloudDecodeListener() {
            @Override
            public void onSuccess(final DecodeResult data, final String ads, final String deviceSN) {
                // The decoded card data becomes the id info in authData before the code input page
                // is shown.
                authData.setIdInfo(AuthSdk.buildIdInfoEntity(data));
                showRzmInput(GaAuth79BleActivity.this);
            }

            @Override
            public void onError(final String msg) {
                // The error dialog carries only the message, with no button listeners, and is
                // posted through the handler.
                dismissLoading(GaAuth79BleActivity.this);
                cn.obdavio.sdk.zallero.base.BaseActivity.ShowDialogRunnable dialogTask = new cn.obdavio.sdk.zallero.base.BaseActivity.ShowDialogRunnable(GaAuth79BleActivity.this, msg, null, null, null, null, false, false);
                handler.post(dialogTask);
            }

            @Override
            public void onBleUnavailable() {
                showDialog(getString(R.string.wa_hint_no_ble_yct), null, null, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Pressing the dialog's button reports decode result 10010 with the same
                        // message and finishes; nothing is reported before that.
                        AuthSdk.sendDecodeResult(10010, getString(R.string.wa_hint_no_ble_yct), null);
                        finish();
                    }
                }, null, false, false);
            }

            @Override
            public void onInitFailed() {
                showDialog(getString(R.string.wa_cloud_decode_init_fail), null, null, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An init failure follows the same pattern, with decode result code 10003.
                        AuthSdk.sendDecodeResult(10003, getString(R.string.wa_cloud_decode_init_fail), null);
                        finish();
                    }
                }, null, false, false);
            }

            @Override
            public void onStatus(final String msg) {
                // Status texts are posted as toasts through the handler.
                postToast(GaAuth79BleActivity.this, msg);
            }

            @Override
            public void onPermissionMissing() {
                // The dialog's button opens the system location settings with request code 10012,
                // while onActivityResult acts only on 10013.
                handler.post(new cn.obdavio.sdk.zallero.base.BaseActivity.ShowDialogRunnable(GaAuth79BleActivity.this, "请打开定位服务", null, null,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent();
                                intent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
                                startActivityForResult(intent, 10012);
                            }
                        }, null, true, true));
            }
        });
        // show ble page
        if (readCardPage == null) {
            // The reading page is created once, and its button listener is a BleClickListener
            // bound to this activity.
            readCardPage = new ReadIdCardBlePage(this);
            readCardPage.setBtnListener(new BleClickListener(this));
        }
        // The page is shown with an OtgWarningPrompt passed as the switch callback.
        switchPageWithCallback(readCardPage, false, new OtgWarningPrompt(GaAuth79BleActivity.this));
    }

    @Override
    public void initViews() {
        super.initViews();
        // There is one title per stage, and initViews starts with the 10 on the first.
        titleBar.setTitles(getString(R.string.wa_label_read_idcard), getString(R.string.wa_label_check_rzm), getString(R.string.wa_label_capture_portrait));
        titleBar.setThreeTitleStates(10, 11, 11);
    }
}
