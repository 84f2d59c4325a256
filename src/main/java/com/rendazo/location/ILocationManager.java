package com.rendazo.location;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * What the location service offers its callers: LocationManagerStub is its binder side,
 * LocationManagerProxy its caller side in another process.
 */
public interface ILocationManager extends IInterface {

    /** Starts one location; the result goes to the registered listener. False when none is registered. */
    boolean requestLocationData() throws RemoteException;

    void registerLocationListener(ILocationListener listener) throws RemoteException;

    void unregisterLocationListener() throws RemoteException;

    ILocationListener getLocationListener() throws RemoteException;

    /** Locates now and then at the service's interval, reporting to this listener until unregistered. */
    void registerCycleLocationListener(ICycleLocationListener listener) throws RemoteException;

    void unregisterCycleLocationListener() throws RemoteException;

    ICycleLocationListener getCycleLocationListener() throws RemoteException;

    /** Debug data: sample Wi-Fi scans in place of the device's, sent to the scene server's test URLs. */
    void setDataDebug(boolean debug) throws RemoteException;
}
