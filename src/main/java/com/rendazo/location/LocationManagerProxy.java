/*
 * Client side of the ILocationManager binder interface: each method packs its arguments into a
 * Parcel and sends it through the remote IBinder with a transaction code taken from
 * LocationManagerStub, then unpacks the reply. Every call writes the interface token first. It
 * then calls readException so an exception thrown by the service is rethrown here, and recycles
 * both parcels in a finally block. The write order of each method must match the read order of the
 * matching case in LocationManagerStub.onTransact, or the two sides misread each other's data.
 */
package com.rendazo.location;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class LocationManagerProxy implements ILocationManager {
    /**
     * The binder this proxy was built around by LocationManagerStub.asInterface; every transaction
     * goes through it.
     */
    private IBinder remote;

    LocationManagerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /**
     * Same descriptor string the stub registers and checks with enforceInterface; changing one
     * side without the other makes every incoming call fail that check.
     */
    public String getInterfaceDescriptor() {
        return "com.rendazo.location.ILocationManager";
    }

    @Override
    public ICycleLocationListener getCycleLocationListener() throws RemoteException {

        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        ICycleLocationListener _result;
        try {
            _data.writeInterfaceToken("com.rendazo.location.ILocationManager");
            // Flags 0 makes this a two-way call that blocks until the service has written its
            // reply.
            remote.transact(LocationManagerStub.TRANSACTION_getCycleLocationListener, _data, _reply, 0);
            _reply.readException();
            // The returned binder is wrapped through CycleLocationListenerStub.asInterface, so a
            // listener living in this process comes back as the local object and a remote one as a
            // proxy.
            _result = CycleLocationListenerStub.asInterface(_reply.readStrongBinder());
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public ILocationListener getLocationListener() throws RemoteException {

        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        ILocationListener _result;
        try {
            _data.writeInterfaceToken("com.rendazo.location.ILocationManager");
            remote.transact(LocationManagerStub.TRANSACTION_getLocationListener, _data, _reply, 0);
            _reply.readException();
            _result = LocationListenerStub.asInterface(_reply.readStrongBinder());
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public void registerCycleLocationListener(ICycleLocationListener listener) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.rendazo.location.ILocationManager");
            // A null listener is sent as a null binder rather than throwing, and the stub side
            // then passes null on to registerCycleLocationListener.
            _data.writeStrongBinder((listener != null) ? listener.asBinder() : null);
            remote.transact(LocationManagerStub.TRANSACTION_registerCycleLocationListener, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void registerLocationListener(ILocationListener listener) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.rendazo.location.ILocationManager");
            _data.writeStrongBinder((listener != null) ? listener.asBinder() : null);
            remote.transact(LocationManagerStub.TRANSACTION_registerLocationListener, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public boolean requestLocationData() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        boolean _result;
        try {
            _data.writeInterfaceToken("com.rendazo.location.ILocationManager");
            remote.transact(LocationManagerStub.TRANSACTION_requestLocationData, _data, _reply, 0);
            _reply.readException();
            // The stub writes the boolean as 1 or 0; any non-zero int reads as true.
            _result = (0 != _reply.readInt());
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;

    }

    @Override
    public void setDataDebug(boolean debug) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.rendazo.location.ILocationManager");
            // Booleans cross the binder as ints, 1 for true and 0 for false, matching the stub's
            // readInt() != 0.
            _data.writeInt(debug ? 1 : 0);
            remote.transact(LocationManagerStub.TRANSACTION_setDataDebug, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void unregisterCycleLocationListener() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.rendazo.location.ILocationManager");

            // Only the interface token is sent; this call carries no listener argument.
            remote.transact(LocationManagerStub.TRANSACTION_unregisterCycleLocationListener, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }

    }

    @Override
    public void unregisterLocationListener() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.rendazo.location.ILocationManager");

            remote.transact(LocationManagerStub.TRANSACTION_unregisterLocationListener, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
