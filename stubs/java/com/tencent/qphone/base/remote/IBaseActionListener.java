/*
 * Stands in for the messaging SDK's Binder callback interface
 * com.tencent.qphone.base.remote.IBaseActionListener (an AIDL interface) with its Stub, which no
 * registry serves: a request's listener, told of the reply (onActionResult) or of a message the
 * service hands on (onRecvFromMsg). Written as AIDL would generate it, from the app's callers.
 */
package com.tencent.qphone.base.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IBaseActionListener extends IInterface {

    void onActionResult(FromServiceMsg msg) throws RemoteException;

    void onRecvFromMsg(FromServiceMsg msg) throws RemoteException;

    abstract class Stub extends Binder implements IBaseActionListener {
        private static final String DESCRIPTOR = "com.tencent.qphone.base.remote.IBaseActionListener";
        static final int TRANSACTION_onActionResult = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onRecvFromMsg = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IBaseActionListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IBaseActionListener) {
                return (IBaseActionListener) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onActionResult:
                case TRANSACTION_onRecvFromMsg: {
                    data.enforceInterface(DESCRIPTOR);
                    FromServiceMsg msg = data.readInt() != 0 ? FromServiceMsg.CREATOR.createFromParcel(data) : null;
                    if (code == TRANSACTION_onActionResult) {
                        onActionResult(msg);
                    } else {
                        onRecvFromMsg(msg);
                    }
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IBaseActionListener {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return remote;
            }

            public void onActionResult(FromServiceMsg msg) throws RemoteException {
                call(TRANSACTION_onActionResult, msg);
            }

            public void onRecvFromMsg(FromServiceMsg msg) throws RemoteException {
                call(TRANSACTION_onRecvFromMsg, msg);
            }

            private void call(int code, FromServiceMsg msg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (msg != null) {
                        data.writeInt(1);
                        msg.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
