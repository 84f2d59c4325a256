package com.rendazo.location;

import android.os.IInterface;
import android.os.RemoteException;

import com.rendazo.location.entities.LocationData;

/** The service's answer to each request of cycle location. */
public interface ICycleLocationListener extends IInterface {

    void onCycleLocationSuccess(LocationData locationData) throws RemoteException;

    void onCycleError(int code, String msg) throws RemoteException;
}
