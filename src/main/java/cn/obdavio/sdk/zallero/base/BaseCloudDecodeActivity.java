/*
 * Base for screens that read an ID card over Bluetooth and have a CloudDecoder decode it.
 * setupViews builds the decoder with a listener that turns its events into loading text, dialogs,
 * result codes sent through AuthSdk, or a call to the subclass's onCloudDecodeResult, then shows a
 * ReadIdCardBlePage. onResume reattaches the decoder's callbacks to its bound service.
 * onActivityResult rebinds and restarts the decoder after request 10013 returns OK. release adds
 * to the base cleanup by stopping the decoder's Bluetooth link, scan, service binding and
 * executor.
 */
package cn.obdavio.sdk.zallero.base;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.obdavio.sdk.zallero.R;
import cn.obdavio.sdk.zallero.page.ReadIdCardBlePage;

import java.util.concurrent.TimeUnit;

import app.identity.AuthSdk;
import zallero.lvdt.action.LocationPermissionListener;
import zallero.lvdt.action.OtgWarningAction;
import wdoa.wdoa.wdoa.wdoa.wlonga.safety.CloudDecoder;
import sdk.auth.core.impl.service.transport.DecodeResult;
import device.sdk.client.api.bluetooth.core.protocol.ProbeClient;
import zallero.internal.core.impl.module.reader.error.BleException;
import wdoa.wdoa.wdoa.wdoa.wlonga.wcatcha.ble.BleScanner;
import helper.LoadingHelper;

public abstract class BaseCloudDecodeActivity extends BasePageActivity {
    public ReadIdCardBlePage idCardPage;
    public CloudDecoder decoder;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 10013 restarts decoding; other results, including the
        // location settings screen opened with 10012, just reach the super call.
        if (requestCode == 10013 && resultCode == Activity.RESULT_OK) {
            if (decoder != null) {
                decoder.bindService2();
            }
            // start runs 200 ms after bindService2; because it is posted through handler, release
            // drops it if the screen is closing first.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    decoder.start();
                }
            }, 200);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (decoder != null) {
            // Reattaches the decoder's scan and device callbacks to the bound service on each
            // resume; nothing happens until the service is bound.
            if (decoder.service != null) {
                decoder.service.scanEvents = decoder.scanCallback;
                decoder.service.deviceListener = decoder.bleCallback;
            }
        }
    }

    public abstract void onCloudDecodeResult(DecodeResult result, String idName, String idNumber);

    @Override
    public void setupViews() {
        decoder = new CloudDecoder(this, new CloudDecoder.CloudDecodeListener() {
            @Override
            public void onPermissionMissing() {
                BaseActivity activity = BaseCloudDecodeActivity.this;
                View.OnClickListener locationListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setAction(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // Opens the system location settings with request code 10012, which this
                        // class's onActivityResult does not act on.
                        startActivityForResult(intent, 10012);
                    }
                };
                // Cancelable dialog whose right button runs locationListener.
                activity.handler.post(new BaseActivity.ShowDialogRunnable(activity, "请打开定位服务", null, null, locationListener, null, true, true));
            }

            @Override
            public void onStatus(String message) {
                // Each status text from the decoder becomes the loading box message.
                showLoading(message);
            }

            @Override
            public void onSuccess(DecodeResult result, String idName, String idNumber) {
                onCloudDecodeResult(result, idName, idNumber);
            }

            @Override
            public void onBleUnavailable() {
                BaseCloudDecodeActivity activity = BaseCloudDecodeActivity.this;
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AuthSdk.sendDecodeResult(10010, getString(R.string.wa_hint_no_ble_yct), null);
                        finish();
                    }
                };
                // With isBtnVisible false only the right button shows, and it runs listener, which
                // reports 10010 and finishes; the dialog cannot be cancelled.
                activity.showDialog(activity.getString(R.string.wa_hint_no_ble_yct), null, null, listener, null, false, false);
            }

            @Override
            public void onInitFailed() {
                BaseCloudDecodeActivity activity = BaseCloudDecodeActivity.this;
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AuthSdk.sendDecodeResult(10003, getString(R.string.wa_cloud_decode_init_fail), null);
                        finish();
                    }
                };
                // Same dialog shape as the Bluetooth case, but the right button reports 10003 with
                // the init-failure text before finishing.
                activity.showDialog(activity.getString(R.string.wa_cloud_decode_init_fail), null, null, listener, null, false, false);
            }

            @Override
            public void onError(String message) {
                // Loading is dismissed at once while the dialog is posted; it has no listeners,
                // cannot be cancelled and hides the left button.
                LoadingHelper.dismissCurrent();
                BaseActivity activity = BaseCloudDecodeActivity.this;
                activity.handler.post(new BaseActivity.ShowDialogRunnable(activity, message, null, null, null, null, false, false));
            }
        });
        // The page and its button listener are created once and reused if setupViews runs again.
        if (idCardPage == null) {
            idCardPage = new ReadIdCardBlePage(this);
            idCardPage.setBtnListener(new LocationPermissionListener(this));
        }
        switchPageWithCallback(idCardPage, false, new OtgWarningAction(this));
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void release() {
        // Base cleanup runs first, clearing the handler queue (including a pending delayed start)
        // before the decoder is torn down.
        super.release();
        if (decoder != null) {
            decoder.cancelled = true;
            ProbeClient probeClient = decoder.bleManager;
            if (probeClient != null) {
                // Disconnects, then closes; a BleException from either is printed and the later
                // steps still run.
                try {
                    probeClient.link.disconnect();
                    decoder.bleManager.link.close();
                } catch (BleException e) {
                    e.printStackTrace();
                }
            }
            BleScanner scanner = decoder.scanner;
            if (scanner != null) {
                // Stops any running scan.
                scanner.scanLeDevice(false, 0);
            }
            // Unbinds only while a service is bound and the decoder's activity is still reachable;
            // setting service to null stops a second release from unbinding again.
            if (decoder.service != null && decoder.activityRef.get() != null) {
                try {
                    decoder.activityRef.get().unbindService(decoder.serviceConnection);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                decoder.service = null;
            }
            // Lets running tasks end for up to 300 ms, then interrupts them; an interrupt during
            // the wait also forces shutdownNow.
            try {
                decoder.executor.shutdown();
                if (!decoder.executor.awaitTermination(300L, TimeUnit.MILLISECONDS)) {
                    decoder.executor.shutdownNow();
                }
            } catch (InterruptedException e) {
                decoder.executor.shutdownNow();
            }
        }
    }
}
