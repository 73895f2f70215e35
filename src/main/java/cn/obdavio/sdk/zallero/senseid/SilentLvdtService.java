package cn.obdavio.sdk.zallero.senseid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import app.identity.LvdtInterface;
import app.identity.LvdtListener;

/**
 * 静默活体服务：绑定方注册监听，静默活体页面通过它回传状态码
 */
public class SilentLvdtService extends Service {

    public static LvdtListener listener;

    private final LvdtInterface.Stub binder = new LvdtInterface.Stub() {
        @Override
        public void registerListener(LvdtListener lvdtListener) {
            listener = lvdtListener;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        listener = null;
        return super.onUnbind(intent);
    }

    public static void sendCode(int code) {
        try {
            if (listener != null) {
                listener.onCode(code);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
