package com.rendazo.location;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.RemoteException;

import com.rendazo.location.entities.LocationData;
import com.rendazo.location.permission.PermissionChecker;
import com.rendazo.location.service.LocationService;

/**
 * The caller's side of the location library: it checks the location permissions, binds the
 * location service and hands the service's results to the caller's listeners, on the service's
 * worker thread.
 *
 * While the permissions are not granted it waits for ACTION_PERMISSION_CHECKED, which the caller
 * broadcasts once the member has answered its request for them (PermissionReceiver).
 */
public class SWLocationClient {

    public static final String ACTION_PERMISSION_CHECKED = "com.rendazo.location.PERMISSION_CHECKED";

    public interface LocationListener {
        void onLocationSuccess(LocationData locationData);

        /** code: the scene server's code, or one of LocationService's ERROR_ codes. */
        void onError(int code, String msg);
    }

    public interface CycleLocationListener {
        void onCycleLocationSuccess(LocationData locationData);

        void onCycleError(int code, String msg);
    }

    Context context;
    PermissionReceiver receiver;
    ILocationManager locationBinder;
    boolean debugEnabled;
    volatile LocationListener locationListener;
    volatile CycleLocationListener cycleLocationListener;
    private boolean bound;
    private final LocationServiceConnection connection = new LocationServiceConnection(this);
    private final LocationForwarder forwarder = new LocationForwarder(this);
    private final CycleLocationForwarder cycleForwarder = new CycleLocationForwarder(this);

    public SWLocationClient(Context context, LocationListener listener) {
        this.context = context.getApplicationContext();
        this.locationListener = listener;
        if (PermissionChecker.hasLocationPermission(this.context)
                && PermissionChecker.hasBackgroundPermission(this.context)) {
            onPermissionChecked();
        } else {
            receiver = new PermissionReceiver(this);
            IntentFilter filter = new IntentFilter(ACTION_PERMISSION_CHECKED);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                this.context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                this.context.registerReceiver(receiver, filter);
            }
        }
    }

    /** Binds the location service, which answers in LocationServiceConnection. */
    void onPermissionChecked() {
        bound = context.bindService(new Intent(context, LocationService.class), connection, Context.BIND_AUTO_CREATE);
    }

    /** The service is bound: registers the listeners with it. */
    void onServiceReady() {
        try {
            locationBinder.registerLocationListener(forwarder);
            if (cycleLocationListener != null) {
                locationBinder.registerCycleLocationListener(cycleForwarder);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /** Asks for one location; false while the service is not bound. */
    public boolean requestLocation() {
        try {
            return locationBinder != null && locationBinder.requestLocationData();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Locates now and then at the service's interval, until stopCycleLocation. */
    public void startCycleLocation(CycleLocationListener listener) {
        cycleLocationListener = listener;
        try {
            if (locationBinder != null) {
                locationBinder.registerCycleLocationListener(cycleForwarder);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void stopCycleLocation() {
        cycleLocationListener = null;
        try {
            if (locationBinder != null) {
                locationBinder.unregisterCycleLocationListener();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /** Debug data (ILocationManager.setDataDebug); set before the service is bound, it is sent when it is. */
    public void setDataDebug(boolean debug) {
        debugEnabled = debug;
        try {
            if (locationBinder != null) {
                locationBinder.setDataDebug(debug);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /** Stops locating and lets the service go. */
    public void destroy() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
        stopCycleLocation();
        try {
            if (locationBinder != null) {
                locationBinder.unregisterLocationListener();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        if (bound) {
            context.unbindService(connection);
            bound = false;
        }
        locationBinder = null;
    }
}
