/*
 * Drives the safety check and the liveness stage. startSafetyCheck shows a loading box and runs
 * the shared SafetyChecker, whose callbacks are posted to the main thread. On success it calls
 * startLvdt, and an unknown liveness type ends the screen with 10006. Results from the liveness
 * engines come back through the AuthCallback and AuthUiCallback methods and are routed to the
 * subclass's onResult or showFailure. release unbinds the silent service and detaches this screen
 * from LicenseManager before the base cleanup.
 */
package cn.obdavio.sdk.zallero.base;

import android.content.Intent;
import android.content.ServiceConnection;
import android.text.TextUtils;
import android.widget.Toast;

import cn.obdavio.sdk.zallero.R;
import cn.obdavio.sdk.zallero.ZalleRoConfig;
import cn.obdavio.sdk.zallero.senseid.SilentLvdtService;

import app.identity.AuthSdk;
import app.identity.LvdtInterface;
import zallero.lvdt.action.LvdtServiceConnection;
import zallero.lvdt.callback.AuthCallback;
import zallero.lvdt.callback.AuthUiCallback;
import wdoa.wdoa.wdoa.wdoa.wlonga.util.SdkLogger;
import wdoa.wdoa.wdoa.wdoa.wlonga.safety.LicenseManager;
import wdoa.wdoa.wdoa.wdoa.wlonga.safety.SafetyChecker;
import wdoa.wdoa.wdoa.wdoa.wlonga.safety.SilentLivenessManager;
import helper.LoadingHelper;

/**
 * Screen base that runs a safety check and then liveness detection, picking the lansaTec or
 * silent path from configuration.
 */
public abstract class BaseLvdtActivity extends BasePageActivity implements AuthCallback, AuthUiCallback {
    public LvdtInterface lvdtInterface;
    public ServiceConnection serviceConnection;

    public void startSafetyCheck() {
        ((LoadingHelper) LoadingHelper.getInstance(this).setMessage(getString(R.string.wa_safety_checking_init))).show();
        // SafetyChecker is a singleton, so setting listener replaces any listener another screen
        // set.
        SafetyChecker checker = SafetyChecker.Holder.instance;
        checker.listener = new SafetyChecker.Callback() {
            @Override
            public void onSuccess() {
                // Posted through handler so the UI work runs on the main looper whatever thread
                // the checker calls back on.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        LoadingHelper.dismissCurrent();
                        startLvdt();
                    }
                });
            }

            @Override
            public void onError(final int code, final String message) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        LoadingHelper.dismissCurrent();
                        // A null message is treated as empty and takes the default branch. The two
                        // startup failures 0x17 and 0x18 keep the screen open with a cancelable
                        // dialog that has only the right button. Every other error reports code
                        // and message on both result channels and finishes.
                        switch (message == null ? "" : message) {
                            case "安全检测启动失败(0x17)":
                            case "安全检测启动失败(0x18)":
                                showDialog(message, null, null, null, null, false, true);
                                break;
                            default:
                                AuthSdk.sendAuthResultWithMessage("", code, message);
                                AuthSdk.sendNiaAuthResultWithMessage("", code, message);
                                finish();
                                break;
                        }
                    }
                });
            }
        };
        checker.check();
    }

    public void startLvdt() {
        // Any type other than the two below, including an empty one, reports 10006 and finishes.
        switch (ZalleRoConfig.getLiveType()) {
            case "lansaTec":
                SdkLogger.log(new Object[]{"start lansaTec lvdt"});
                LicenseManager manager = LicenseManager.getInstance();
                // This screen becomes the only LicenseManager callback; release sets it back to
                // null.
                manager.callback = this;
                manager.startLiveness(this, ZalleRoConfig.isCameraFront());
                break;
            case "silent":
                SdkLogger.log(new Object[]{"start silent lvdt"});
                // Starts at once only when both the interface and the connection are set.
                // Otherwise it binds SilentLvdtService with BIND_AUTO_CREATE, and
                // serviceConnection is stored first so release can unbind it.
                if (lvdtInterface != null && serviceConnection != null) {
                    SilentLivenessManager.getInstance().startLiveness(this);
                } else {
                    Intent service = new Intent(this, SilentLvdtService.class);
                    serviceConnection = new LvdtServiceConnection(this);
                    bindService(service, serviceConnection, BIND_AUTO_CREATE);
                }
                break;
            default:
                AuthSdk.sendAuthResultWithMessage("", 10006, getString(R.string.wa_wrong_lvdt_type));
                AuthSdk.sendNiaAuthResultWithMessage("", 10006, getString(R.string.wa_wrong_lvdt_type));
                finish();
                break;
        }
    }

    @Override
    public void onFailure(int status, String msg) {
        // Statuses -3 and -4 show a long toast with the status filled into the retry string, then
        // are routed like any other failure: an empty msg goes to onStatus, anything else to
        // showFailure.
        if (status == -4 || status == -3) {
            Toast.makeText(this, getString(R.string.wa_lansatec_retry_too_much, status), Toast.LENGTH_LONG).show();
        }
        if (TextUtils.isEmpty(msg)) {
            onStatus(status);
        } else {
            showFailure(status, msg);
        }
    }

    @Override
    public void onData(byte[] data, String msg) {
        // The single image is passed as both avatar and image.
        onResult(data, data, msg);
    }

    /** 活检失败：code 与说明 */
    public abstract void showFailure(int code, String msg);

    /** 活检成功：人脸图、原图与 hackParams */
    public abstract void onResult(byte[] avatar, byte[] image, String hackParams);

    public void retry() {
    }

    public void checkLocationSettings() {
    }

    @Override
    public void onCapture(byte[] liveBytes, byte[] idcardBytes, String accessToken) {
        // accessToken is passed in the hackParams slot.
        onResult(liveBytes, idcardBytes, accessToken);
    }

    @Override
    public void onError(int code, String message) {
        showFailure(code, message);
    }

    @Override
    public void release() {
        // Nulling serviceConnection after unbinding makes a second release skip this step.
        if (serviceConnection != null) {
            unbindService(serviceConnection);
            serviceConnection = null;
        }
        // LicenseManager is a singleton; clearing its callback, config and pending mainHandler
        // messages leaves it holding nothing from this screen.
        LicenseManager manager = LicenseManager.getInstance();
        manager.callback = null;
        manager.config = null;
        manager.mainHandler.removeCallbacksAndMessages(null);
        super.release();
    }
}
