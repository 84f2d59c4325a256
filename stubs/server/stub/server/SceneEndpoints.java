// Stand-in for the app's backend server, which can't be had here: the scenes (places) with their
// servants (services), the scene accounts in them, the members' follows and each device's current
// scene, held in memory.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import stub.server.BackendServer.ApiError;
import stub.server.BackendServer.Request;

import static stub.server.BackendServer.BAD_INPUT;
import static stub.server.BackendServer.GSON;
import static stub.server.BackendServer.Request.str;

class SceneEndpoints {

    static final int UNKNOWN_SCENE = 100200;
    static final int UNKNOWN_SCENE_ACCOUNT = 100201;
    static final int UNKNOWN_SERVANT = 100202;
    static final int BAD_FOLLOW = 100203;

    /** The app's own id of the "now" scene (ChooseSceneActivity): where one is; it holds every scene. */
    static final String NOW_ID = "cf5a723f-96de-46ef-8dde-88063fa3d5ae";
    /** How near a place is to be listed as nearby (scenes/recommend). */
    static final double NEARBY_METRES = 1000;

    /** The app's nowentitys.Servant; the link of its display is made per request. */
    static class Servant {
        String id;
        String name;
        String title;
        String icon;
        boolean needLogin;
        transient String route;
    }

    /** A place; field names follow the app's NowSceneAndServants and SceneInnerBean. */
    static class Scene {
        String id;
        String name;
        String title;
        /** "1": open, as the app reads it. */
        String sceneStatus = "1";
        String sceneTypeIcon;
        String address;
        transient List<Servant> servants = new ArrayList<>();
        /** The app's SceneInnerBean, TypeItem, ScenesManageItem and CpSence (PlaceEndpoints). */
        String icon;
        String picture;
        String description;
        /** JSON text of [{"name", "title"}]. */
        String tags;
        String lat;
        String lng;
        /** The switch screens' scene type (home, company, school, mall, ...); its title. */
        String sceneTypeId;
        String sceneType;
        /** The point of interest that the place stands for. */
        String poiCode;
        /** The member whose own place it is; null for public places. */
        transient String ownerId;
        /** Its trigger conditions, BeaconItem objects: a beacon by sn, a location by poiCode. */
        transient List<JsonObject> triggers = new ArrayList<>();
    }

    /** The app's login.entity.Publisher. */
    static class Publisher {
        String nickname;
        String headImg;

        Publisher(String nickname) {
            this.nickname = nickname;
        }
    }

    /** The app's SceneAccountsBean (SceneAccountItem reads a part of it). */
    static class SceneAccount {
        String id;
        String title;
        String description;
        String cover;
        /** JSON text of [{"name": ...}], as the app parses it. */
        String tags;
        /** "public", or "keyword" for a visit password. */
        String visitType = "public";
        String status = "pass";
        String sceneId;
        String sceneTitle;
        String sceneStatus;
        String displayTime;
        String createTime;
        String modifyTime;
        int browseCount;
        int likeCount;
        int blockCount;
        Publisher publisher;
        /** MD5 of the visit password. */
        transient String visitPassword;
        transient boolean recommended;
        transient String ownerId;
    }

    private final MemberEndpoints members;
    private final Map<String, Scene> scenes = new LinkedHashMap<>();
    private final Map<String, Servant> servants = new LinkedHashMap<>();
    private final Map<String, SceneAccount> accounts = new LinkedHashMap<>();
    /** Followed scene account ids of each member, newest first. */
    private final Map<String, List<String>> follows = new HashMap<>();
    /** Current scene id of each guid. */
    private final Map<String, String> current = new HashMap<>();

    SceneEndpoints(MemberEndpoints members) {
        this.members = members;
    }

