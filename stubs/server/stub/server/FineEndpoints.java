// Stand-in for the app's backend server, which can't be had here: the modules of a switch page, the
// Fine page (yxIndex) or the store's home (yxMall), that Seed builds, held in memory.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stub.server.BackendServer.Request;

class FineEndpoints {

    /** Each module as the app's FineServants, its datum still an element; links are paths here. */
    private final List<JsonObject> modules = new ArrayList<>();
    /** The page's name: yxIndex or yxMall. */
    private final String page;

    FineEndpoints(String page) {
        this.page = page;
    }

    void install(BackendServer server) {
        server.route("GET", "gateway/delegate/scenes/switch/" + page, this::index);
    }

    /** A module: id (yx_weather, yx_local, ...), title, the page it links to (or null) and its datum. */
    synchronized void add(String id, String title, String path, JsonElement datum) {
        JsonObject module = new JsonObject();
        module.addProperty("id", id);
        module.addProperty("title", title);
        if (path != null) {
            module.add("link", link(path));
        }
        module.add("datum", datum);
        modules.add(module);
    }

    /** The app's BrandLink to a page of this stand-in, opened by the "H5" route. */
    static JsonObject link(String path) {
        JsonObject options = new JsonObject();
        options.addProperty("urlString", path);
        JsonObject link = new JsonObject();
        link.addProperty("route", "H5");
        link.add("options", options);
        return link;
    }

    /** GET yxIndex or yxMall: FineData {servants}, each datum as JSON text, as the app reads it. */
    private synchronized Object index(Request r) {
        JsonArray servants = new JsonArray();
        for (JsonObject module : modules) {
            JsonObject servant = resolve(module, r.baseUrl()).getAsJsonObject();
            JsonObject datum = new JsonObject();
            datum.addProperty("datum", BackendServer.GSON.toJson(servant.remove("datum")));
            JsonObject content = new JsonObject();
            content.add("contentDatum", datum);
            servant.add("content", content);
            servants.add(servant);
        }
        JsonObject reply = new JsonObject();
        reply.add("servants", servants);
        return reply;
    }

    /** A copy of the element whose link paths lead to this stand-in at the address asked. */
    private static JsonElement resolve(JsonElement e, String base) {
        if (e.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) {
                copy.add(resolve(item, base));
            }
            return copy;
        }
        if (!e.isJsonObject()) {
            return e;
        }
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
            copy.add(m.getKey(), "urlString".equals(m.getKey())
                    ? new JsonPrimitive(base + m.getValue().getAsString()) : resolve(m.getValue(), base));
        }
        return copy;
    }
}
