package com.rendazo.location;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.rendazo.location.entities.LocationData;

/**
 * Binder side of ICycleLocationListener, in the wire form of ListenerBinder. A listener of another process is
 * reached through the Proxy that asInterface wraps its binder in.
 */
public abstract class CycleLocationListenerStub extends ListenerBinder implements ICycleLocationListener {
    private static final String DESCRIPTOR = "com.rendazo.location.ICycleLocationListener";

    public CycleLocationListenerStub() {
        super(DESCRIPTOR);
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
    final void success(LocationData locationData) throws RemoteException {
        onCycleLocationSuccess(locationData);
    }

    @Override
    final void error(int code, String msg) throws RemoteException {
        onCycleError(code, msg);
    }

    private static class Proxy extends ListenerBinder.Proxy implements ICycleLocationListener {
        Proxy(IBinder remote) {
            super(remote, DESCRIPTOR);
        }

        @Override
        public void onCycleLocationSuccess(LocationData locationData) throws RemoteException {
            success(locationData);
        }

        @Override
        public void onCycleError(int code, String msg) throws RemoteException {
            error(code, msg);
        }
    }
}
