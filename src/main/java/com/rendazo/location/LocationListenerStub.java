package com.rendazo.location;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.rendazo.location.entities.LocationData;

/**
 * Binder side of ILocationListener, in the wire form of ListenerBinder. A listener of another process is
 * reached through the Proxy that asInterface wraps its binder in.
 */
public abstract class LocationListenerStub extends ListenerBinder implements ILocationListener {
    private static final String DESCRIPTOR = "com.rendazo.location.ILocationListener";

    public LocationListenerStub() {
        super(DESCRIPTOR);
    }

    /** The listener itself inside its own process, a Proxy from another one, null for a null binder. */
    public static ILocationListener asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
        if (iInterface instanceof ILocationListener) {
            return (ILocationListener) iInterface;
        }
        return new Proxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    final void success(LocationData locationData) throws RemoteException {
        onLocationSuccess(locationData);
    }

    @Override
    final void error(int code, String msg) throws RemoteException {
        onError(code, msg);
    }

    private static class Proxy extends ListenerBinder.Proxy implements ILocationListener {
        Proxy(IBinder remote) {
            super(remote, DESCRIPTOR);
        }

        @Override
        public void onLocationSuccess(LocationData locationData) throws RemoteException {
            success(locationData);
        }

        @Override
        public void onError(int code, String msg) throws RemoteException {
            error(code, msg);
        }
    }
}
