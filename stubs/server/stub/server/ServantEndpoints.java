// Stand-in for the app's backend server, which can't be had here: the servants of the scene store
// (SceneEndpoints) by category, for the all-services screens, and the visible servants, paged.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.server.BackendServer.Request;
import stub.server.SceneEndpoints.Servant;

import static stub.server.BackendServer.GSON;
import static stub.server.SceneEndpoints.number;
import static stub.server.SceneEndpoints.page;

class ServantEndpoints {

    /** The category that the app shows first, with the current scene's name (MyAdapter). */
    static final String RECOMMENDED = "为你推荐";

    private final SceneEndpoints scenes;
    /** Servant ids of each category; a category lists its servants in the store's order. */
    private final Map<String, List<String>> categories = new LinkedHashMap<>();

    ServantEndpoints(SceneEndpoints scenes) {
        this.scenes = scenes;
    }

    void install(BackendServer server) {
        server.route("GET", "gateway/delegate/servants/all", this::all)
                .route("GET", "gateway/delegate/servants/visible", this::visible);
    }

    synchronized void addCategory(String name, String... servantIds) {
        List<String> ids = categories.get(name);
        if (ids == null) {
            categories.put(name, ids = new ArrayList<>());
        }
        for (String id : servantIds) {
            ids.add(id);
        }
    }

    /**
     * GET servants/all: {all: [{categoryName, servantInfo}]}, 为你推荐 (the guid's current scene's
     * servants) first, then each category; a servant carries its id both as "id" (ServantInfo) and
     * as "servantId" (Servant3).
     */
    private synchronized JsonObject all(Request r) {
        JsonArray all = new JsonArray();
        all.add(category(RECOMMENDED, scenes.current(r.guid()).servants));
        for (Map.Entry<String, List<String>> c : categories.entrySet()) {
            List<Servant> in = new ArrayList<>();
            for (Servant s : scenes.servants()) {
                if (c.getValue().contains(s.id)) {
                    in.add(s);
                }
            }
            all.add(category(c.getKey(), in));
        }
        JsonObject reply = new JsonObject();
        reply.add("all", all);
        return reply;
    }

    private static JsonObject category(String name, List<Servant> servants) {
        JsonArray info = new JsonArray();
        for (Servant s : servants) {
            JsonObject o = GSON.toJsonTree(s).getAsJsonObject();
            o.addProperty("servantId", s.id);
            info.add(o);
        }
        JsonObject c = new JsonObject();
        c.addProperty("categoryName", name);
        c.add("servantInfo", info);
        return c;
    }

    /** GET servants/visible?count&start (the page, from 1): ServerBean, each servant tagged with its categories. */
    private synchronized JsonObject visible(Request r) {
        List<Servant> all = scenes.servants();
        JsonArray shown = new JsonArray();
        for (Servant s : page(all, number(r.query("count"), 20), number(r.query("start"), 1))) {
            JsonArray tags = new JsonArray();
            for (Map.Entry<String, List<String>> c : categories.entrySet()) {
                if (c.getValue().contains(s.id)) {
                    JsonObject tag = new JsonObject();
                    tag.addProperty("name", c.getKey());
                    tags.add(tag);
                }
            }
            JsonObject o = GSON.toJsonTree(s).getAsJsonObject();
            o.addProperty("tags", GSON.toJson(tags));
            shown.add(o);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("totalCount", all.size());
        reply.add("servants", shown);
        return reply;
    }
}