    void install(BackendServer server) {
        server.route("GET", "gateway/delegate/scenes/recommend", this::recommendScenes)
                .route("GET", "gateway/delegate/scenes/datum/recommendsceneaccounts", this::currentRecommended)
                .route("GET", "gateway/delegate/scenes/{scene_id}/sceneaccounts", this::sceneAccounts)
                .route("GET", "gateway/delegate/sceneaccounts/recommend", this::recommended)
                .route("GET", "gateway/delegate/sceneaccounts/{scene_account_id}/passwordverify", this::passwordVerify)
                .route("GET", "gateway/delegate/servants/{servant_id}/display", this::display)
                .route("GET", "gateway/members/{member_id}/follows/sceneaccounts", this::followed)
                .route("POST", "gateway/members/{member_id}/follows/sceneaccounts", this::follow);
    }

    synchronized Scene addScene(String id, String name, String title, String address) {
        Scene s = new Scene();
        s.id = id;
        s.name = name;
        s.title = title;
        s.address = address;
        scenes.put(id, s);
        return s;
    }

    /** A servant offered in the given scenes; its display opens the route (H5: a page of the stand-in). */
    synchronized Servant addServant(String id, String title, String route, boolean needLogin, String... sceneIds) {
        Servant s = new Servant();
        s.id = id;
        s.name = id;
        s.title = title;
        s.route = route;
        s.needLogin = needLogin;
        servants.put(id, s);
        for (String sceneId : sceneIds) {
            scene(sceneId).servants.add(s);
        }
        return s;
    }

    /** Adds the account to its scene, with a new id unless it has one, and its times. */
    synchronized SceneAccount addSceneAccount(SceneAccount a) {
        Scene s = scene(a.sceneId);
        a.id = a.id != null ? a.id : UUID.randomUUID().toString().replace("-", "");
        a.sceneTitle = s.title;
        a.sceneStatus = s.sceneStatus;
        a.createTime = a.modifyTime = a.displayTime = now();
        accounts.put(a.id, a);
        return a;
    }

    /** Removes the account and its follows. */
    synchronized void removeSceneAccount(String id) {
        accounts.remove(id);
        for (List<String> ids : follows.values()) {
            ids.remove(id);
        }
    }

    /** The member's own accounts, newest first. */
    synchronized List<SceneAccount> ownedBy(String memberId) {
        List<SceneAccount> list = new ArrayList<>();
        for (SceneAccount a : accounts.values()) {
            if (memberId.equals(a.ownerId)) {
                list.add(0, a);
            }
        }
        return list;
    }

    synchronized Scene scene(String id) {
        Scene s = scenes.get(id);
        if (s == null) {
            throw new ApiError(404, UNKNOWN_SCENE, "场景不存在");
        }
        return s;
    }

    synchronized SceneAccount account(String id) {
        SceneAccount a = accounts.get(id);
        if (a == null) {
            throw new ApiError(404, UNKNOWN_SCENE_ACCOUNT, "场景号不存在");
        }
        return a;
    }

    synchronized List<Servant> servants() {
        return new ArrayList<>(servants.values());
    }

    /** The scene the guid switched to last; the "now" scene at first. */
    synchronized Scene current(String guid) {
        String id = current.get(guid);
        return scene(id != null ? id : NOW_ID);
    }

    synchronized Scene switchTo(String guid, String sceneId) {
        Scene s = scene(sceneId);
        current.put(guid, s.id);
        return s;
    }

    /** Whether the scene holds the account: the "now" scene holds all. */
    static boolean holds(Scene s, SceneAccount a) {
        return NOW_ID.equals(s.id) || s.id.equals(a.sceneId);
    }

    synchronized List<String> followed(String memberId) {
        List<String> ids = follows.get(memberId);
        return ids == null ? new ArrayList<String>() : new ArrayList<>(ids);
    }

    synchronized int followers(String accountId) {
        int n = 0;
        for (List<String> ids : follows.values()) {
            n += ids.contains(accountId) ? 1 : 0;
        }
        return n;
    }

    /** The account as the app reads it, with isFollowed "1" when the guid's member follows it. */
    synchronized JsonObject view(SceneAccount a, String guid) {
        JsonObject o = GSON.toJsonTree(a).getAsJsonObject();
        o.addProperty("isFollowed", followed(guid).contains(a.id) ? "1" : "0");
        return o;
    }

