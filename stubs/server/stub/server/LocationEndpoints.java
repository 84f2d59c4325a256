// Stand-in for the scene server of the location library (com.rendazo.location), which can't be had
// here: its switch, and the place of a Wi-Fi scan, found among the few places that it holds by the
// BSSIDs heard there. ApiUrls' test paths answer alike, with their places tagged "test".
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import stub.server.BackendServer.ApiError;
import stub.server.BackendServer.Request;

class LocationEndpoints {

    static final int NO_SIGNALS = 300101;
    static final int NO_PLACE = 300104;

    private static class Place {
        final String name;
        final String building;
        final int floor;
        final List<String> bssids;

        Place(String name, String building, int floor, List<String> bssids) {
            this.name = name;
            this.building = building;
            this.floor = floor;
            this.bssids = bssids;
        }
    }

    private final List<Place> places = new CopyOnWriteArrayList<>();

    void install(BackendServer server) {
        server.route("GET", "v2/scene/switch", this::sdkSwitch)
                .route("GET", "v2/test/scene/switch", this::sdkSwitch)
                .route("POST", "v2/scene/android", request -> locate(request, null))
                .route("POST", "v2/test/scene/android", request -> locate(request, "test"));
    }

    void addPlace(String name, String building, int floor, String... bssids) {
        places.add(new Place(name, building, floor, Arrays.asList(bssids)));
    }

    /** The switch is open while there are places to locate against. */
    private JsonObject sdkSwitch(Request request) {
        JsonObject sdkSwitch = new JsonObject();
        sdkSwitch.addProperty("open", !places.isEmpty());
        JsonObject reply = reply();
        reply.add("sdkSwitch", sdkSwitch);
        return reply;
    }

    /** The place of the strongest signal sent whose BSSID a place knows. */
    private JsonObject locate(Request request, String tag) {
        JsonElement sent = request.json().get("signals");
        if (sent == null || !sent.isJsonArray() || sent.getAsJsonArray().size() == 0) {
            throw new ApiError(400, NO_SIGNALS, "没有收到Wi-Fi信号");
        }
        List<JsonObject> signals = new ArrayList<>();
        for (JsonElement signal : (JsonArray) sent) {
            signals.add(signal.getAsJsonObject());
        }
        signals.sort(Comparator.comparingInt(LocationEndpoints::rssi).reversed());
        for (JsonObject signal : signals) {
            String bssid = String.valueOf(Request.str(signal, "bssid")).toLowerCase(Locale.ROOT);
            for (Place place : places) {
                if (place.bssids.contains(bssid)) {
                    JsonObject data = new JsonObject();
                    data.addProperty("name", place.name);
                    data.addProperty("building", place.building);
                    data.addProperty("floor", place.floor);
                    data.addProperty("timestamp", System.currentTimeMillis());
                    if (tag != null) {
                        data.addProperty("tag", tag);
                    }
                    JsonObject reply = reply();
                    reply.add("data", data);
                    return reply;
                }
            }
        }
        throw new ApiError(404, NO_PLACE, "没有找到这些Wi-Fi信号所在的位置");
    }

    private static int rssi(JsonObject signal) {
        JsonElement rssi = signal.get("rssi");
        return rssi != null && rssi.isJsonPrimitive() ? rssi.getAsInt() : Integer.MIN_VALUE;
    }

    private static JsonObject reply() {
        JsonObject reply = new JsonObject();
        reply.addProperty("retCode", 0);
        reply.addProperty("msg", "ok");
        return reply;
    }
}
