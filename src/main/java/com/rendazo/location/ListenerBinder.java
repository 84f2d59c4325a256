/*
 * Carries a listener's two callbacks across processes. The receiving side is a ListenerBinder
 * whose onTransact unpacks a success or error transaction and calls the subclass's success or
 * error. The sending side is Proxy, which packs the same fields in the same order and transacts on
 * the remote binder. Both sides are keyed by one descriptor string, which is written as the
 * interface token and checked on arrival.
 */
package com.rendazo.location;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.rendazo.location.entities.LocationData;

/**
 * The wire form that the two listener stubs share, in the same form as LocationManagerStub: one call
 * for a result and one for an error. A listener of another process is reached through a Proxy.
 */
abstract class ListenerBinder extends Binder {
    /**
     * These codes equal IBinder.FIRST_CALL_TRANSACTION and the one after it; Proxy and onTransact
     * must agree on them.
     */
    static final int TRANSACTION_SUCCESS = 1;
    static final int TRANSACTION_ERROR = 2;

    private final String descriptor;

    ListenerBinder(String descriptor) {
        this.descriptor = descriptor;
        // Registers this object so that queryLocalInterface with the same descriptor returns it
        // within its own process. The cast means every subclass must implement IInterface.
        attachInterface((IInterface) this, descriptor);
    }

    abstract void success(LocationData locationData) throws RemoteException;

    abstract void error(int code, String msg) throws RemoteException;

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION: {
                // Answers the framework's query for the interface descriptor.
                reply.writeString(descriptor);
                return true;
            }
            case TRANSACTION_SUCCESS: {
                // Throws a SecurityException if the token that Proxy wrote doesn't match this
                // descriptor.
                data.enforceInterface(descriptor);
                // A leading 1 says that a LocationData follows, 0 stands for null.
                success(data.readInt() != 0 ? LocationData.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_ERROR: {
                data.enforceInterface(descriptor);
                // Read in the order Proxy.error writes them: the code first, then the message.
                error(data.readInt(), data.readString());
                reply.writeNoException();
                return true;
            }
        }
        // Unknown codes fall through to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }

    /** The caller's side of a listener in another process. */
    static class Proxy {
        private final IBinder remote;
        private final String descriptor;

        Proxy(IBinder remote, String descriptor) {
            this.remote = remote;
            this.descriptor = descriptor;
        }

        public IBinder asBinder() {
            return remote;
        }

        void success(LocationData locationData) throws RemoteException {
            Parcel _data = Parcel.obtain();
            _data.writeInterfaceToken(descriptor);
            // The flag and the object must be written in the order onTransact reads them.
            _data.writeInt(locationData != null ? 1 : 0);
            if (locationData != null) {
                locationData.writeToParcel(_data, 0);
            }
            send(TRANSACTION_SUCCESS, _data);
        }

        void error(int code, String msg) throws RemoteException {
            Parcel _data = Parcel.obtain();
            _data.writeInterfaceToken(descriptor);
            _data.writeInt(code);
            _data.writeString(msg);
            send(TRANSACTION_ERROR, _data);
        }

        private void send(int transaction, Parcel _data) throws RemoteException {
            Parcel _reply = Parcel.obtain();
            try {
                // Flags 0 make a blocking call that waits for the reply. readException rethrows,
                // on this side, any exception the listener wrote back.
                remote.transact(transaction, _data, _reply, 0);
                _reply.readException();
            } finally {
                // Both parcels are recycled even when transact throws, so callers must not touch
                // _data after send.
                _reply.recycle();
                _data.recycle();
            }
        }
    }
}
