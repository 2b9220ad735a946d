/*
 * Stands in for the messaging SDK's Binder interface com.tencent.qphone.base.remote.IBaseService
 * (an AIDL interface) with its Stub, which no registry serves: what a sub-service's binder takes,
 * a request to handle (its reply goes to the request's listener) or a request answered at once.
 * Written as AIDL would generate it, from the app's callers (BaseSubServiceBinder, the proxies).
 */
package com.tencent.qphone.base.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IBaseService extends IInterface {

    void sendToServiceMsg(ToServiceMsg msg) throws RemoteException;

    FromServiceMsg sendSyncToServiceMsg(ToServiceMsg msg) throws RemoteException;

    abstract class Stub extends Binder implements IBaseService {
        private static final String DESCRIPTOR = "com.tencent.qphone.base.remote.IBaseService";
        static final int TRANSACTION_sendToServiceMsg = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_sendSyncToServiceMsg = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IBaseService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IBaseService) {
                return (IBaseService) local;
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
                case TRANSACTION_sendToServiceMsg: {
                    data.enforceInterface(DESCRIPTOR);
                    ToServiceMsg msg = data.readInt() != 0 ? ToServiceMsg.CREATOR.createFromParcel(data) : null;
                    sendToServiceMsg(msg);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendSyncToServiceMsg: {
                    data.enforceInterface(DESCRIPTOR);
                    ToServiceMsg msg = data.readInt() != 0 ? ToServiceMsg.CREATOR.createFromParcel(data) : null;
                    FromServiceMsg result = sendSyncToServiceMsg(msg);
                    reply.writeNoException();
                    if (result != null) {
                        reply.writeInt(1);
                        result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IBaseService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return remote;
            }

            public void sendToServiceMsg(ToServiceMsg msg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    writeMsg(data, msg);
                    remote.transact(TRANSACTION_sendToServiceMsg, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public FromServiceMsg sendSyncToServiceMsg(ToServiceMsg msg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    writeMsg(data, msg);
                    remote.transact(TRANSACTION_sendSyncToServiceMsg, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0 ? FromServiceMsg.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            private static void writeMsg(Parcel data, ToServiceMsg msg) {
                data.writeInterfaceToken(DESCRIPTOR);
                if (msg != null) {
                    data.writeInt(1);
                    msg.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
            }
        }
    }
}
