/*
 * Stand-in for the BRT beacon SDK's manager, which no registry serves. There is no beacon radio
 * behind it: a ranging pass ends after the ranging time with the beacons set as nearby (by
 * setNearby, or at start by the "beacons" system property, "mac,uuid,major,minor,rssi" items
 * joined by ";"; none by default), or with an error when Bluetooth is missing or off. Callbacks
 * arrive on the main thread.
 */
package com.brtbeacon.sdk;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.brtbeacon.sdk.callback.BRTBeaconManagerListener;

import java.util.ArrayList;

public class BRTBeaconManager {

    private static BRTBeaconManager instance;
    private static final ArrayList<BRTBeacon> nearby = parse(System.getProperty("beacons", ""));

    private final Handler handler = new Handler(Looper.getMainLooper());
    private BRTBeaconManagerListener listener;
    private long rangingTime = 1000;
    private boolean ranging;

    private final Runnable rangingPass = new Runnable() {
        @Override
        public void run() {
            if (!ranging) {
                return;
            }
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter == null || !adapter.isEnabled()) {
                ranging = false;
                if (listener != null) {
                    listener.onError(new BRTThrowable("Bluetooth is not available"));
                }
                return;
            }
            ArrayList<BRTBeacon> found;
            synchronized (nearby) {
                found = new ArrayList<>(nearby);
            }
            if (listener != null) {
                listener.onUpdateBeacon(found);
            }
            if (ranging) {
                handler.postDelayed(this, rangingTime);
            }
        }
    };

    private BRTBeaconManager() {
    }

    /** The beacons that each ranging pass finds from now on. */
    public static void setNearby(BRTBeacon... beacons) {
        synchronized (nearby) {
            nearby.clear();
            java.util.Collections.addAll(nearby, beacons);
        }
    }

    private static ArrayList<BRTBeacon> parse(String text) {
        ArrayList<BRTBeacon> list = new ArrayList<>();
        for (String item : text.split(";")) {
            String[] f = item.trim().split(",");
            if (f.length == 5) {
                list.add(new BRTBeacon(f[0], f[1], Integer.parseInt(f[2].trim()), Integer.parseInt(f[3].trim()), Integer.parseInt(f[4].trim())));
            }
        }
        return list;
    }

    public static synchronized BRTBeaconManager getInstance(Context context) {
        if (instance == null) {
            instance = new BRTBeaconManager();
        }
        return instance;
    }

    public void setBRTBeaconManagerListener(BRTBeaconManagerListener listener) {
        this.listener = listener;
    }

    public void setRegion(BRTRegion region) {
    }

    public void setRangingTime(int millis) {
        rangingTime = Math.max(0, millis);
    }

    public void startRanging() {
        handler.removeCallbacks(rangingPass);
        ranging = true;
        handler.postDelayed(rangingPass, rangingTime);
    }

    public void stopRanging() {
        ranging = false;
        handler.removeCallbacks(rangingPass);
    }
}
