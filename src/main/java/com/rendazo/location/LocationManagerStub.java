/*
 * Service side of ILocationManager: a Binder whose onTransact decodes each incoming transaction
 * code and checks the interface token. It then calls the matching abstract ILocationManager method
 * on this object and writes any result into the reply. The static asInterface turns a raw IBinder
 * into an ILocationManager. In the same process it returns this object itself. Across processes it
 * returns a LocationManagerProxy, which marshals calls back into onTransact.
 */
package com.rendazo.location;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class LocationManagerStub extends Binder implements ILocationManager {
    /**
     * Transaction codes shared with LocationManagerProxy; renumbering one side without the other
     * routes calls to the wrong method.
     */
    static final int TRANSACTION_requestLocationData = 1;
    static final int TRANSACTION_registerLocationListener = 2;
    static final int TRANSACTION_unregisterLocationListener = 3;
    static final int TRANSACTION_getLocationListener = 4;
    static final int TRANSACTION_registerCycleLocationListener = 5;
    static final int TRANSACTION_unregisterCycleLocationListener = 6;
    static final int TRANSACTION_getCycleLocationListener = 7;
    static final int TRANSACTION_setDataDebug = 8;
    private static final String DESCRIPTOR = "com.rendazo.location.ILocationManager";

    public LocationManagerStub() {
        // Registers this object under DESCRIPTOR so queryLocalInterface on this binder within the
        // process returns it directly, letting asInterface skip the proxy.
        attachInterface(this, DESCRIPTOR);
    }

    public static ILocationManager asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // queryLocalInterface yields an object only when the binder lives in this process and was
        // attached with the same descriptor; otherwise a proxy wraps the remote binder.
        IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
        if (iInterface != null && iInterface instanceof ILocationManager) {
            return (ILocationManager) iInterface;
        }
        return new LocationManagerProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            // Platform interface query; the reply is just the descriptor string, with no exception
            // header.
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_requestLocationData: {
                // enforceInterface throws when the token the caller wrote is not DESCRIPTOR, so a
                // mismatched caller never reaches the implementation.
                data.enforceInterface(DESCRIPTOR);
                boolean res = this.requestLocationData();
                // writeNoException must precede the result because the proxy calls readException
                // before reading any value.
                reply.writeNoException();
                reply.writeInt(res ? 1 : 0);
                return true;
            }
            case TRANSACTION_registerLocationListener: {
                data.enforceInterface(DESCRIPTOR);
                // The incoming binder is wrapped as in the proxy: a local listener comes back as
                // itself, a remote one as a proxy, and a null binder as null.
                ILocationListener listener = LocationListenerStub.asInterface(data.readStrongBinder());
                this.registerLocationListener(listener);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_unregisterLocationListener: {
                data.enforceInterface(DESCRIPTOR);
                this.unregisterLocationListener();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_getLocationListener: {
                data.enforceInterface(DESCRIPTOR);
                ILocationListener res = this.getLocationListener();
                reply.writeNoException();
                reply.writeStrongBinder(res != null ? res.asBinder() : null);
                return true;
            }
            case TRANSACTION_registerCycleLocationListener: {
                data.enforceInterface(DESCRIPTOR);
                ICycleLocationListener listener = CycleLocationListenerStub.asInterface(data.readStrongBinder());
                this.registerCycleLocationListener(listener);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_unregisterCycleLocationListener: {
                data.enforceInterface(DESCRIPTOR);
                this.unregisterCycleLocationListener();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_getCycleLocationListener: {
                data.enforceInterface(DESCRIPTOR);
                ICycleLocationListener res = this.getCycleLocationListener();
                reply.writeNoException();
                reply.writeStrongBinder(res != null ? res.asBinder() : null);
                return true;
            }
            case TRANSACTION_setDataDebug: {
                data.enforceInterface(DESCRIPTOR);
                this.setDataDebug(data.readInt() != 0 ? true : false);
                reply.writeNoException();
                return true;
            }
        }
        // Codes not listed here go to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }
}
