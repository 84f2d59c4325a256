/*
 * Exercises SWLocationClient and the LocationService binder under Robolectric, against a
 * BackendServer started anew for each test. setUp points ApiUrls at that server, creates the
 * service and registers its binder, so binding to LocationService returns it; it also grants both
 * location permissions. tearDown clears the URL and stops the server. Listener callbacks go into
 * one blocking queue that next() polls, so each test reads its results in arrival order. The last
 * test wraps the binders so every call goes through transact and the proxy classes.
 */
package com.rendazo.location;

import static android.Manifest.permission.ACCESS_BACKGROUND_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.rendazo.location.entities.LocationData;
import com.rendazo.location.service.LocationService;
import com.rendazo.location.util.ApiUrls;
import com.rendazo.location.util.LocationPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowScanResult;

import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stub.server.BackendServer;

/** The location library, as a caller uses it, against the scene server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SWLocationClientTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shared by the default and the cycle listeners. Successes add a LocationData (or, from the
     * cycle listener, its name) and errors add the Integer code, so a test tells them apart by
     * type.
     */
    private final BlockingQueue<Object> results = new LinkedBlockingQueue<>();
    private BackendServer server;
    private IBinder service;

    private final SWLocationClient.LocationListener listener = new SWLocationClient.LocationListener() {
        @Override
        public void onLocationSuccess(LocationData locationData) {
            results.add(locationData);
        }

        @Override
        public void onError(int code, String msg) {
            results.add(code);
        }
    };

    @Before
    public void setUp() {
        server = BackendServer.start(0);
        ApiUrls.setServerUrl(server.baseUrl());
        // The host creates the service when it is bound.
        service = Robolectric.setupService(LocationService.class).onBind(null);
        // Robolectric's bindService hands back this binder for the LocationService component, so
        // the client and the test share one service. This lets tests read the registered listener
        // through LocationManagerStub.asInterface(service).
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LocationService.class), service);
        // Granted by default; the first test denies them to reach the waiting path.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_BACKGROUND_LOCATION);
    }

    @After
    public void tearDown() {
        // Cleared so the address of this test's server does not carry over into a later test.
        ApiUrls.setServerUrl(null);
        server.stop();
    }

    private static void scan(String... bssidAndLevel) {
        // Arguments come in pairs of BSSID and signal level; a trailing unpaired argument is
        // dropped by the integer division. Every result gets the same SSID and frequency.
        ScanResult[] scan = new ScanResult[bssidAndLevel.length / 2];
        for (int i = 0; i < scan.length; i++) {
            scan[i] = ShadowScanResult.newInstance("wifi", bssidAndLevel[2 * i], "", Integer.parseInt(bssidAndLevel[2 * i + 1]), 2412);
        }
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(Arrays.asList(scan));
    }

    private SWLocationClient connect() {
        SWLocationClient client = new SWLocationClient(app, listener);
        // Runs what the constructor queued on the main looper, such as delivering the service
        // connection, before the test uses the client.
        shadowOf(Looper.getMainLooper()).idle();
        return client;
    }

    private Object next() throws InterruptedException {
        // Returns null after 30 s without a result, so the following assertion fails instead of
        // the test hanging.
        return results.poll(30, TimeUnit.SECONDS);
    }

    @Test
    public void waitsForThePermissionsThenBindsAndRegistersItsListener() throws Exception {
        // With the permissions denied, the client registers no listener and requestLocation
        // returns false.
        shadowOf(app).denyPermissions(ACCESS_FINE_LOCATION, ACCESS_BACKGROUND_LOCATION);
        SWLocationClient client = connect();
        assertNull(LocationManagerStub.asInterface(service).getLocationListener());
        assertFalse(client.requestLocation());

        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_BACKGROUND_LOCATION);
        // The broadcast tells the waiting client to check the permissions again. Idling delivers
        // it, after which a LocationForwarder is registered and the client's receiver field is
        // null.
        app.sendBroadcast(new Intent(SWLocationClient.ACTION_PERMISSION_CHECKED));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(LocationManagerStub.asInterface(service).getLocationListener() instanceof LocationForwarder);
        assertNull(client.receiver);
    }

    @Test
    public void locatesTheWifiScanOrReportsTheServersCode() throws Exception {
        SWLocationClient client = connect();
        assertTrue(client.requestLocation());
        assertEquals(300101, next()); // the stand-in's code for a request with no signals

        // Three access points, with BSSIDs in mixed case; the request now returns a place whose
        // name, floor and empty tag come from the server's data for them.
        scan("aa:bb:cc:dd:ee:ff", "-40", "70:BA:EF:14:6D:11", "-51", "70:ba:ef:14:98:d1", "-70");
        assertTrue(client.requestLocation());
        LocationData place = (LocationData) next();
        assertEquals("GTTX 2F", place.getName());
        assertEquals(2, place.getFloor());
        assertNull(place.getTag());
    }

    @Test
    public void cycleLocationRepeatsUntilStopped() throws Exception {
        scan("70:ba:ef:14:98:d1", "-46");
        SWLocationClient client = connect();
        client.startCycleLocation(new SWLocationClient.CycleLocationListener() {
            @Override
            public void onCycleLocationSuccess(LocationData locationData) {
                results.add(locationData.getName());
            }

            @Override
            public void onCycleError(int code, String msg) {
                results.add(code);
            }
        });
        // This idle runs the first round of the cycle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("GTTX 3F", next());
        // Advancing the main looper clock by one CYCLE_INTERVAL brings the next scheduled round.
        ShadowLooper.idleMainLooper(LocationService.CYCLE_INTERVAL, TimeUnit.MILLISECONDS);
        assertEquals("GTTX 3F", next());

        client.stopCycleLocation();
        // After stopCycleLocation, a further interval yields nothing within one second.
        ShadowLooper.idleMainLooper(LocationService.CYCLE_INTERVAL, TimeUnit.MILLISECONDS);
        assertNull(results.poll(1, TimeUnit.SECONDS));
    }

    @Test
    public void debugDataLocatesASampleScanAtTheTestUrlsAndKeepsTheSwitchTime() throws Exception {
        SWLocationClient client = new SWLocationClient(app, listener);
        // Set before the looper idles, so the switch is already in place when the client connects;
        // at this point the at value in LocationPrefs is still 0.
        client.setDataDebug(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, LocationPrefs.getAt());

        assertTrue(client.requestLocation());
        LocationData place = (LocationData) next();
        assertEquals("test", place.getTag());
        assertTrue(place.getName(), place.getFloor() > 0);
        // After the debug request, at in LocationPrefs is positive while dt stays 0.
        assertTrue(LocationPrefs.getAt() > 0);
        assertEquals(0, LocationPrefs.getDt());
    }

    /** The binder as another process holds it: no local interface, so each call goes through transact. */
    private static IBinder remote(final IBinder local) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                // Forwards the raw parcels to the real binder, so its onTransact unmarshals them
                // as it would for a call from another process.
                return local.transact(code, data, reply, flags);
            }
        };
    }

    @Test
    public void callsAndTheirRepliesCrossAProcessBoundary() throws Exception {
        ILocationManager manager = LocationManagerStub.asInterface(remote(service));
        assertTrue(manager instanceof LocationManagerProxy);
        ILocationListener remoteListener = LocationListenerStub.asInterface(remote(new LocationListenerStub() {
            @Override
            public void onLocationSuccess(LocationData locationData) {
                results.add(locationData);
            }

            @Override
            public void onError(int code, String msg) {
                results.add(code);
            }
        }));
        assertFalse(manager.requestLocationData());
        manager.registerLocationListener(remoteListener);
        // Compares binders, because the listener object returned through the proxy is a new
        // wrapper and not the test's own object.
        assertSame(remoteListener.asBinder(), manager.getLocationListener().asBinder());

        manager.setDataDebug(true);
        assertTrue(manager.requestLocationData());
        LocationData place = (LocationData) next();
        assertEquals("test", place.getTag());
        assertTrue(place.getTimestamp() > 0 && place.getFloor() > 0 && place.getBuilding() != null);

        // Unregistering clears both the single listener and the cycle listener.
        manager.unregisterLocationListener();
        assertNull(manager.getLocationListener());
        assertNull(manager.getCycleLocationListener());
    }
}
