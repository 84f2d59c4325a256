// Stand-in for the app's backend server, which can't be had here: the contents (cards) of the scene
// accounts held in memory, the current scene's data with its servants, recommended accounts and
// cards, the flow of contents by day and the followed accounts' cards.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import stub.server.BackendServer.ApiError;
import stub.server.BackendServer.Request;
import stub.server.SceneEndpoints.Scene;
import stub.server.SceneEndpoints.SceneAccount;

import static stub.server.BackendServer.GSON;
import static stub.server.SceneEndpoints.number;
import static stub.server.SceneEndpoints.page;

class ContentEndpoints {

    static final long DAY_MS = 24L * 60 * 60 * 1000;
    static final int UNKNOWN_CONTENT = 100210;
    /** The sceneAccountId of a content in no scene account (released when its account went). */
    static final String NO_ACCOUNT = "default";

    /**
     * The app's CardBlocksEntity.ContentBlockBean. The datum is the JSON text of the card
     * (CardDatumBlockEntity); in replies "{base}" in it becomes the address asked and "{id}" the id,
     * so that a card's link opens its page (PageEndpoints).
     */
    static class Content {
        String id;
        String contentTitle;
        String displayTime;
        String browseCount = "0";
        String commentCount = "0";
        String likeCount = "0";
        String status = "pass";
        /** "1": pinned on top of its account's contents. */
        String topType = "0";
        /** "0.1" for an article that its editor can open again. */
        String version;
        String datum;
        /** "block": a card the member's editors make. */
        String contentType = "block";
        /** article, gallery, vote, video, map, commodity. */
        String contentShowType;
        String sceneAccountId;
        String sceneAccountName;
        boolean sceneValid = true;
        String sceneId;
        String sceneName;
        String sceneTitle;
        String sceneStatus;
        transient long createdAt;
        /** The member who published it; null for the seeded ones. */
        transient String memberId;
        /** The datum as its editor sent it (PublishEndpoints), which its owner's detail answers. */
        transient String source;
    }

    private final SceneEndpoints scenes;
    private final MemberEndpoints members;
    /** Newest first. */
    private final List<Content> contents = new ArrayList<>();

    ContentEndpoints(SceneEndpoints scenes, MemberEndpoints members) {
        this.scenes = scenes;
        this.members = members;
    }

    void install(BackendServer server) {
        server.route("GET", "gateway/delegate/scenes/datum", this::datum)
                .route("GET", "gateway/delegate/scenes/switch/scenetypes/{scenetype_id}/items/{item_id}", this::switchScene)
                .route("GET", "gateway/delegate/contents/moment", this::moment)
                .route("GET", "gateway/delegate/contents/past", this::past)
                .route("GET", "gateway/delegate/contents/refresh", this::refresh)
                .route("GET", "gateway/delegate/contents/papapa", this::papapa)
                .route("GET", "gateway/delegate/sceneaccounts/{scene_account_id}", this::detail)
                .route("GET", "gateway/delegate/sceneaccounts/{scene_account_id}/contents", this::accountContents)
                .route("GET", "gateway/members/{member_id}/follows/sceneaccounts/contents", this::followedContents);
    }

