// Stand-in for the app's backend server, which can't be had here: the members' own scene accounts
// (create, detail, edit, delete) and their contents, the members' contents, and what a new account
// is made of (covers by category, tags), held in memory by SceneEndpoints and ContentEndpoints.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.server.BackendServer.ApiError;
import stub.server.BackendServer.Request;
import stub.server.ContentEndpoints.Content;
import stub.server.MemberEndpoints.Member;
import stub.server.SceneEndpoints.Publisher;
import stub.server.SceneEndpoints.Scene;
import stub.server.SceneEndpoints.SceneAccount;

import static stub.server.BackendServer.BAD_INPUT;
import static stub.server.BackendServer.GSON;
import static stub.server.BackendServer.Request.str;
import static stub.server.SceneEndpoints.number;
import static stub.server.SceneEndpoints.page;

class SceneAccountEndpoints {

    /** The app's TagBean. */
    static class Tag {
        String tagId;
        String title;
        transient String group;
    }

    private final MemberEndpoints members;
    private final SceneEndpoints scenes;
    private final ContentEndpoints contents;
    /** Cover category id to {title, cover names}; a cover is pages/covers/NAME.png. */
    private final Map<String, String[]> covers = new LinkedHashMap<>();
    private final List<Tag> tags = new ArrayList<>();

    SceneAccountEndpoints(MemberEndpoints members, SceneEndpoints scenes, ContentEndpoints contents) {
        this.members = members;
        this.scenes = scenes;
        this.contents = contents;
    }

    void install(BackendServer server) {
        String own = "gateway/members/{member_id}/sceneaccounts/{sceneAccountId}";
        server.route("GET", "gateway/members/{member_id}/sceneaccounts", this::list)
                .route("POST", "gateway/members/{member_id}/sceneaccounts", this::create)
                .route("GET", own, this::detail)
                .route("PATCH", own, this::update)
                .route("DELETE", own, this::delete)
                .route("GET", own + "/contents", this::contents)
                .route("GET", own + "/contents/{content_id}", this::content)
                .route("DELETE", own + "/contents/{content_id}", this::deleteContent)
                .route("POST", own + "/contents/{content_id}/top", this::top)
                .route("GET", "gateway/members/{member_id}/contents", this::memberContents)
                .route("GET", "gateway/delegate/sceneaccounts/covercats", this::coverCats)
                .route("GET", "gateway/delegate/sceneaccounts/covercats/{cat_id}/covers", this::covers)
                .route("GET", "gateway/delegate/tags", this::tags);
    }

    synchronized void addCoverCat(String id, String title, String... coverNames) {
        String[] cat = new String[coverNames.length + 1];
        cat[0] = title;
        System.arraycopy(coverNames, 0, cat, 1, coverNames.length);
        covers.put(id, cat);
    }

    synchronized void addTag(String id, String title, String group) {
        Tag t = new Tag();
        t.tagId = id;
        t.title = title;
        t.group = group;
        tags.add(t);
    }

    /** The content datum's tag (CardDatumContentEntity.Tag) of the id, refused when there is none. */
    synchronized JsonObject tag(String id) {
        for (Tag t : tags) {
            if (t.tagId.equals(id)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", t.tagId);
                o.addProperty("name", t.title);
                o.addProperty("group", t.group);
                return o;
            }
        }
        throw new ApiError(400, BAD_INPUT, "标签不存在 " + id);
    }

    /** The member's account, 404 for another's. */
    SceneAccount owned(Request r) {
        SceneAccount a = scenes.account(r.path("sceneAccountId"));
        if (!members.member(r.path("member_id")).id.equals(a.ownerId)) {
            throw new ApiError(404, SceneEndpoints.UNKNOWN_SCENE_ACCOUNT, "场景号不存在");
        }
        return a;
    }

    /** The member's card in the account, or in no account ("default") when it was published in none or released. */
    Content ownContent(Request r) {
        if (!ContentEndpoints.NO_ACCOUNT.equals(r.path("sceneAccountId"))) {
            return contents.content(owned(r).id, r.path("content_id"));
        }
        Content c = contents.content(ContentEndpoints.NO_ACCOUNT, r.path("content_id"));
        if (!members.member(r.path("member_id")).id.equals(c.memberId)) {
            throw new ApiError(404, ContentEndpoints.UNKNOWN_CONTENT, "内容不存在");
        }
        return c;
    }

    /** The app's SceneAccountsBean as its owner sees it: with its visit password and content count. */
    private synchronized JsonObject ownView(SceneAccount a) {
        JsonObject o = scenes.view(a, a.ownerId);
        o.addProperty("visitPassword", a.visitPassword);
        JsonObject count = new JsonObject();
        count.addProperty("totalCount", contents.of(a.id).size());
        o.add("contents", count);
        return o;
    }

    /**
     * Sets what the body sends: title, description, cover, scene, status, visit type and password
     * (MD5); a refused body changes nothing.
     */
    private void apply(SceneAccount a, JsonObject body) {
        String title = body.has("title") ? str(body, "title") : a.title;
        Scene s = body.has("sceneId") ? scenes.scene(str(body, "sceneId")) : null;
        boolean keyword = "keyword".equals(body.has("visitType") ? str(body, "visitType") : a.visitType);
        String password = body.has("visitPassword") ? str(body, "visitPassword") : a.visitPassword;
        if (title == null) {
            throw new ApiError(400, BAD_INPUT, "请输入场景号名称");
        }
        if (keyword && password == null) {
            throw new ApiError(400, BAD_INPUT, "请设置访问密码");
        }
        a.title = title;
        a.description = body.has("description") ? str(body, "description") : a.description;
        a.cover = body.has("cover") ? str(body, "cover") : a.cover;
        a.status = body.has("status") ? str(body, "status") : a.status;
        if (s != null) {
            a.sceneId = s.id;
            a.sceneTitle = s.title;
            a.sceneStatus = s.sceneStatus;
        }
        a.visitType = keyword ? "keyword" : "public";
        a.visitPassword = keyword ? password : null;
    }

