/*
 * Runs a bound service whose AIDL binder lets a client register result listeners, push SDK
 * settings and start the auth, decode, liveness and Ga flows as activities. Results come back to
 * the service as local broadcasts, and AuthReceiver hands each one to the listener stored for that
 * action. The binder writes the listener fields and the receiver reads them, so a result is only
 * delivered if its listener was set before the broadcast arrives. The binder and receiver are
 * built together on the first bind and torn down in onDestroy.
 */
package cn.obdavio.sdk.zallero;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.content.LocalBroadcastManager;

import cn.obdavio.sdk.zallero.activities.AuthEntryActivity;
import cn.obdavio.sdk.zallero.activities.ga_auth.AuthEntryGaAuthActivity;
import cn.obdavio.sdk.zallero.entities.AuthRequestContent;
import cn.obdavio.sdk.zallero.entities.AuthResultContent;
import cn.obdavio.sdk.zallero.entities.DecodeResultContent;
import cn.obdavio.sdk.zallero.entities.LvdtRequestContent;
import cn.obdavio.sdk.zallero.entities.LvdtResultContent;
import cn.obdavio.sdk.zallero.entities.ZalleRoConfigBean;

import java.lang.ref.WeakReference;

import app.identity.AuthSdk;
import wdoa.wdoa.wdoa.wdoa.wlonga.util.SdkLogger;
import wdoa.wdoa.wdoa.wdoa.wlonga.safety.LicenseManager;

/**
 * 启动识别服务
 */

public final class ZalleRoService extends Service {

    /**
     * Created on the first onBind and returned to every later bind of this instance; cleared in
     * onDestroy.
     */
    public ZalleRoBinder binder;
    /**
     * The listener fields are set through the binder's setters and read by AuthReceiver; while one
     * is null, results for its action are dropped without notice.
     */
    public INiaAuthAidlListener niaAuthListener;
    public IIdAuthAidlListener idAuthListener;
    public IDecodeAidlListener decodeListener;//解码注册监听
    public IILivenessAidlListener livenessListener;//活体注册监听
    public AuthReceiver authReceiver;

    static {
        // Runs when the class is first loaded, so a missing native library makes the service class
        // fail to initialize with UnsatisfiedLinkError.
        System.loadLibrary("XD");
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Guarding on binder means the receiver is registered only once per service instance,
        // however many times clients bind.
        if (binder == null) {
            binder = new ZalleRoBinder(this);
            authReceiver = new AuthReceiver(this);
            // LocalBroadcastManager delivers only broadcasts sent through it inside this process,
            // so results must be posted locally by the flow activities.
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
            //注册广播接收认证、解码及活体的结果数据
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("cn.obdavio.sdk.android.ZALLERO");
            intentFilter.addAction("cn.obdavio.sdk.android.NIAWIIAUTH");
            intentFilter.addAction("cn.obdavio.sdk.android.ZALLERO_DECODE");
            intentFilter.addAction("cn.obdavio.sdk.android.LVDTWIIAUTH");
            // All four result actions go to one receiver, which branches on the action string.
            broadcastManager.registerReceiver(authReceiver, intentFilter);
        }
        SdkLogger.log("onBind");
        return binder;
    }

    /**
     * Holds the service only weakly, so the registered receiver does not keep a destroyed service
     * in memory.
     */
    public static class AuthReceiver extends BroadcastReceiver {
        public final WeakReference<ZalleRoService> serviceRef;

