// Stand-in for the app's backend server, which can't be had here: the contents that members publish
// (article, gallery, vote) in one of their scene accounts or in none, and their edits, held in memory
// by ContentEndpoints; each is drawn as a card of the kinds that the card views draw.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import stub.server.BackendServer.ApiError;
import stub.server.BackendServer.Request;
import stub.server.ContentEndpoints.Content;

import static stub.server.BackendServer.BAD_INPUT;
import static stub.server.BackendServer.Request.str;

class PublishEndpoints {

    private final MemberEndpoints members;
    private final ContentEndpoints contents;
    private final SceneAccountEndpoints accounts;

    PublishEndpoints(MemberEndpoints members, ContentEndpoints contents, SceneAccountEndpoints accounts) {
        this.members = members;
        this.contents = contents;
        this.accounts = accounts;
    }

    void install(BackendServer server) {
        String own = "gateway/members/{member_id}/sceneaccounts/{sceneAccountId}/contents";
        server.route("POST", own, this::publish)
                .route("PATCH", own + "/{content_id}", this::update);
    }

    /**
     * POST {member_id}/sceneaccounts/{id}/contents, body {showType, datum, sceneId, version, ...}: the
     * member's new content in the account ("default": in none, in the body's scene); there is no
     * review here, so it passes at once and shows on the cards.
     */
    private Object publish(Request r) {
        JsonObject body = r.json();
        Content c = new Content();
        c.memberId = members.member(r.path("member_id")).id;
        c.sceneAccountId = ContentEndpoints.NO_ACCOUNT.equals(r.path("sceneAccountId")) ? ContentEndpoints.NO_ACCOUNT
                : accounts.owned(r).id;
        c.sceneId = str(body, "sceneId");
        c.version = str(body, "version");
        apply(c, body);
        return ContentEndpoints.block(contents.addContent(c), r.baseUrl());
    }

    /** PATCH .../contents/{content_id}: the content as the editor sends it again. */
    private Object update(Request r) {
        apply(accounts.ownContent(r), r.json());
        return null;
    }

    /**
     * Takes the kind and the editor's datum ({title, description, mainContent, additionProps, tags})
     * and draws the card of it; a datum without a title, of another kind or with an unknown tag is
     * refused.
     */
    private void apply(Content c, JsonObject body) {
        String kind = str(body, "showType");
        JsonObject source = Request.object(String.valueOf(str(body, "datum")), "内容数据不是JSON对象");
        String title = str(source, "title");
        if (!"article".equals(kind) && !"gallery".equals(kind) && !"vote".equals(kind)) {
            throw new ApiError(400, BAD_INPUT, "未知的内容类型 " + kind);
        }
        if (title == null) {
            throw new ApiError(400, BAD_INPUT, "标题不能为空");
        }
        if (source.has("tags") && source.get("tags").isJsonArray()) {
            // the editors send the tags' ids; the datum holds the tags
            JsonArray tags = new JsonArray();
            for (JsonElement tag : source.getAsJsonArray("tags")) {
                tags.add(tag.isJsonPrimitive() ? accounts.tag(tag.getAsString()) : tag);
            }
            source.add("tags", tags);
        }
        String card = card(kind, c.sceneAccountId, source).toString();
        synchronized (contents) {
            c.contentShowType = kind;
            c.contentTitle = title;
            c.source = source.toString();
            c.datum = card;
        }
    }

    /** The card (the app's CardDatumBlockEntity) of the editor's datum, its link the content's page (ContentEndpoints.link). */
    private static JsonObject card(String kind, String sceneAccountId, JsonObject source) {
        JsonArray text = new JsonArray();
        if (str(source, "description") != null) {
            text.add(item("text", str(source, "description")));
        }
        JsonArray media = new JsonArray();
        JsonArray items = source.has("mainContent") && source.get("mainContent").isJsonArray()
                ? source.getAsJsonArray("mainContent") : new JsonArray();
        int choices = 0;
        for (JsonElement e : items) {
            JsonObject in = e.getAsJsonObject();
            String type = str(in, "type");
            if ("text".equals(type)) {
                text.add(item("text", str(in, "matter")));
            } else if ("image".equals(type) || "map".equals(type)) {
                // a map is shown by the picture of its place that the editor uploaded
                String matter = "map".equals(type) ? str(JsonParser.parseString(str(in, "matter")).getAsJsonObject(), "url")
                        : str(in, "matter");
                JsonObject image = item("image", matter);
                if (str(in, "description") != null) {
                    image.addProperty("description", str(in, "description"));
                }
                media.add(image);
            } else if ("option".equals(type)) {
                JsonObject option = new JsonObject();
                option.addProperty("id", String.valueOf(++choices));
                option.addProperty("title", str(in, "title"));
                option.addProperty("poll", "0");
                JsonObject o = item("option", option.toString());
                o.addProperty("title", str(in, "title"));
                media.add(o);
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("title", str(source, "title"));
        d.add("textContent", text);
        d.add("mediaContent", media);
        d.add("link", ContentEndpoints.link(sceneAccountId, d));
        d.addProperty("templateType", "vote".equals(kind) ? "vote" : "imageText");
        boolean images = media.size() > choices;
        if ("vote".equals(kind)) {
            d.addProperty("styleType", images ? "v-imageOptions" : "v-options");
            JsonObject vote = source.has("additionProps") ? source.getAsJsonObject("additionProps").deepCopy() : new JsonObject();
            vote.addProperty("activityStatus", "ongoing");
            vote.addProperty("allOptionPull", 0);
            JsonObject partake = new JsonObject();
            partake.addProperty("totalCount", 0);
            vote.add("partake", partake);
            d.add("additionProps", vote);
        } else if ("gallery".equals(kind)) {
            d.addProperty("styleType", "it-imageGalleryText");
        } else {
            d.addProperty("styleType", images ? "it-singleImageText" : "it-text");
        }
        return d;
    }

    private static JsonObject item(String type, String matter) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("matter", matter);
        return o;
    }
}
