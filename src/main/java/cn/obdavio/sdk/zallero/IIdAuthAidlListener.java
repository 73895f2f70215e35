package cn.obdavio.sdk.zallero;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import cn.obdavio.sdk.zallero.entities.AuthResultContent;

/**
 * Binder interface (hand-written in the form aidl generates); the host and the SDK run in one process,
 * so asInterface hands back the local Stub.
 */
public interface IIdAuthAidlListener extends IInterface {

    void onAuthResult(AuthResultContent content) throws RemoteException;

    abstract class Stub extends Binder implements IIdAuthAidlListener {
        public static final String DESCRIPTOR = "cn.obdavio.sdk.zallero.IIdAuthAidlListener";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IIdAuthAidlListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IIdAuthAidlListener) {
                return (IIdAuthAidlListener) iin;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case 1:
                    data.enforceInterface(DESCRIPTOR);
                    onAuthResult(data.readInt() != 0 ? AuthResultContent.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements IIdAuthAidlListener {
            public final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onAuthResult(AuthResultContent content) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (content != null) {
                        _data.writeInt(1);
                        content.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
