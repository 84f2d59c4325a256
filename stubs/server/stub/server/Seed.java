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
            offer.add("link", FineEndpoints.link("local/" + (i + 1) + ".html"));
            offer.add("mainPic", new JsonObject());
            offer.add("titleList", lines);
            local.add(offer);
        }
        fine.add("yx_local", "开心本地", null, local);
    }
}