    /** GET {member_id}/sceneaccounts?sceneId&count&start&requestType: MySceneAccounts, of the scene when one is given (the "now" scene holds all). */
    private synchronized Object list(Request r) {
        String memberId = members.member(r.path("member_id")).id;
        String sceneId = r.query("sceneId");
        List<SceneAccount> list = new ArrayList<>();
        for (SceneAccount a : scenes.ownedBy(memberId)) {
            if (sceneId == null || SceneEndpoints.NOW_ID.equals(sceneId) || sceneId.equals(a.sceneId)) {
                list.add(a);
            }
        }
        JsonArray shown = new JsonArray();
        for (SceneAccount a : page(list, number(r.query("count"), 10), number(r.query("start"), 1))) {
            shown.add(ownView(a));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("totalCount", list.size());
        reply.add("sceneAccounts", shown);
        return reply;
    }

    /** POST {member_id}/sceneaccounts: a new account of the member, status as sent ("unaudited" until reviewed). */
    private synchronized Object create(Request r) {
        Member m = members.member(r.path("member_id"));
        SceneAccount a = new SceneAccount();
        a.status = "unaudited";
        apply(a, r.json());
        a.ownerId = m.id;
        a.publisher = new Publisher(m.nickname);
        a.publisher.headImg = m.headImg;
        return ownView(scenes.addSceneAccount(a));
    }

    /** GET {member_id}/sceneaccounts/{id}: the member's account. */
    private synchronized Object detail(Request r) {
        return ownView(owned(r));
    }

    /** PATCH {member_id}/sceneaccounts/{id}: changes what is sent. */
    private synchronized Object update(Request r) {
        SceneAccount a = owned(r);
        apply(a, r.json());
        a.modifyTime = a.displayTime = SceneEndpoints.now();
        return ownView(a);
    }

    /** DELETE {member_id}/sceneaccounts/{id}?ifContentDelete: its contents go with it, or stay in no account. */
    private synchronized Object delete(Request r) {
        SceneAccount a = owned(r);
        contents.leave(a.id, "true".equals(r.query("ifContentDelete")));
        scenes.removeSceneAccount(a.id);
        return null;
    }

    /** GET {member_id}/sceneaccounts/{id}/contents?count&start: its cards, the pinned ones first. */
    private synchronized Object contents(Request r) {
        SceneAccount a = owned(r);
        return ContentEndpoints.blocks(contents.of(a.id), number(r.query("count"), 10), number(r.query("start"), 1), r.baseUrl());
    }

    /** GET .../contents/{content_id}: the card, with the datum as its editor sent it for a published one. */
    private synchronized Object content(Request r) {
        Content c = ownContent(r);
        JsonObject o = ContentEndpoints.block(c, r.baseUrl());
        if (c.source != null) {
            o.addProperty("datum", c.source);
        }
        return o;
    }

    /** DELETE .../contents/{content_id}. */
    private synchronized Object deleteContent(Request r) {
        contents.remove(ownContent(r));
        return null;
    }

    /** POST .../contents/{content_id}/top, body {type}: "1" pins the card on top, "0" unpins it. */
    private synchronized Object top(Request r) {
        Content c = ownContent(r);
        String type = str(r.json(), "type");
        if (!"1".equals(type) && !"0".equals(type)) {
            throw new ApiError(400, BAD_INPUT, "未知的置顶操作 " + type);
        }
        c.topType = type;
        return null;
    }

    /** GET {member_id}/contents?count&start&contentShowType: the member's cards of the type, newest first. */
    private Object memberContents(Request r) {
        List<Content> list = contents.by(members.member(r.path("member_id")).id, r.query("contentShowType"));
        return ContentEndpoints.blocks(list, number(r.query("count"), 10), number(r.query("start"), 1), r.baseUrl());
    }

    /** GET sceneaccounts/covercats: CatList {catList: [{id, title}]}. */
    private synchronized Object coverCats(Request r) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String[]> cat : covers.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("id", cat.getKey());
            o.addProperty("title", cat.getValue()[0]);
            list.add(o);
        }
        JsonObject reply = new JsonObject();
        reply.add("catList", list);
        return reply;
    }

    /** GET sceneaccounts/covercats/{cat_id}/covers?count&start: CoversBean {photos: [{url}]}. */
    private synchronized Object covers(Request r) {
        String[] cat = covers.get(r.path("cat_id"));
        if (cat == null) {
            throw new ApiError(404, BAD_INPUT, "封面分类不存在");
        }
        List<String> names = new ArrayList<>();
        for (int i = 1; i < cat.length; i++) {
            names.add(cat[i]);
        }
        JsonArray photos = new JsonArray();
        for (String name : page(names, number(r.query("count"), 10), number(r.query("start"), 1))) {
            JsonObject photo = new JsonObject();
            photo.addProperty("url", r.baseUrl() + "pages/covers/" + name + ".png");
            photos.add(photo);
        }
        JsonObject reply = new JsonObject();
        reply.add("photos", photos);
        return reply;
    }

    /** GET tags?count&start&group: TagListBean {tags}, of the group when one is given. */
    private synchronized Object tags(Request r) {
        String group = r.query("group");
        List<Tag> list = new ArrayList<>();
        for (Tag t : tags) {
            if (group == null || group.equals(t.group)) {
                list.add(t);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("tags", GSON.toJsonTree(page(list, number(r.query("count"), 50), number(r.query("start"), 1))));
        return reply;
    }
}
