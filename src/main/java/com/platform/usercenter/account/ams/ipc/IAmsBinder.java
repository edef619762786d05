/*
 * A binder interface with one call, execute, which carries an IpcRequest and a ResultReceiver.
 * Stub is the receiving side: asInterface returns the local object when the binder lives in this
 * process, and otherwise wraps the remote binder in a Proxy. Proxy writes the interface token,
 * then each argument after a 1 or 0 presence flag, and sends a FLAG_ONEWAY transaction with no
 * reply parcel. onTransact reads them back in the same order. The caller never waits and gets no
 * return value, so results arrive only through the receiver.
 */
package com.platform.usercenter.account.ams.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.ResultReceiver;

/**
 * The account app's binder, handed out by its provider (AmsBinderProvider): execute sends one
 * IpcRequest, and the answer comes back through the ResultReceiver. Written in the form the AIDL
 * compiler gives an interface with one oneway method.
 */
public interface IAmsBinder extends IInterface {
    /**
     * The interface token that Proxy writes and onTransact enforces. Both sides must use the same
     * string or the transaction is rejected.
     */
    String DESCRIPTOR = "com.platform.usercenter.account.ams.ipc.IAmsBinder";

    void execute(IpcRequest request, ResultReceiver receiver) throws RemoteException;

    abstract class Stub extends Binder implements IAmsBinder {
        static final int TRANSACTION_execute = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registers this object under DESCRIPTOR, so that queryLocalInterface in asInterface
            // finds it within the same process and calls skip parceling.
            attachInterface(this, DESCRIPTOR);
        }

        public static IAmsBinder asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IAmsBinder) {
                return (IAmsBinder) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_execute) {
                data.enforceInterface(DESCRIPTOR);
                // A 0 flag means the proxy sent null, so execute can receive a null request or a
                // null receiver.
                IpcRequest request = data.readInt() != 0 ? IpcRequest.CREATOR.createFromParcel(data) : null;
                ResultReceiver receiver = data.readInt() != 0 ? ResultReceiver.CREATOR.createFromParcel(data) : null;
                execute(request, receiver);
                // No reply is written. The proxy's one-way transact passes null for reply.
                return true;
            }
            // Any code other than TRANSACTION_execute, such as the interface query codes, goes to
            // Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IAmsBinder {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void execute(IpcRequest request, ResultReceiver receiver) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (request != null) {
                        data.writeInt(1);
                        request.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (receiver != null) {
                        data.writeInt(1);
                        receiver.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_execute, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // The parcel is recycled even when writing or transact throws.
                    data.recycle();
                }
            }
        }
    }
}
