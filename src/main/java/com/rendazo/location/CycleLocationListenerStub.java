package com.rendazo.location;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.rendazo.location.entities.LocationData;

/**
 * Binder side of ICycleLocationListener, in the same wire form as LocationManagerStub. A listener of
 * another process is reached through the Proxy that asInterface wraps its binder in.
 */
public abstract class CycleLocationListenerStub extends Binder implements ICycleLocationListener {
    static final int TRANSACTION_onCycleLocationSuccess = 1;
    static final int TRANSACTION_onCycleError = 2;
    private static final String DESCRIPTOR = "com.rendazo.location.ICycleLocationListener";

    public CycleLocationListenerStub() {
        attachInterface(this, DESCRIPTOR);
    }

    /** The listener itself inside its own process, a Proxy from another one, null for a null binder. */
    public static ICycleLocationListener asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
        if (iInterface instanceof ICycleLocationListener) {
            return (ICycleLocationListener) iInterface;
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
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_onCycleLocationSuccess: {
                data.enforceInterface(DESCRIPTOR);
                // A leading 1 says that a LocationData follows, 0 stands for null.
                this.onCycleLocationSuccess(data.readInt() != 0 ? LocationData.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onCycleError: {
                data.enforceInterface(DESCRIPTOR);
                this.onCycleError(data.readInt(), data.readString());
                reply.writeNoException();
                return true;
            }
        }
        return super.onTransact(code, data, reply, flags);
    }

    private static class Proxy implements ICycleLocationListener {
        private final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public void onCycleLocationSuccess(LocationData locationData) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
                _data.writeInterfaceToken(DESCRIPTOR);
                _data.writeInt(locationData != null ? 1 : 0);
                if (locationData != null) {
                    locationData.writeToParcel(_data, 0);
                }
                remote.transact(TRANSACTION_onCycleLocationSuccess, _data, _reply, 0);
                _reply.readException();
            } finally {
                _reply.recycle();
                _data.recycle();
            }
        }

        @Override
        public void onCycleError(int code, String msg) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
                _data.writeInterfaceToken(DESCRIPTOR);
                _data.writeInt(code);
                _data.writeString(msg);
                remote.transact(TRANSACTION_onCycleError, _data, _reply, 0);
                _reply.readException();
            } finally {
                _reply.recycle();
                _data.recycle();
            }
        }
    }
}
