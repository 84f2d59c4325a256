// Stand-in for the app's backend server, which can't be had here: the places side of the scene store
// (SceneEndpoints): search, the places of points of interest, the switch screens' scene types and
// their places, the members' own places (home, company, school, and the beacon places) with their
// trigger conditions, and the places whose triggers match the beacons a device found.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import stub.server.BackendServer.ApiError;
import stub.server.BackendServer.Request;
import stub.server.SceneEndpoints.Scene;

import static stub.server.BackendServer.BAD_INPUT;
import static stub.server.BackendServer.GSON;
import static stub.server.BackendServer.Request.str;
import static stub.server.SceneEndpoints.NOW_ID;
import static stub.server.SceneEndpoints.number;

class PlaceEndpoints {

    static final int NOT_OWN_PLACE = 100210;
    static final int TRIGGER_TAKEN = 100211;
    static final int UNKNOWN_TRIGGER = 100212;
    static final int UNKNOWN_SCENE_TYPE = 100213;

    /** The switch screens' type of all the member's own places. */
    static final String MINE = "mine";
    /** The types that a member's own place can have, as AddScenesActivity offers them. */
    private static final String[] OWN_TYPES = {"home", "company", "school"};

    private final SceneEndpoints scenes;
    private final MemberEndpoints members;
    /** Scene type id to title, in the switch screens' order. */
    private final Map<String, String> types = new LinkedHashMap<>();
    /** The point of interest types (AMap's first level) that a place can be made from, to scene types. */
    private final Map<String, String> poiTypes = new LinkedHashMap<>();

    PlaceEndpoints(SceneEndpoints scenes, MemberEndpoints members) {
        this.scenes = scenes;
        this.members = members;
    }

    void install(BackendServer server) {
        String own = "gateway/members/{member_id}/scenes/{scene_id}";
        server.route("GET", "gateway/delegate/scenes", this::search)
                .route("GET", "gateway/delegate/scenes/poiscenes", this::poiScenes)
                .route("POST", "gateway/delegate/scenes/poiscenes", this::addPoiScene)
                .route("GET", "gateway/delegate/scenes/poiscenes/poiSceneTypes", this::poiSceneTypes)
                .route("GET", "gateway/delegate/scenes/switch", this::whole)
                .route("GET", "gateway/delegate/scenes/switch/scenetypes/{scenetype_id}/items", this::items)
                .route("GET", "gateway/members/{member_id}/scenes", this::ownPlaces)
                .route("POST", "gateway/members/{member_id}/scenes", this::addOwnPlace)
                .route("PATCH", own, this::editOwnPlace)
                .route("DELETE", own, this::deleteOwnPlace)
                .route("GET", own + "/triggeres", this::triggers)
                .route("POST", own + "/triggeres", this::addTrigger)
                .route("PATCH", own + "/triggeres", this::removeTrigger)
                .route("POST", "gateway/delegate/triggeres/analysis", this::analysis);
    }

    synchronized void addType(String id, String title) {
        types.put(id, title);
    }

    /** A point of interest type (its title and the first two digits of its code) and its scene type. */
    synchronized void addPoiType(String title, String code, String sceneTypeId) {
        poiTypes.put(title, code + "|" + sceneTypeId);
    }

    /** Gives the place its scene type, the point of interest it stands for and where it lies. */
    synchronized void place(String sceneId, String sceneTypeId, String poiCode, String lat, String lng) {
        Scene s = scenes.scene(sceneId);
        s.poiCode = poiCode;
        s.sceneTypeId = sceneTypeId;
        s.sceneType = types.get(sceneTypeId);
        s.lat = lat;
        s.lng = lng;
    }

    /** Binds a beacon, by its sn, to the place. */
    synchronized void addBeacon(String sceneId, String sn) {
        JsonObject t = new JsonObject();
        t.addProperty("type", "beacon");
        t.addProperty("sn", sn);
        scenes.scene(sceneId).triggers.add(t);
    }

    /** Public places (seeded, or made of a point of interest) a member can find; not the "now" scene. */
    static boolean isPublic(Scene s) {
        return !NOW_ID.equals(s.id) && (s.ownerId == null || s.poiCode != null);
    }

    static boolean isOpen(Scene s) {
        return "1".equals(s.sceneStatus) || "pass".equals(s.sceneStatus);
    }

