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

    /**
     * The location scene server's places, one per sample scan of the library's WifiSampleScans,
     * each known by BSSIDs heard there alone.
     */
    static void places(LocationEndpoints locations) {
        locations.addPlace("GTTX 1F", "GTTX", 1, "00:1f:7a:77:0c:51", "30:fc:68:0f:f7:3b");
        locations.addPlace("GTTX 2F", "GTTX", 2, "70:ba:ef:14:6d:11", "70:ba:ef:14:6d:13");
        locations.addPlace("GTTX 3F", "GTTX", 3, "70:ba:ef:14:98:d1", "70:ba:ef:14:1a:51");
        locations.addPlace("ThePlace", "ThePlace", 1, "e4:8d:8c:4b:17:b3", "e6:8d:8c:4b:17:b4");
        locations.addPlace("OMNILAND", "OMNILAND", 1, "d4:ca:6d:c6:16:ae", "f4:83:cd:38:a0:d3");
        locations.addPlace("laxiaobang", "laxiaobang", 1, "8c:a6:df:c4:ef:54", "28:6c:07:52:55:d3");
        locations.addPlace("ThePlace-2G", "ThePlace", 2, "e4:8d:8c:6b:8a:57", "74:67:f7:32:3f:d0");
    }

    /** The system messages (SystemNewsActivity). */
    static void news(NewsEndpoints news) {
        news.addNews("欢迎使用", "注册即送100积分，可在“我的积分”中查看。", "2024-05-01 09:00");
        news.addNews("服务升级", "全部服务新增快递查询与停车缴费。", "2024-06-15 10:30");
        news.addNews("系统维护通知", "6月20日 02:00-04:00 系统维护，期间部分服务暂停。", "2024-06-18 18:00");
    }
}