    /** One page (start from 1) of the list. */
    static <T> List<T> page(List<T> all, int count, int start) {
        int from = Math.max(start - 1, 0) * count;
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + count, all.size())));
    }

    static int number(String value, int otherwise) {
        try {
            return value == null ? otherwise : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new ApiError(400, BAD_INPUT, "无法解析的数字 " + value);
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** A page (query count, start) of the scene's accounts as a SceneContent {sceneAccounts, totalCount}. */
    private synchronized JsonObject sceneContent(Scene s, boolean recommendedOnly, Request r) {
        List<SceneAccount> all = accountsIn(s, recommendedOnly);
        JsonArray shown = new JsonArray();
        for (SceneAccount a : page(all, number(r.query("count"), 10), number(r.query("start"), 1))) {
            shown.add(view(a, r.guid()));
        }
        JsonObject reply = new JsonObject();
        reply.add("sceneAccounts", shown);
        reply.addProperty("totalCount", all.size());
        return reply;
    }

    /** The scene's accounts that passed review, all or the recommended ones. */
    synchronized List<SceneAccount> accountsIn(Scene s, boolean recommendedOnly) {
        List<SceneAccount> list = new ArrayList<>();
        for (SceneAccount a : accounts.values()) {
            if (holds(s, a) && (a.recommended || !recommendedOnly) && "pass".equals(a.status)) {
                list.add(a);
            }
        }
        return list;
    }

    /**
     * GET scenes/recommend: SceneBean, the guid's current scene, the other scenes to pick and the open
     * public places within NEARBY_METRES of the device, nearest first.
     */
    private synchronized Object recommendScenes(Request r) {
        Scene now = current(r.guid());
        JsonObject reply = new JsonObject();
        reply.addProperty("currentSceneId", now.id);
        reply.addProperty("currentSceneName", now.name);
        reply.addProperty("currentSceneTitle", now.title);
        JsonArray recommends = new JsonArray();
        for (Scene s : scenes.values()) {
            if (!NOW_ID.equals(s.id)) {
                recommends.add(GSON.toJsonTree(s));
            }
        }
        reply.add("recommends", recommends);
        List<JsonObject> nearby = new ArrayList<>();
        for (Scene s : scenes.values()) {
            Double distance = distance(s, r.guid());
            if (PlaceEndpoints.isPublic(s) && PlaceEndpoints.isOpen(s) && distance != null && distance <= NEARBY_METRES) {
                JsonObject o = GSON.toJsonTree(s).getAsJsonObject();
                o.addProperty("distance", distance);
                nearby.add(o);
            }
        }
        nearby.sort(Comparator.comparingDouble(o -> o.get("distance").getAsDouble()));
        reply.add("nearby", GSON.toJsonTree(nearby));
        return reply;
    }

    /**
     * The place's distance in metres from where the guid's device last reported itself (the behaviour
     * report's ulat, ulng), null when the device reported no position or the place has none.
     */
    Double distance(Scene s, String guid) {
        JsonObject report = members.behaviour(guid);
        if (report == null || str(report, "ulat") == null || str(report, "ulng") == null || s.lat == null || s.lng == null) {
            return null;
        }
        try {
            double lat = Math.toRadians(Double.parseDouble(str(report, "ulat")));
            double lng = Math.toRadians(Double.parseDouble(str(report, "ulng")));
            double toLat = Math.toRadians(Double.parseDouble(s.lat));
            double toLng = Math.toRadians(Double.parseDouble(s.lng));
            // the haversine formula on a sphere of the earth's mean radius
            double a = Math.pow(Math.sin((toLat - lat) / 2), 2)
                    + Math.cos(lat) * Math.cos(toLat) * Math.pow(Math.sin((toLng - lng) / 2), 2);
            return 2 * 6371000 * Math.asin(Math.sqrt(a));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** GET scenes/datum/recommendsceneaccounts?start&count: the current scene's recommended accounts. */
    private Object currentRecommended(Request r) {
        return sceneContent(current(r.guid()), true, r);
    }

    /** GET scenes/{scene_id}/sceneaccounts?start&count: the scene's accounts. */
    private Object sceneAccounts(Request r) {
        return sceneContent(scene(r.path("scene_id")), false, r);
    }

    /** GET sceneaccounts/recommend?count&start: the recommended accounts of all scenes. */
    private Object recommended(Request r) {
        return sceneContent(scene(NOW_ID), true, r);
    }

    /** GET sceneaccounts/{id}/passwordverify?visitPassword (MD5): CheckPasswordBean {sceneAccountId, verify}. */
    private synchronized Object passwordVerify(Request r) {
        SceneAccount a = account(r.path("scene_account_id"));
        String sent = r.query("visitPassword");
        JsonObject reply = new JsonObject();
        reply.addProperty("sceneAccountId", a.id);
        reply.addProperty("verify", !"keyword".equals(a.visitType)
                || sent != null && sent.equalsIgnoreCase(a.visitPassword));
        return reply;
    }

    /**
     * GET servants/{servant_id}/display: the app's Content, whose contentDatum.datum is the JSON text
     * {needLogin, datum: {link}}; an H5 link opens the servant's page (PageEndpoints).
     */
    private synchronized Object display(Request r) {
        Servant s = servants.get(r.path("servant_id"));
        if (s == null) {
            throw new ApiError(404, UNKNOWN_SERVANT, "服务不存在");
        }
        JsonObject options = new JsonObject();
        options.addProperty("urlString", r.baseUrl() + "pages/servants/" + s.id + ".html");
        JsonObject link = new JsonObject();
        link.addProperty("route", s.route);
        link.add("options", options);
        JsonObject inner = new JsonObject();
        inner.add("link", link);
        JsonObject datum = new JsonObject();
        datum.addProperty("needLogin", s.needLogin);
        datum.add("datum", inner);
        JsonObject contentDatum = new JsonObject();
        contentDatum.addProperty("type", 1);
        contentDatum.addProperty("datum", GSON.toJson(datum));
        JsonObject reply = new JsonObject();
        reply.addProperty("servantId", s.id);
        reply.addProperty("servantTitle", s.title);
        reply.add("contentDatum", contentDatum);
        return reply;
    }

    /** GET {member_id}/follows/sceneaccounts?count&start&keywords: MySceneAccounts, newest follow first. */
    private synchronized Object followed(Request r) {
        String memberId = members.member(r.path("member_id")).id;
        String keywords = r.query("keywords");
        List<SceneAccount> list = new ArrayList<>();
        for (String id : followed(memberId)) {
            SceneAccount a = accounts.get(id);
            if (a != null && (keywords == null || a.title.contains(keywords))) {
                list.add(a);
            }
        }
        JsonArray shown = new JsonArray();
        for (SceneAccount a : page(list, number(r.query("count"), 10), number(r.query("start"), 1))) {
            shown.add(view(a, memberId));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("totalCount", list.size());
        reply.add("sceneAccounts", shown);
        return reply;
    }

    /** POST {member_id}/follows/sceneaccounts, body FollowActionBean: action "1" follows, "0" unfollows. */
    private synchronized Object follow(Request r) {
        String memberId = members.member(r.path("member_id")).id;
        JsonObject body = r.json();
        SceneAccount a = account(str(body, "targetId"));
        String action = str(body, "action");
        List<String> ids = follows.get(memberId);
        if (ids == null) {
            ids = new ArrayList<>();
            follows.put(memberId, ids);
        }
        ids.remove(a.id);
        if ("1".equals(action)) {
            ids.add(0, a.id);
        } else if (!"0".equals(action)) {
            throw new ApiError(400, BAD_FOLLOW, "未知的关注操作 " + action);
        }
        return body;
    }

    /** All the places, in the order they were added. */
    synchronized List<Scene> scenes() {
        return new ArrayList<>(scenes.values());
    }

    /** Removes the place; devices that were in it are back in the "now" scene. */
    synchronized void removeScene(String id) {
        scenes.remove(id);
        current.values().removeAll(java.util.Collections.singleton(id));
    }
}
