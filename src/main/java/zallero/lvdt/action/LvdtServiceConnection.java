/*
 * Bridges a bound liveness service to a BaseLvdtActivity. On connection it converts the binder
 * with LvdtInterface.Stub.asInterface, starts liveness, then registers a listener. That listener
 * forwards status codes to onStatus and decoded image bytes to onCapture. Disconnection clears the
 * activity's interface reference and the manager's callback.
 */
package zallero.lvdt.action;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Base64;

import cn.obdavio.sdk.zallero.R;
import cn.obdavio.sdk.zallero.base.BaseLvdtActivity;

import app.identity.AuthSdk;
import app.identity.LvdtInterface;
import app.identity.LvdtListener;
import wdoa.wdoa.wdoa.wdoa.wlonga.safety.SilentLivenessManager;

public class LvdtServiceConnection implements ServiceConnection {

    public final BaseLvdtActivity activity;

    public LvdtServiceConnection(BaseLvdtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // 类型有误
        LvdtInterface liveInterface = LvdtInterface.Stub.asInterface(service);
        // asInterface returns null only for a null binder. That case reports error 10006 through
        // both result channels and closes the activity.
        if (liveInterface == null) {
            AuthSdk.sendAuthResultWithMessage("", 10006,
                    activity.getString(R.string.wa_wrong_lvdt_type));
            AuthSdk.sendNiaAuthResultWithMessage("", 10006,
                    activity.getString(R.string.wa_wrong_lvdt_type));
            activity.finish();
            return;
        }
        SilentLivenessManager.getInstance().startLiveness(activity);
        try {
            // A RemoteException here is only logged, and the activity stays open with liveness
            // already started.
            liveInterface.registerListener(new LvdtListener.Stub() {
                @Override
                public void onCode(final int code) {
                    // Binder callbacks arrive off the main thread, so each result is moved to the
                    // UI thread before touching the activity.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.onStatus(code);
                        }
                    });
                }

                @Override
                public void onMessage(String base64) {
                    // Decoding happens on the binder thread. The same array is then passed as both
                    // image arguments, with a null access token.
                    final byte[] bytes = Base64.decode(base64, Base64.NO_WRAP);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.onCapture(bytes, bytes, null);
                        }
                    });
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Clearing the interface means the next liveness start binds the service again.
        activity.lvdtInterface = null;
        // Clearing the callback drops the manager's link to the disconnected session.
        SilentLivenessManager.getInstance().callback = null;
    }
}