    /** The app's SceneInnerBean, CpSence and ScenesManageItem of the place. */
    private JsonObject view(Scene s) {
        JsonObject o = GSON.toJsonTree(s).getAsJsonObject();
        o.addProperty("sceneAccountCount", scenes.accountsIn(s, false).size());
        return o;
    }

    private static JsonObject page(List<JsonObject> all, Request r, String listName) {
        JsonArray shown = new JsonArray();
        int count = number(r.query("count"), Math.max(all.size(), 1));
        for (JsonObject o : SceneEndpoints.page(all, count, number(r.query("start"), 1))) {
            shown.add(o);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("totalCount", all.size());
        reply.add(listName, shown);
        return reply;
    }

    private JsonArray poiTypeTitles() {
        JsonArray list = new JsonArray();
        for (String title : poiTypes.keySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("title", title);
            list.add(o);
        }
        return list;
    }

    /**
     * GET scenes?count&start&keywords: SearchSceneBean, the public places whose title or address holds
     * the words, each with its distance from the device (SceneEndpoints.distance; 0 without a position).
     */
    private synchronized Object search(Request r) {
        String words = r.query("keywords");
        List<JsonObject> found = new ArrayList<>();
        for (Scene s : scenes.scenes()) {
            if (isPublic(s) && isOpen(s) && words != null
                    && (s.title.contains(words) || s.address != null && s.address.contains(words))) {
                JsonObject o = view(s);
                Double distance = scenes.distance(s, r.guid());
                o.addProperty("distance", distance != null ? distance : 0);
                found.add(o);
            }
        }
        JsonObject reply = page(found, r, "scenes");
        reply.add("poiSceneTypes", poiTypeTitles());
        return reply;
    }

    /** GET scenes/poiscenes?poiCode: SearchSceneBean, the places made of that point of interest. */
    private synchronized Object poiScenes(Request r) {
        String code = r.query("poiCode");
        if (code == null) {
            throw new ApiError(400, BAD_INPUT, "缺少poiCode");
        }
        List<JsonObject> found = new ArrayList<>();
        for (Scene s : scenes.scenes()) {
            if (code.equals(s.poiCode) && isOpen(s)) {
                found.add(view(s));
            }
        }
        return page(found, r, "scenes");
    }

    /**
     * POST scenes/poiscenes {title, description, address, lat, lng, icon, poiSceneName (the point's id),
     * poiSceneTypeName (its type code), tags}: a public place of the point, made by the guid's member;
     * answers it as a SceneInnerBean.
     */
    private synchronized Object addPoiScene(Request r) {
        JsonObject body = r.json();
        String poiCode = str(body, "poiSceneName");
        if (poiCode == null) {
            throw new ApiError(400, BAD_INPUT, "缺少兴趣点");
        }
        Scene s = newPlace(body, r.guid());
        s.poiCode = poiCode;
        s.picture = s.icon = str(body, "icon");
        s.address = str(body, "address");
        s.lat = str(body, "lat");
        s.lng = str(body, "lng");
        s.tags = str(body, "tags");
        String code = str(body, "poiSceneTypeName");
        for (String value : poiTypes.values()) {
            if (value.startsWith(code + "|")) {
                s.sceneTypeId = value.substring(value.indexOf('|') + 1);
                s.sceneType = types.get(s.sceneTypeId);
            }
        }
        return view(s);
    }

    /** A new open place of the member, titled as sent (refused without a title). */
    private Scene newPlace(JsonObject body, String ownerId) {
        String title = str(body, "title");
        if (title == null) {
            throw new ApiError(400, BAD_INPUT, "场景名称不能为空");
        }
        String id = UUID.randomUUID().toString().replace("-", "");
        Scene s = scenes.addScene(id, id, title, null);
        s.sceneStatus = "1";
        s.description = str(body, "description");
        s.ownerId = ownerId;
        return s;
    }

    /** GET scenes/poiscenes/poiSceneTypes: SearchSceneTypeBean, the point types a place can be made of. */
    private synchronized Object poiSceneTypes(Request r) {
        JsonObject reply = new JsonObject();
        reply.add("sceneTypes", poiTypeTitles());
        return reply;
    }

    /** The scene type that the switch screens show the place under. */
    private static String typeOf(Scene s) {
        if (NOW_ID.equals(s.id)) {
            return "now";
        }
        if (s.sceneTypeId == null) {
            return s.ownerId != null ? MINE : "now";
        }
        return s.sceneTypeId;
    }

    /** The places of the type that the guid sees: its own for home, company, school and mine. */
    private List<JsonObject> itemsOf(String typeId, String guid) {
        List<JsonObject> list = new ArrayList<>();
        for (Scene s : scenes.scenes()) {
            boolean own = guid.equals(s.ownerId);
            boolean shown;
            if ("now".equals(typeId)) {
                shown = NOW_ID.equals(s.id);
            } else if (MINE.equals(typeId)) {
                shown = own;
            } else if (isOwnType(typeId)) {
                shown = own && typeId.equals(s.sceneTypeId);
            } else {
                shown = isPublic(s) && typeId.equals(s.sceneTypeId);
            }
            shown &= isOpen(s);
            if (shown) {
                JsonObject item = new JsonObject();
                item.addProperty("id", s.id);
                item.addProperty("sceneTypeId", s.sceneTypeId);
                item.addProperty("title", s.title);
                item.addProperty("sceneImg", s.picture);
                item.addProperty("categoryTags", s.sceneType);
                item.addProperty("address", s.address);
                list.add(item);
            }
        }
        return list;
    }

    /**
     * GET scenes/switch: WholeBean, the recommended places, the scene types, the type of the guid's
     * current place and its places.
     */
    private synchronized Object whole(Request r) {
        JsonArray recommend = new JsonArray();
        for (Scene s : scenes.scenes()) {
            if (isPublic(s) && isOpen(s) && s.ownerId == null) {
                JsonObject o = new JsonObject();
                o.addProperty("id", s.id);
                o.addProperty("title", s.title);
                recommend.add(o);
            }
        }
        JsonArray typeList = new JsonArray();
        for (Map.Entry<String, String> t : types.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("id", t.getKey());
            o.addProperty("title", t.getValue());
            o.addProperty("image", r.baseUrl() + "pages/scenetype-" + t.getKey() + ".png");
            typeList.add(o);
        }
        String selected = typeOf(scenes.current(r.guid()));
        JsonObject reply = new JsonObject();
        reply.add("sceneRecommend", recommend);
        reply.add("sceneTypes", typeList);
        reply.addProperty("selectSceneTypeId", selected);
        reply.add("sceneItems", GSON.toJsonTree(itemsOf(selected, r.guid())));
        return reply;
    }

    /** GET scenes/switch/scenetypes/{id}/items: ListBean, the type's places. */
    private synchronized Object items(Request r) {
        String type = r.path("scenetype_id");
        if (!types.containsKey(type)) {
            throw new ApiError(404, UNKNOWN_SCENE_TYPE, "场景分类不存在");
        }
        JsonObject reply = new JsonObject();
        reply.add("scenes", GSON.toJsonTree(itemsOf(type, r.guid())));
        return reply;
    }

    /** The member's own place, refused when it is another's or unknown. */
    private Scene own(Request r) {
        String memberId = members.member(r.path("member_id")).id;
        Scene s = scenes.scene(r.path("scene_id"));
        if (!memberId.equals(s.ownerId)) {
            throw new ApiError(403, NOT_OWN_PLACE, "不是您的场景");
        }
        return s;
    }

    /** GET {member_id}/scenes?count&start: ScenesManageBean and CpSenceListItem, the member's places, newest first. */
    private synchronized Object ownPlaces(Request r) {
        String memberId = members.member(r.path("member_id")).id;
        List<JsonObject> list = new ArrayList<>();
        for (Scene s : scenes.scenes()) {
            if (memberId.equals(s.ownerId)) {
                list.add(0, view(s));
            }
        }
        return page(list, r, "scenes");
    }

    /** Sets the fields that the body holds: those of ScenesManageItem and CpSence. */
    private void edit(Scene s, JsonObject body) {
        for (String field : new String[]{"title", "description", "picture", "address", "lat", "lng", "tags"}) {
            if (str(body, field) != null) {
                setField(s, field, str(body, field));
            }
        }
        String type = str(body, "sceneTypeId");
        if (type != null) {
            if (!isOwnType(type)) {
                throw new ApiError(400, UNKNOWN_SCENE_TYPE, "未知的场景标签 " + type);
            }
            s.sceneTypeId = type;
            s.sceneType = types.get(type);
        }
    }

    private static boolean isOwnType(String type) {
        for (String t : OWN_TYPES) {
            if (t.equals(type)) {
                return true;
            }
        }
        return false;
    }

    private static void setField(Scene s, String field, String value) {
        try {
            Scene.class.getDeclaredField(field).set(s, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** POST {member_id}/scenes, body ScenesManageItem or CpSence: a new open place of the member, as a CpSence. */
    private synchronized Object addOwnPlace(Request r) {
        JsonObject body = r.json();
        Scene s = newPlace(body, members.member(r.path("member_id")).id);
        try {
            edit(s, body);
        } catch (ApiError e) {
            scenes.removeScene(s.id);
            throw e;
        }
        return view(s);
    }

    /**
     * PATCH {member_id}/scenes/{id}: the fields sent change; a sceneStatus of 0 closes the place and
     * unbinds its triggers, 1 opens it, 2 deletes it.
     */
    private synchronized Object editOwnPlace(Request r) {
        Scene s = own(r);
        JsonObject body = r.json();
        edit(s, body);
        String status = str(body, "sceneStatus");
        if ("2".equals(status)) {
            scenes.removeScene(s.id);
        } else if ("0".equals(status) || "1".equals(status)) {
            s.sceneStatus = status;
            if ("0".equals(status)) {
                s.triggers.clear();
            }
        } else if (status != null) {
            throw new ApiError(400, BAD_INPUT, "未知的场景状态 " + status);
        }
        return view(s);
    }

    /**
     * DELETE {member_id}/scenes/{id}: a home, company or school place is gone; a beacon place (one of
     * no such type) is closed, its triggers unbound, and stays listed to be opened again or deleted.
     */
    private synchronized Object deleteOwnPlace(Request r) {
        Scene s = own(r);
        if (isOwnType(s.sceneTypeId)) {
            scenes.removeScene(s.id);
        } else {
            s.sceneStatus = "0";
            s.triggers.clear();
        }
        return null;
    }

    /** GET {member_id}/scenes/{id}/triggeres?count&start: BeaconList, the place's triggers. */
    private synchronized Object triggers(Request r) {
        return page(new ArrayList<>(own(r).triggers), r, "triggeres");
    }

    /** The key that tells triggers apart: a beacon's sn, a location's point. */
    private static String key(JsonObject t) {
        String sn = str(t, "sn");
        String poi = str(t, "poiCode");
        return sn != null ? "sn:" + sn.toUpperCase() : poi != null ? "poi:" + poi : null;
    }

    /** POST {member_id}/scenes/{id}/triggeres, body BeaconItem: binds a beacon (sn) or location (poiCode) not yet bound. */
    private synchronized Object addTrigger(Request r) {
        Scene s = own(r);
        JsonObject t = r.json();
        String key = key(t);
        if (key == null) {
            throw new ApiError(400, BAD_INPUT, "缺少设备SN或位置");
        }
        for (Scene other : scenes.scenes()) {
            for (JsonObject bound : other.triggers) {
                if (key.equals(key(bound))) {
                    throw new ApiError(409, TRIGGER_TAKEN, other == s ? "该触发条件已添加" : "该设备已绑定其他场景");
                }
            }
        }
        s.triggers.add(t);
        return null;
    }

    /** PATCH {member_id}/scenes/{id}/triggeres, body BeaconItem: unbinds that trigger. */
    private synchronized Object removeTrigger(Request r) {
        Scene s = own(r);
        String key = key(r.json());
        for (JsonObject bound : s.triggers) {
            if (key != null && key.equals(key(bound))) {
                s.triggers.remove(bound);
                return null;
            }
        }
        throw new ApiError(404, UNKNOWN_TRIGGER, "触发条件不存在");
    }

    /** POST triggeres/analysis, body BeaconList: CpSenceListItem, the open places with a trigger among the beacons. */
    private synchronized Object analysis(Request r) {
        List<String> found = new ArrayList<>();
        JsonElement sent = r.json().get("triggeres");
        if (sent != null && sent.isJsonArray()) {
            for (JsonElement e : sent.getAsJsonArray()) {
                if (e.isJsonObject() && key(e.getAsJsonObject()) != null) {
                    found.add(key(e.getAsJsonObject()));
                }
            }
        }
        List<JsonObject> places = new ArrayList<>();
        for (Scene s : scenes.scenes()) {
            for (JsonObject t : s.triggers) {
                if (isOpen(s) && found.contains(key(t))) {
                    places.add(view(s));
                    break;
                }
            }
        }
        return page(places, r, "scenes");
    }
}
