package stub.server;

import stub.server.ContentEndpoints.Content;

/**
 * Cards that a member has published in a scene account, in the form of the stand-in's seeded cards,
 * for tests of what is done with them (publishing itself is the editors' job).
 */
public final class Published {

    private Published() {
    }

    /** A card of the kind (文章, 图集, 投票, ...) by the member (null: by the seeded account's publisher); returns its id. */
    public static String card(BackendServer server, String memberId, String sceneAccountId, String title, String kind) {
        Content c = new Content();
        c.memberId = memberId;
        c.sceneAccountId = sceneAccountId;
        c.contentTitle = title;
        c.version = "0.1";
        Seed.card(c, kind);
        return server.contents.addContent(c).id;
    }
}
