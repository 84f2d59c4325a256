package stub.server;

import stub.server.ContentEndpoints.Content;

/**
 * Cards of a seeded scene account, which no member can publish in, in the form of the stand-in's
 * seeded cards, for tests of what is done with them.
 */
public final class Published {

    private Published() {
    }

    /** A card of the kind (文章, 图集, 投票, ...) by the seeded account's publisher; returns its id. */
    public static String card(BackendServer server, String sceneAccountId, String title, String kind) {
        Content c = new Content();
        c.sceneAccountId = sceneAccountId;
        c.contentTitle = title;
        c.version = "0.1";
        Seed.card(c, kind);
        return server.contents.addContent(c).id;
    }
}
