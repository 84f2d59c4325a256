package com.rendazo.location;

import android.os.IInterface;
import android.os.RemoteException;

import com.rendazo.location.entities.LocationData;

/** The service's answer to one location request. */
public interface ILocationListener extends IInterface {

    void onLocationSuccess(LocationData locationData) throws RemoteException;

    /** code: the scene server's code, or one of LocationService's ERROR_ codes. */
    void onError(int code, String msg) throws RemoteException;
}
