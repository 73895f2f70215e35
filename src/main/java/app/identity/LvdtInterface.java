/*
 * Defines a Binder contract with one call, registerListener, through which a client hands an
 * LvdtListener callback to a service. Stub is the receiving side and unpacks transaction 1 into
 * registerListener. Proxy is the sending side and packs the listener's binder into transaction 1.
 * asInterface chooses between them, so callers use one type whether the service is local or
 * remote.
 */
package app.identity;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface LvdtInterface extends IInterface {

    public static abstract class Stub extends Binder implements LvdtInterface {

        public Stub() {
            // Registering this object under the descriptor lets queryLocalInterface in asInterface
            // return it directly within the same process.
            this.attachInterface(this, "cn.obdavio.sdk.zallero.ILvdtAidlInterface");
        }

        public static LvdtInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A local Stub is returned as is, so in-process calls skip Parcel marshalling.
            IInterface iiface = binder.queryLocalInterface("cn.obdavio.sdk.zallero.ILvdtAidlInterface");
            if ((iiface != null) && (iiface instanceof LvdtInterface)) {
                return (LvdtInterface) iiface;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString("cn.obdavio.sdk.zallero.ILvdtAidlInterface");
                    return true;
                }
                case 1: {
                    // Throws SecurityException unless the parcel's leading token matches the
                    // descriptor, so it must run before any argument is read.
                    data.enforceInterface("cn.obdavio.sdk.zallero.ILvdtAidlInterface");
                    final LvdtListener _arg0;
                    // Yields null if the caller sent a null listener.
                    _arg0 = LvdtListener.Stub.asInterface(data.readStrongBinder());
                    this.registerListener(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements LvdtInterface {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void registerListener(LvdtListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("cn.obdavio.sdk.zallero.ILvdtAidlInterface");
                    _data.writeStrongBinder((listener != null) ? listener.asBinder() : null);
                    // Flags 0 make the call synchronous, blocking until the service's onTransact
                    // returns.
                    remote.transact(1, _data, _reply, 0);
                    // Rethrows on this side any exception the service wrote into the reply.
                    _reply.readException();
                } finally {
                    // Both parcels go back to the pool in finally, even when transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    void registerListener(LvdtListener lvdtListener) throws RemoteException;
}
