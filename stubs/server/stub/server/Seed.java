// Stand-in for the app's backend server, which can't be had here: the data that members can't create
// from the app, built at start in this one place, a few items each.
package stub.server;

class Seed {

    /** Interest tags that a member picks from (FavorateActivity). */
    static void interestTags(MemberEndpoints members) {
        String[] titles = {"美食", "电影", "旅行", "运动", "音乐", "读书", "购物", "亲子"};
        for (int i = 0; i < titles.length; i++) {
            members.addTag("tag" + (i + 1), titles[i]);
        }
    }

    /** Reasons that a member picks from to report a content or scene account (ReportActivity). */
    static void reportReasons(ReportEndpoints reports) {
        for (String title : new String[]{"色情低俗", "广告骚扰", "政治敏感", "欺诈谣言", "侵权抄袭"}) {
            reports.addReason(title);
        }
    }
}
