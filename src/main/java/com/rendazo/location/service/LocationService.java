/*
 * Each location request, single or cyclic, is queued on one worker thread, so only one locate runs
 * at a time, in the order submitted. The main-looper handler only times the cycle. The Manager
 * binder keeps the listeners and the debug flag in volatile fields that locate reads on the
 * worker. locate first asks switchOpen, then builds the body with request and posts it through
 * send. It maps the reply to a success or an error callback. onDestroy stops both the cycle and
 * the worker.
 */
package com.rendazo.location.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.google.gson.Gson;
import com.rendazo.location.ICycleLocationListener;
import com.rendazo.location.ILocationListener;
import com.rendazo.location.LocationManagerStub;
import com.rendazo.location.Logger;
import com.rendazo.location.device.DeviceInfoProvider;
import com.rendazo.location.entities.DeviceIdEntity;
import com.rendazo.location.entities.LocationData;
import com.rendazo.location.entities.LocationResult;
import com.rendazo.location.entities.SdkSwitch;
import com.rendazo.location.entities.WifiScanResult;
import com.rendazo.location.util.ApiUrls;
import com.rendazo.location.util.LocationPrefs;
import com.rendazo.location.util.WifiSampleScans;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The library's location service, bound by SWLocationClient. Its binder is a LocationManagerStub:
 * each request gathers the Wi-Fi scan, the device and its cell, sends them to the scene server
 * (ApiUrls) on a worker thread and hands the place it answers to the registered listener.
 */
public class LocationService extends Service {

    /** Cycle location repeats the request at this interval. */
    public static final long CYCLE_INTERVAL = 60 * 1000L;
    /** The scene server's switch is asked again after this long. */
    static final long SWITCH_PERIOD = 24 * 60 * 60 * 1000L;

    /** The scene server could not be reached, or its reply not read. */
    public static final int ERROR_NETWORK = 300001;
    /** The scene server's switch is closed. */
    public static final int ERROR_SWITCHED_OFF = 300002;

    /**
     * With a single thread, switchOpen's read and then write of LocationPrefs is never run by two
     * locates of this service at once.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Manager manager = new Manager();

    /**
     * Each tick queues one cycle locate and then reposts itself. Ticks therefore keep coming every
     * CYCLE_INTERVAL even while an earlier locate still waits on the network, and the queued ones
     * then run back to back.
     */
    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            worker.execute(new Runnable() {
                @Override
                public void run() {
                    locate(true);
                }
            });
            handler.postDelayed(this, CYCLE_INTERVAL);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs before onBind, so LocationPrefs is ready before any binder call can reach
        // locate.
        LocationPrefs.init(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets the same Manager, so all bound clients share one listener slot and the
        // last registerLocationListener wins.
        return manager;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(cycle);
        worker.shutdown();
        super.onDestroy();
    }

    private class Manager extends LocationManagerStub {
        volatile ILocationListener listener;
        volatile ICycleLocationListener cycleListener;
        volatile boolean debug;

        @Override
        public boolean requestLocationData() {
            // With no listener the result would have nowhere to go, so nothing is queued and the
            // caller gets false.
            if (listener == null) {
                return false;
            }
            worker.execute(new Runnable() {
                @Override
                public void run() {
                    locate(false);
                }
            });
            // True only means the request was queued; the outcome arrives later through
            // onLocationSuccess or onError.
            return true;
        }

        @Override
        public void registerLocationListener(ILocationListener listener) {
            this.listener = listener;
        }

        @Override
        public void unregisterLocationListener() {
            listener = null;
        }

        @Override
        public ILocationListener getLocationListener() {
            return listener;
        }

        @Override
        public void registerCycleLocationListener(ICycleLocationListener listener) {
            cycleListener = listener;
            // Removing before posting keeps one cycle chain alive. Registering again restarts the
            // timer with an immediate locate instead of starting a second chain.
            handler.removeCallbacks(cycle);
            handler.post(cycle);
        }

        @Override
        public void unregisterCycleLocationListener() {
            cycleListener = null;
            // This stops future ticks only. A cycle locate already queued still runs, finds
            // cycleListener null and drops its result.
            handler.removeCallbacks(cycle);
        }

        @Override
        public ICycleLocationListener getCycleLocationListener() {
            return cycleListener;
        }

        @Override
        public void setDataDebug(boolean debug) {
            // locate reads this once at its start, so a change applies from the next request on.
            this.debug = debug;
        }
    }

