/*
 * Defines the Binder callback contract a service uses to push results to a client: onMessage
 * carries a string and onCode carries an int. The Stub side receives transactions and dispatches
 * them to these methods, and the Proxy side sends them. Both sides must agree on the numbering:
 * transaction 1 is onMessage and transaction 2 is onCode. Reordering one side without the other
 * would deliver strings as ints or fail to read them. Both sides also share the descriptor string,
 * which is checked on each incoming call.
 */
package app.identity;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface LvdtListener extends IInterface {

    /**
     * The parameter name suggests Base64 text, and LvdtServiceConnection decodes it that way. This
     * interface itself passes the string through unchanged.
     */
    void onMessage(String base64) throws RemoteException;

    void onCode(int code) throws RemoteException;

    public static abstract class Stub extends Binder implements LvdtListener {

        public Stub() {
            this.attachInterface(this, "cn.obdavio.sdk.zallero.ILvdtAidlListener");
        }

        public static LvdtListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iiface = binder.queryLocalInterface("cn.obdavio.sdk.zallero.ILvdtAidlListener");
            if ((iiface != null) && (iiface instanceof LvdtListener)) {
                return (LvdtListener) iiface;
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
                    // Answers the framework's descriptor query so a remote caller can check which
                    // interface this binder implements.
                    reply.writeString("cn.obdavio.sdk.zallero.ILvdtAidlListener");
                    return true;
                }
                case 1: {
                    // The token check comes first because the Proxy writes the token ahead of the
                    // argument. Reading in that same order keeps the parcel cursor aligned.
                    data.enforceInterface("cn.obdavio.sdk.zallero.ILvdtAidlListener");
                    String _arg0;
                    _arg0 = data.readString();
                    this.onMessage(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 2: {
                    data.enforceInterface("cn.obdavio.sdk.zallero.ILvdtAidlListener");
                    int _arg0;
                    _arg0 = data.readInt();
                    this.onCode(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            // Any code other than 1 or 2 falls through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements LvdtListener {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onCode(int code) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("cn.obdavio.sdk.zallero.ILvdtAidlListener");
                    _data.writeInt(code);
                    // Code 2 must match the onCode case in Stub.onTransact.
                    remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onMessage(String base64) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("cn.obdavio.sdk.zallero.ILvdtAidlListener");
                    _data.writeString(base64);
                    // Code 1 must match the onMessage case in Stub.onTransact.
                    remote.transact(1, _data, _reply, 0);
                    // Surfaces any exception written by the receiving side, such as one raised
                    // while handling the string.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
