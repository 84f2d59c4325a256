// Stand-in for the app's backend server, which can't be had here: the data that members can't create
// from the app, built at start in this one place, a few items each.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class Seed {

    /** Interest tags that a member picks from (FavorateActivity). */
    static void interestTags(MemberEndpoints members) {
        String[] titles = {"美食", "电影", "旅行", "运动", "音乐", "读书", "购物", "亲子"};
        for (int i = 0; i < titles.length; i++) {
            members.addTag("tag" + (i + 1), titles[i]);
        }
    }

    /**
     * The Fine page's modules (FineFragment): the weather, and happy local's offers, each with its
     * picture, three lines (title, time, price) and a link to its page on this stand-in.
     */
    static void fine(FineEndpoints fine) {
        JsonObject weather = new JsonObject();
        weather.addProperty("cityName", "上海");
        weather.addProperty("weatherStatus", "晴");
        weather.addProperty("temperature", "23");
        weather.addProperty("airQuality", "空气良");
        fine.add("yx_weather", "天气", null, weather);
        String[][] offers = {{"咖啡买一送一", "周一至周五 10:00-18:00", "¥18"},
                {"亲子乐园半价", "周末全天", "¥49"}, {"电影双人套票", "每日 9:00-23:00", "¥66"}};
        JsonArray local = new JsonArray();
        for (int i = 0; i < offers.length; i++) {
            JsonArray lines = new JsonArray();
            for (String line : offers[i]) {
                JsonObject title = new JsonObject();
                title.addProperty("title", line);
                lines.add(title);
            }
            JsonObject offer = new JsonObject();
            offer.add("link", FineEndpoints.link("pages/local" + (i + 1) + ".html"));
            offer.add("mainPic", new JsonObject());
            offer.add("titleList", lines);
            local.add(offer);
        }
        fine.add("yx_local", "开心本地", null, local);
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
}