    /** One request; the result goes to the listener of single requests or to that of the cycle. */
    private void locate(boolean cycle) {
        boolean debug = manager.debug;
        // These defaults are the closed-switch outcome. When switchOpen returns false nothing
        // reassigns them, and the listener gets ERROR_SWITCHED_OFF.
        int code = ERROR_SWITCHED_OFF;
        String msg = "location is switched off";
        LocationData data = null;
        try {
            if (switchOpen(debug)) {
                DeviceIdEntity deviceId = DeviceInfoProvider.getDeviceIdentity(this);
                // Debug picks both the test URL and the sample Wi-Fi signals in request.
                LocationResult result = send(debug ? ApiUrls.testSceneUrl : ApiUrls.sceneUrl, request(debug, deviceId));
                code = result.getRetCode();
                msg = result.getMsg();
                data = result.getData();
                // The device identity is copied onto the returned place; a null identity leaves
                // those fields as they were parsed.
                if (data != null && deviceId != null) {
                    data.setOid(deviceId.getId());
                    data.setOidType(deviceId.getType());
                }
            }
        } catch (IOException | JSONException e) {
            // Connection and parse failures both become ERROR_NETWORK, with the exception text as
            // msg; other runtime exceptions are not caught here.
            code = ERROR_NETWORK;
            msg = String.valueOf(e);
        }
        Logger.debug("location " + code + " " + msg + " " + data);
        try {
            if (cycle) {
                ICycleLocationListener listener = manager.cycleListener;
                // Success needs code 0 and a place. Code 0 with no data still goes to the error
                // callback, with code 0. With no listener the result is only logged.
                if (listener != null && code == 0 && data != null) {
                    listener.onCycleLocationSuccess(data);
                } else if (listener != null) {
                    listener.onCycleError(code, msg);
                }
            } else {
                ILocationListener listener = manager.listener;
                if (listener != null && code == 0 && data != null) {
                    listener.onLocationSuccess(data);
                } else if (listener != null) {
                    listener.onError(code, msg);
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the scene server's switch once a SWITCH_PERIOD; LocationPrefs keeps when it was asked
     * ("at") and when it was found closed ("dt", 0 while open).
     */
    private boolean switchOpen(boolean debug) throws IOException, JSONException {
        long now = System.currentTimeMillis();
        // Example: asked at time T, a request at T plus 23 hours skips the call and reuses dt; one
        // at T plus 24 hours or later asks again.
        if (now - LocationPrefs.getAt() >= SWITCH_PERIOD) {
            LocationResult result = send(debug ? ApiUrls.testSwitchUrl : ApiUrls.switchUrl, null);
            Logger.info(result.describe());
            // A failed answer leaves at unchanged, so the next locate asks again, and the earlier
            // dt keeps deciding meanwhile.
            if (result.getRetCode() == 0) {
                SdkSwitch sdkSwitch = result.getSdkSwitch();
                LocationPrefs.setAt(now);
                // A missing switch object counts as open. A closed one stores the time it was
                // found closed, and any nonzero dt means closed until a later answer resets it to
                // 0.
                LocationPrefs.setDt(sdkSwitch != null && !sdkSwitch.isOpen() ? now : 0);
            }
        }
        return LocationPrefs.getDt() == 0;
    }

    /** The request's body: the device, its cell and the Wi-Fi signals heard (a sample one in debug). */
    private String request(boolean debug, DeviceIdEntity deviceId) {
        List<WifiScanResult> signals = new ArrayList<>();
        if (debug) {
            WifiSampleScans.fillWithRandomSample(signals);
        } else {
            // These are the last scan results the system holds; no new scan is started here, so
            // they can be old.
            for (ScanResult scan : wifiScan()) {
                WifiScanResult signal = new WifiScanResult();
                signal.setBssid(scan.BSSID);
                signal.setRssi(scan.level);
                signal.setSsid(scan.SSID);
                signals.add(signal);
            }
        }
        // LinkedHashMap keeps the JSON keys in this insertion order.
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("deviceId", deviceId);
        body.put("deviceInfo", DeviceInfoProvider.getDeviceInfo(this));
        body.put("cellInfo", DeviceInfoProvider.getCellInfo(this));
        body.put("signals", signals);
        return new Gson().toJson(body);
    }

    private List<ScanResult> wifiScan() {
        try {
            WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // getScanResults throws SecurityException when the app lacks the permission it
            // requires; that case and a null list both become an empty list.
            List<ScanResult> results = wifi.getScanResults();
            if (results != null) {
                return results;
            }
        } catch (SecurityException e) {
            Logger.error("no Wi-Fi scan: " + e);
        }
        return new ArrayList<>();
    }

    /**
     * Sends the body (a GET when null) to the URL at ApiUrls' server and reads the reply. A refusal
     * comes with an HTTP error and {"code","message"}, read as a reply of that retCode and msg.
     */
    private static LocationResult send(String url, String body) throws IOException, JSONException {
        Logger.debug(url);
        HttpURLConnection connection = (HttpURLConnection) new URL(ApiUrls.at(url)).openConnection();
        try {
            // The limit is 15 s to connect and 15 s per read. A timeout surfaces as an
            // IOException, which locate turns into ERROR_NETWORK.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            int status = connection.getResponseCode();
            // A status of 400 or above has its body on the error stream, a lower one on the input
            // stream.
            String reply = read(status < 400 ? connection.getInputStream() : connection.getErrorStream());
            if (status >= 400) {
                JSONObject error = new JSONObject(reply);
                // Example: a 403 with {"code":1001,"message":"denied"} becomes
                // {"retCode":1001,"msg":"denied"}; without "code" the status 403 becomes retCode.
                // An empty or non-JSON error body throws JSONException.
                reply = new JSONObject().put("retCode", error.optInt("code", status))
                        .put("msg", error.optString("message")).toString();
            }
            LocationResult result = LocationResult.parse(reply);
            if (result == null) {
                // An unparseable reply is reported like a network failure, so locate gives
                // ERROR_NETWORK.
                throw new IOException("empty reply from " + url);
            }
            return result;
        } finally {
            // Runs whether the request succeeded or threw, releasing the connection in both cases.
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            // A missing stream reads as an empty string, which fails as JSON for an error status.
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        // Decoding once at the end keeps multi-byte UTF-8 characters intact when they are split
        // across 4096-byte reads.
        return out.toString("UTF-8");
    }
}