    /** Publishes the content in its scene account (or in none, in its scene), now unless createdAt is set; a new id unless it has one. */
    synchronized Content addContent(Content c) {
        SceneAccount a = NO_ACCOUNT.equals(c.sceneAccountId) ? null : scenes.account(c.sceneAccountId);
        Scene s = scenes.scene(a != null ? a.sceneId : c.sceneId);
        c.id = c.id != null ? c.id : UUID.randomUUID().toString().replace("-", "");
        c.createdAt = c.createdAt != 0 ? c.createdAt : System.currentTimeMillis();
        c.displayTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(c.createdAt));
        c.sceneAccountName = a != null ? a.title : null;
        c.sceneValid = a != null;
        c.sceneId = s.id;
        c.sceneName = s.name;
        c.sceneTitle = s.title;
        c.sceneStatus = s.sceneStatus;
        if (a != null) {
            a.blockCount++;
        }
        int at = 0;
        while (at < contents.size() && contents.get(at).createdAt > c.createdAt) {
            at++;
        }
        contents.add(at, c);
        return c;
    }

    /** The contents that passed review in the scene (all scenes for "now"), newest first. */
    private synchronized List<Content> in(Scene s) {
        List<Content> list = new ArrayList<>();
        for (Content c : contents) {
            if ("pass".equals(c.status) && (SceneEndpoints.NOW_ID.equals(s.id) || s.id.equals(c.sceneId))) {
                list.add(c);
            }
        }
        return list;
    }

    /**
     * The link of a card (its datum so far, title, texts and media): the card's page, with a query
     * string as the app expects, its account, what its share board shares (the title, the first text,
     * the first picture as the cover) and what a report of it names (the content by its id).
     */
    static JsonObject link(String sceneAccountId, JsonObject datum) {
        JsonObject share = new JsonObject();
        share.addProperty("title", Request.str(datum, "title"));
        JsonArray texts = datum.getAsJsonArray("textContent");
        if (texts.size() > 0) {
            share.addProperty("desc", Request.str(texts.get(0).getAsJsonObject(), "matter"));
        }
        for (JsonElement media : datum.getAsJsonArray("mediaContent")) {
            JsonObject m = media.getAsJsonObject();
            if ("image".equals(Request.str(m, "type")) && Request.str(m, "matter") != null) {
                share.addProperty("thumbnail", Request.str(m, "matter"));
                break;
            }
        }
        JsonObject report = new JsonObject();
        report.addProperty("reportType", "content");
        report.addProperty("reportTargetId", "{id}");
        JsonObject options = new JsonObject();
        options.addProperty("urlString", "{base}pages/contents/{id}.html?contentId={id}");
        options.addProperty("sceneAccountId", sceneAccountId);
        options.add("shareInfo", share);
        options.add("reportInfo", report);
        JsonObject link = new JsonObject();
        link.addProperty("route", "H5");
        link.add("options", options);
        return link;
    }

    static JsonObject block(Content c, String base) {
        JsonObject o = GSON.toJsonTree(c).getAsJsonObject();
        if (c.datum != null) {
            o.addProperty("datum", c.datum.replace("{base}", base).replace("{id}", c.id));
        }
        return o;
    }

    /** A CardBlocksEntity {totalCount, contentBlocks} of one page of the list. */
    static JsonObject blocks(List<Content> all, int count, int start, String base) {
        JsonArray shown = new JsonArray();
        for (Content c : page(all, count, start)) {
            shown.add(block(c, base));
        }
        JsonObject o = new JsonObject();
        o.addProperty("totalCount", all.size());
        o.add("contentBlocks", shown);
        return o;
    }

    /**
     * NowSceneAndServants of the scene: its servants, its recommended accounts and the first page of
     * its cards (20, the app's page size).
     */
    private synchronized JsonObject datum(Scene s, Request r) {
        JsonObject o = GSON.toJsonTree(s).getAsJsonObject();
        o.add("servants", GSON.toJsonTree(s.servants));
        JsonArray recommended = new JsonArray();
        for (SceneAccount a : scenes.accountsIn(s, true)) {
            recommended.add(scenes.view(a, r.guid()));
        }
        o.add("recommendSceneAccounts", recommended);
        o.add("contents", blocks(in(s), 20, 1, r.baseUrl()));
        return o;
    }

    /** GET scenes/datum: the guid's current scene. */
    private Object datum(Request r) {
        return datum(scenes.current(r.guid()), r);
    }

    /** GET scenes/switch/scenetypes/{scenetype_id}/items/{item_id}: the item (scene) becomes current. */
    private Object switchScene(Request r) {
        return datum(scenes.switchTo(r.guid(), r.path("item_id")), r);
    }

    /** GET contents/moment?count&start: a page (start from 1) of the current scene's cards. */
    private synchronized Object moment(Request r) {
        return blocks(in(scenes.current(r.guid())), number(r.query("count"), 20), number(r.query("start"), 1), r.baseUrl());
    }

    /** The app's listself.Contents: the content as an item of the flow, by its account. */
    private static JsonObject flowItem(Content c, String base) {
        JsonObject title = new JsonObject();
        title.addProperty("text", c.contentTitle);
        JsonArray titleList = new JsonArray();
        titleList.add(title);
        JsonObject item = new JsonObject();
        item.add("link", JsonParser.parseString(block(c, base).get("datum").getAsString()).getAsJsonObject().get("link"));
        item.add("titleList", titleList);
        JsonArray datums = new JsonArray();
        datums.add(item);
        JsonObject contentDatum = new JsonObject();
        contentDatum.addProperty("type", 1);
        contentDatum.addProperty("datum", GSON.toJson(datums));
        JsonObject template = new JsonObject();
        template.addProperty("type", 1);
        template.addProperty("title", c.contentTitle);
        JsonObject cardSize = new JsonObject();
        cardSize.addProperty("width", 750);
        cardSize.addProperty("height", 300);
        JsonObject styles = new JsonObject();
        styles.add("cardSize", cardSize);
        JsonObject o = new JsonObject();
        o.addProperty("sceneId", c.sceneId);
        o.addProperty("sceneName", c.sceneTitle);
        o.addProperty("servantId", c.sceneAccountId);
        o.addProperty("servantName", c.sceneAccountName);
        o.addProperty("createTime", c.displayTime);
        o.add("template", template);
        o.add("contentDatum", contentDatum);
        o.add("styles", styles);
        return o;
    }

    /**
     * The app's NowFlow of the current scene's cards created in [from, to): one stream a scene, the
     * current scene's first.
     */
    private synchronized JsonObject flow(Request r, long from, long to, String strategy) {
        Scene current = scenes.current(r.guid());
        Map<String, JsonArray> streams = new LinkedHashMap<>();
        streams.put(current.id, new JsonArray());
        int total = 0;
        for (Content c : in(current)) {
            if (c.createdAt >= from && c.createdAt < to) {
                if (!streams.containsKey(c.sceneId)) {
                    streams.put(c.sceneId, new JsonArray());
                }
                streams.get(c.sceneId).add(flowItem(c, r.baseUrl()));
                total++;
            }
        }
        JsonArray stream = new JsonArray();
        for (JsonArray items : streams.values()) {
            if (items.size() > 0) {
                JsonObject o = new JsonObject();
                o.add("contents", items);
                stream.add(o);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("contentStrategy", strategy);
        reply.addProperty("lastTime", String.valueOf(to));
        reply.addProperty("totalCount", total);
        reply.addProperty("totalStreamCount", stream.size());
        reply.add("stream", stream);
        return reply;
    }

    /** GET contents/past?dayNum: the cards of that day back (1: yesterday's last 24 hours). */
    private Object past(Request r) {
        int day = number(r.query("dayNum"), 1);
        long now = System.currentTimeMillis();
        return flow(r, now - (day + 1) * DAY_MS, now - day * DAY_MS, "0");
    }

    /**
     * GET contents/refresh?refreshTime: without a time, all the cards of the last 24 hours (strategy
     * "0"); with the lastTime of an earlier answer, the cards since then (strategy "1").
     */
    private Object refresh(Request r) {
        long now = System.currentTimeMillis();
        String since = r.query("refreshTime");
        if (since == null) {
            return flow(r, now - DAY_MS, now + 1, "0");
        }
        try {
            return flow(r, Long.parseLong(since), now + 1, "1");
        } catch (NumberFormatException e) {
            throw new ApiError(400, BackendServer.BAD_INPUT, "无法解析的时间 " + since);
        }
    }

    /** GET contents/papapa: PaPaPa {contents}, the current scene's newest card, none when it has none. */
    private synchronized Object papapa(Request r) {
        JsonArray list = new JsonArray();
        List<Content> all = in(scenes.current(r.guid()));
        if (!all.isEmpty()) {
            list.add(flowItem(all.get(0), r.baseUrl()));
        }
        JsonObject reply = new JsonObject();
        reply.add("contents", list);
        return reply;
    }

    /** GET sceneaccounts/{id}: SceneDetail, the account with its followers and its first 10 cards. */
    private synchronized Object detail(Request r) {
        SceneAccount a = scenes.account(r.path("scene_account_id"));
        JsonObject o = scenes.view(a, r.guid());
        o.addProperty("sceneTypeIcon", scenes.scene(a.sceneId).sceneTypeIcon);
        o.addProperty("followCount", scenes.followers(a.id));
        o.add("contents", blocks(of(a.id), 10, 1, r.baseUrl()));
        return o;
    }

    /** GET sceneaccounts/{id}/contents?count&start: a page of the account's cards, as its detail lists them. */
    private synchronized Object accountContents(Request r) {
        SceneAccount a = scenes.account(r.path("scene_account_id"));
        return blocks(of(a.id), number(r.query("count"), 10), number(r.query("start"), 1), r.baseUrl());
    }

    /** The account's contents, the pinned ones first, each part newest first. */
    synchronized List<Content> of(String sceneAccountId) {
        List<Content> list = new ArrayList<>();
        int pinned = 0;
        for (Content c : contents) {
            if (c.sceneAccountId.equals(sceneAccountId)) {
                list.add("1".equals(c.topType) ? pinned++ : list.size(), c);
            }
        }
        return list;
    }

    /** The member's contents of the show type (all without one), newest first. */
    synchronized List<Content> by(String memberId, String showType) {
        List<Content> list = new ArrayList<>();
        for (Content c : contents) {
            if (memberId.equals(c.memberId) && (showType == null || showType.equals(c.contentShowType))) {
                list.add(c);
            }
        }
        return list;
    }

    /** The content of the account, 404 when it has none of that id. */
    synchronized Content content(String sceneAccountId, String id) {
        for (Content c : contents) {
            if (c.id.equals(id) && c.sceneAccountId.equals(sceneAccountId)) {
                return c;
            }
        }
        throw new ApiError(404, UNKNOWN_CONTENT, "内容不存在");
    }

    synchronized void remove(Content c) {
        contents.remove(c);
        if (!NO_ACCOUNT.equals(c.sceneAccountId)) {
            scenes.account(c.sceneAccountId).blockCount--;
        }
    }

    /** The account's contents leave it: deleted, or kept in no account. */
    synchronized void leave(String sceneAccountId, boolean delete) {
        for (Content c : of(sceneAccountId)) {
            if (delete) {
                remove(c);
            } else {
                c.sceneAccountId = NO_ACCOUNT;
                c.sceneAccountName = null;
                c.sceneValid = false;
                c.topType = "0";
            }
        }
    }

    /** GET {member_id}/follows/sceneaccounts/contents?count&start: the followed accounts' cards, newest first. */
    private synchronized Object followedContents(Request r) {
        List<String> followed = scenes.followed(members.member(r.path("member_id")).id);
        List<Content> list = new ArrayList<>();
        for (Content c : contents) {
            if (followed.contains(c.sceneAccountId) && "pass".equals(c.status)) {
                list.add(c);
            }
        }
        return blocks(list, number(r.query("count"), 10), number(r.query("start"), 1), r.baseUrl());
    }
}