        public AuthReceiver(ZalleRoService service) {
            this.serviceRef = new WeakReference<>(service);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            String action = intent.getAction();
            // A broadcast missing either its extras or its action is ignored.
            if (bundle == null || action == null)
                return;
            // The service may already be collected; each branch checks the reference again before
            // calling a listener.
            ZalleRoService service = serviceRef.get();

            if (action.equals("cn.obdavio.sdk.android.ZALLERO_DECODE")) {//解码结果回传给调用者
                DecodeResultContent decodeResult = bundle.getParcelable("decodeResult");
                if (decodeResult == null)
                    return;
                SdkLogger.log("WaConfig.RECEIVER_ACTION_DECODE: " + (service != null) + "\t" + (service != null && service.idAuthListener != null));
                // A RemoteException here means the client binder failed, for example because its
                // process died; it is caught, so that result is lost but the receiver keeps
                // running.
                if (serviceRef.get() != null && serviceRef.get().decodeListener != null) {
                    try {
                        serviceRef.get().decodeListener.onDecodeResult(decodeResult);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }else if (action.equals("cn.obdavio.sdk.android.LVDTWIIAUTH")) {//活体动作获取结果
                LvdtResultContent lvdtResultContent = bundle.getParcelable("lvdtResultContent");
                if(lvdtResultContent == null){
                    return;
                }
                SdkLogger.log("WaConfig.LVDT_RECEIVER_ACTION: " + (service != null) + "\t" + (service != null && service.livenessListener != null));
                if (serviceRef.get() != null && serviceRef.get().livenessListener != null) {
                    try {
                        serviceRef.get().livenessListener.onlvdtResult(lvdtResultContent);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        SdkLogger.log("WaConfig.LVDT_RECEIVER_ACTION: " + e.getMessage());
                    }
                }
            }else {
                // The two remaining actions both carry an AuthResultContent under the same key, so
                // it is read once before the switch, and a missing one drops the result for either
                // action.
                AuthResultContent authResultContent = bundle.getParcelable("authResultContent");
                if (authResultContent == null)
                    return;
                // ZALLERO results go to idAuthListener and NIAWIIAUTH results go to
                // niaAuthListener; any other action falls through with no effect.
                switch (action) {
                    case "cn.obdavio.sdk.android.ZALLERO":
                        //解析认证的结果数据，回传给调用者
                        SdkLogger.log("WaConfig.RECEIVER_ACTION: " + (service != null) + "\t" + (service != null && service.idAuthListener != null));
                        if (serviceRef.get() != null && serviceRef.get().idAuthListener != null) {
                            try {
                                serviceRef.get().idAuthListener.onAuthResult(authResultContent);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                                SdkLogger.log("WaConfig.RECEIVER_ACTION: " + e.getMessage());
                            }
                        }
                        break;
                    case "cn.obdavio.sdk.android.NIAWIIAUTH":
                        SdkLogger.log("WaConfig.NIA_RECEIVER_ACTION: " + (service != null) + "\t" + (service != null && service.idAuthListener != null));
                        if (serviceRef.get() != null && serviceRef.get().niaAuthListener != null) {
                            try {
                                serviceRef.get().niaAuthListener.onAuthResult(authResultContent);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                                SdkLogger.log("WaConfig.NIA_RECEIVER_ACTION: " + e.getMessage());
                            }
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the listeners and unregistering the receiver stops any later broadcast from
        // reaching client callbacks after the service is gone.
        idAuthListener = null;
        niaAuthListener = null;
        decodeListener = null;//解码结果监听
        binder = null;
        if (authReceiver != null) {
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
            localBroadcastManager.unregisterReceiver(authReceiver);
            authReceiver = null;
        }
        SdkLogger.log("onDestroy");
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        SdkLogger.log("onRebind");
    }

    @Override
    public boolean onUnbind(Intent intent) {
        SdkLogger.log("onUnbind");
        return super.onUnbind(intent);
    }

    /**
     * A non-static inner class, so the setters below write directly into the enclosing service's
     * listener fields.
     */
    public class ZalleRoBinder extends IZalleRoAidlInterface.Stub {

        /**
         * The SDK is initialized with the application context each time a binder is built, which
         * happens once per service instance.
         */
        public ZalleRoBinder(ZalleRoService er) {
            // init SDK
            AuthSdk.init(er.getApplicationContext());
        }

        @Override
        public void setIdAuthResultCallback(IIdAuthAidlListener callback) {
            // Each setter replaces any earlier listener; passing null stops delivery for that
            // result type.
            idAuthListener = callback;
        }

        @Override
        public void setNiaAuthResultCallback(INiaAuthAidlListener callback) {
            niaAuthListener = callback;
        }

        /**
         * 解码校验结果回调
         */
        @Override
        public void setDecodeResultCallback(IDecodeAidlListener callback) {
            decodeListener = callback;
        }

        /**
         * 活体检测结果回调
         */
        @Override
        public void setLivenessResultCallback(IILivenessAidlListener callback) {
            livenessListener = callback;
        }

        /**
         * 修改sdk对应配置
         */
        @Override
        public void setZalleRoConfig(ZalleRoConfigBean config) {
            // A null config is ignored and the current settings stay as they are.
            if (config == null)
                return;
            // Copies each listed field onto the shared ZalleRoConfig object through chained
            // setters, replacing earlier values.
            ZalleRoConfig.getConfig().setLiveType(config.getLiveType())
                    .setLvdtCount(config.getLvdtCount())
                    .setPlaySound(config.isPlaySound())
                    .setLiteMode(config.isLiteMode())
                    .setIsDebugMode(config.isDebugMode())
                    .setIsNotSafetyCheck(config.isNotSafetyCheck())
                    .setLvdtTimeout(config.getLvdtTimeout())
                    .setCameraFront(config.isCameraFront())
                    .setIsSdkLogFileMode(config.isSdkLogFileMode())
                    .setIsLvdtLogFileMode(config.isLvdtLogFileMode())
                    .setIsShowPreparingPage(config.isShowPreparingPage())
                    .setFaceActionTypes(config.getFaceActionTypes());
            // The logger's file mode is switched separately, so it follows the same flag as the
            // stored config.
            SdkLogger.setFileMode(config.isSdkLogFileMode());
        }


        @Override
        public void launchAuth(AuthRequestContent request) {
            // actionMode is set before the activity starts: 100 for the auth, decode and Ga flows,
            // 101 for liveness.
            LicenseManager.getInstance().actionMode = 100;
            // Starts the entry activity from the service context rather than from a caller
            // activity.
            AuthEntryActivity.startAuthActivity(ZalleRoService.this,request);
        }

        /**
         * 发起活体检测
         *
         * @param requestContent 活体检测请求对象
         */
        @Override
        public void launchLivenessDetect(LvdtRequestContent requestContent) {
            // Liveness detection always forces this live type, whatever setZalleRoConfig stored
            // earlier.
            ZalleRoConfig.getConfig().setLiveType("lansaTec");
            // Liveness uses mode 101, unlike the other launch methods.
            LicenseManager.getInstance().actionMode = 101;
            AuthEntryActivity.startLvdtActivity(ZalleRoService.this,requestContent);
        }

        @Override
        public void launchDecode(AuthRequestContent request) {
            // Uses the same mode and the same entry activity as launchAuth, so the two calls do
            // the same thing for a given request.
            LicenseManager.getInstance().actionMode = 100;
            AuthEntryActivity.startAuthActivity(ZalleRoService.this,request);
        }

        /**
         * 发起Ga认证
         */
        @Override
        public void launchGaAuth(String userName) {
            LicenseManager.getInstance().actionMode = 100;
            // The Ga flow receives only the user name, not a request object.
            AuthEntryGaAuthActivity.launch(ZalleRoService.this, userName);
        }
    }

}
