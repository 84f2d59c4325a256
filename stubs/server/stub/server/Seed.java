// Stand-in for the app's backend server, which can't be had here: the data that members can't create
// from the app, built at start in this one place, a few items each.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import stub.server.ContentEndpoints.Content;
import stub.server.SceneEndpoints.Publisher;
import stub.server.SceneEndpoints.SceneAccount;

import static java.util.Collections.singletonMap;
import static stub.server.BackendServer.GSON;
import static stub.server.SceneEndpoints.NOW_ID;

class Seed {

    /** A picture of the store's home whose address the stand-in doesn't know: the app shows its placeholder. */
    private static final JsonObject EMPTY = new JsonObject();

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

    /**
     * The store's home (StoreActivity): the carousel, the categories, the limited buy, the five
     * activity pictures and the featured goods, each with its four lines (name, price, former price,
     * praise).
     */
    static void mall(FineEndpoints mall) {
        mall.add("yMall_carousel", "轮播", null, GSON.toJsonTree(singletonMap("carousel", new Object[]{EMPTY, EMPTY, EMPTY})));
        JsonArray category = new JsonArray();
        for (String title : new String[]{"生鲜", "数码", "服饰", "家居"}) {
            JsonObject item = new JsonObject();
            item.addProperty("title", title);
            category.add(item);
        }
        mall.add("yMall_category", "分类", null, GSON.toJsonTree(singletonMap("category", category)));
        JsonArray rush = new JsonArray();
        for (String[] goods : new String[][]{{"智利车厘子 1kg", "¥69"}, {"蓝牙耳机", "¥99"}, {"纯棉T恤", "¥39"}}) {
            JsonObject item = new JsonObject();
            item.addProperty("title", goods[0]);
            item.addProperty("price", goods[1]);
            rush.add(item);
        }
        mall.add("yMall_limitedBuy", "限时抢购", null, GSON.toJsonTree(singletonMap("limitedBuy", singletonMap("products", rush))));
        mall.add("yMall_activity", "活动", null, GSON.toJsonTree(singletonMap("advs", new Object[]{EMPTY, EMPTY, EMPTY, EMPTY, EMPTY})));
        JsonArray products = new JsonArray();
        for (String[] goods : new String[][]{{"西湖龙井 250g", "¥128", "¥158", "好评98%"}, {"五常大米 5kg", "¥59.9", "¥79", "好评96%"}}) {
            JsonArray lines = new JsonArray();
            for (String line : goods) {
                lines.add(GSON.toJsonTree(singletonMap("title", line)));
            }
            JsonObject item = new JsonObject();
            item.add("mainPic", new JsonObject());
            item.add("titleList", lines);
            products.add(item);
        }
        mall.add("yMall_product", "精品推荐", null, GSON.toJsonTree(singletonMap("products", products)));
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

    /**
     * The orders that a new member finds, one in each state that the order screens show, sent to the
     * member at this address.
     */
    static void orders(OrderEndpoints orders) {
        OrderEndpoints.Product tea = OrderEndpoints.product("g1", "西湖龙井 250g", "明前特级", 1, 128.0, "s1", "茶语小铺");
        OrderEndpoints.Product cup = OrderEndpoints.product("g2", "白瓷茶杯", "4只装", 2, 36.5, "s1", "茶语小铺");
        OrderEndpoints.Product rice = OrderEndpoints.product("g3", "五常大米 5kg", "当季新米", 1, 59.9, "s2", "东北粮仓");
        orders.setSeedAddress("北京市朝阳区望京街10号");
        orders.addSeed(OrderEndpoints.TO_PAY, tea);
        orders.addSeed(OrderEndpoints.PAID, rice);
        orders.addSeed(OrderEndpoints.SHIPPED, tea, cup);
        orders.addSeed(OrderEndpoints.RECEIVED, cup);
        orders.addSeed(OrderEndpoints.REFUNDING, rice);
    }

    /** Why a member asks for a refund or a return. */
    static void refundReasons(OrderEndpoints orders) {
        String[] reasons = {"不想要了", "商品与描述不符", "商品质量问题", "发错货", "其他"};
        for (int i = 0; i < reasons.length; i++) {
            orders.addReason(String.valueOf(i + 1), reasons[i]);
        }
    }

    /** Express companies that returned goods are sent with. */
    static void expresses(OrderEndpoints orders) {
        orders.addExpress("sf", "顺丰速运");
        orders.addExpress("yto", "圆通速递");
        orders.addExpress("zto", "中通快递");
        orders.addExpress("ems", "EMS");
    }

    /** The places with their servants, and the scene accounts in them; 会员专享 asks for the password 123456. */
    static void scenes(SceneEndpoints e) {
        e.addScene(NOW_ID, "now", "此时此刻", null);
        e.addScene("scene-mall", "wanda_plaza", "万达广场", "北京市朝阳区建国路93号");
        e.addScene("scene-hotel", "hilton", "希尔顿酒店", "北京市朝阳区东三环北路1号");
        e.addScene("scene-park", "olympic_park", "奥林匹克公园", "北京市朝阳区科荟路33号");
        e.addServant("servant-weather", "天气", "H5", false, NOW_ID, "scene-park");
        e.addServant("servant-food", "周边美食", "H5", false, NOW_ID, "scene-park");
        e.addServant("servant-taxi", "打车", "H5", false, NOW_ID);
        e.addServant("servant-parking", "停车缴费", "H5", false, NOW_ID, "scene-mall");
        e.addServant("servant-express", "快递查询", "H5", false, NOW_ID);
        e.addServant("servant-guide", "商场导览", "H5", false, "scene-mall");
        e.addServant("servant-points", "会员积分", "H5", true, "scene-mall");
        e.addServant("servant-room", "客房服务", "H5", false, "scene-hotel");
        e.addServant("servant-wakeup", "叫醒服务", "H5", false, "scene-hotel");
        account(e, "sa-food", "scene-mall", "万达美食节", "美食", "万达运营", null, true);
        account(e, "sa-members", "scene-mall", "会员专享", "购物", "万达运营", "123456", true);
        account(e, "sa-cinema", "scene-mall", "万达影城", "电影", "万达运营", null, true);
        account(e, "sa-breakfast", "scene-hotel", "希尔顿早餐", "美食", "希尔顿酒店", null, true);
        account(e, "sa-kids", "scene-hotel", "亲子乐园", "亲子", "希尔顿酒店", null, true);
        account(e, "sa-run", "scene-park", "夜跑团", "运动", "跑步爱好者", null, true);
        account(e, "sa-office", "scene-park", "公园管理处", "旅行", "公园管理处", null, false);
    }

    /** What a member makes a scene account of: covers by category, and its tags. */
    static void sceneAccountChoices(SceneAccountEndpoints e) {
        e.addCoverCat("cat-city", "城市", "city-street", "city-night", "city-park");
        e.addCoverCat("cat-food", "美食", "food-cafe", "food-noodles");
        e.addCoverCat("cat-travel", "旅行", "travel-mountain", "travel-sea");
        String[] titles = {"美食", "购物", "电影", "亲子", "运动", "旅行"};
        for (int i = 0; i < titles.length; i++) {
            e.addTag("sa-tag" + (i + 1), titles[i], "sceneAccount");
        }
    }

    private static void account(SceneEndpoints e, String id, String sceneId, String title, String tag,
                                String publisher, String password, boolean recommended) {
        SceneAccount a = new SceneAccount();
        a.id = id;
        a.sceneId = sceneId;
        a.title = title;
        a.description = title + "的最新动态";
        a.tags = "[{\"name\":\"" + tag + "\"}]";
        a.publisher = new Publisher(publisher);
        if (password != null) {
            a.visitType = "keyword";
            a.visitPassword = md5(password);
        }
        a.recommended = recommended;
        e.addSceneAccount(a);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Each card kind that the app's card views draw, in three accounts: 21 cards, one each 5 hours
     * back from now, so that the Now tab has two pages and the flow four past days.
     */
    static void contents(ContentEndpoints e) {
        String[] accounts = {"sa-food", "sa-breakfast", "sa-run"};
        String[] names = {"万达美食节", "希尔顿早餐", "夜跑团"};
        String[] kinds = {"文章", "图文", "图集", "视频", "地图", "商品", "投票"};
        long now = System.currentTimeMillis();
        for (int i = 0; i < accounts.length * kinds.length; i++) {
            Content c = new Content();
            c.sceneAccountId = accounts[i % accounts.length];
            String kind = kinds[i / accounts.length];
            c.createdAt = now - (i * 10 + 1) * 30 * 60 * 1000L;
            c.contentTitle = names[i % accounts.length] + "的" + kind;
            card(c, kind);
            e.addContent(c);
        }
    }

    static void card(Content c, String kind) {
        JsonObject d = new JsonObject();
        d.addProperty("title", c.contentTitle);
        JsonArray text = new JsonArray();
        text.add(media("text", "这是一条" + kind + "内容，点开看全文。"));
        d.add("textContent", text);
        JsonArray media = new JsonArray();
        d.add("mediaContent", media);
        d.addProperty("templateType", "imageText");
        c.contentShowType = "article";
        switch (kind) {
            case "文章":
                d.addProperty("styleType", "it-singleImageText");
                media.add(media("image", null));
                break;
            case "图集":
                c.contentShowType = "gallery";
                d.addProperty("styleType", "it-imageGalleryText");
                for (int i = 0; i < 4; i++) {
                    media.add(media("image", null));
                }
                break;
            case "视频":
                c.contentShowType = "video";
                d.addProperty("templateType", "video");
                d.addProperty("styleType", "v-default");
                JsonObject video = media("video", null);
                JsonObject props = new JsonObject();
                props.addProperty("duration", "02:15");
                props.addProperty("browseCount", "128");
                video.add("additionProps", props);
                media.add(video);
                break;
            case "地图":
                c.contentShowType = "map";
                d.addProperty("templateType", "map");
                d.addProperty("styleType", "m-default");
                media.add(media("geo", null));
                break;
            case "商品":
                c.contentShowType = "commodity";
                d.addProperty("styleType", "it-text");
                JsonArray matters = new JsonArray();
                for (int i = 1; i <= 2; i++) {
                    JsonObject goods = new JsonObject();
                    goods.addProperty("name", "优选好物" + i);
                    goods.addProperty("price", (i * 20 - 0.1) + "");
                    goods.addProperty("storeName", "万达优选");
                    goods.addProperty("url", "{base}pages/contents/{id}.html");
                    matters.add(GSON.toJson(goods));
                }
                JsonObject extend = new JsonObject();
                extend.addProperty("type", "product");
                extend.add("matters", matters);
                JsonArray extendContents = new JsonArray();
                extendContents.add(extend);
                d.add("extendContents", extendContents);
                break;
            case "投票":
                c.contentShowType = "vote";
                d.addProperty("templateType", "vote");
                d.addProperty("styleType", "v-options");
                String[] choices = {"喜欢", "一般", "不喜欢"};
                for (int i = 0; i < choices.length; i++) {
                    JsonObject option = new JsonObject();
                    option.addProperty("id", String.valueOf(i + 1));
                    option.addProperty("title", choices[i]);
                    option.addProperty("poll", String.valueOf(3 - i));
                    JsonObject m = media("option", GSON.toJson(option));
                    m.addProperty("title", choices[i]);
                    media.add(m);
                }
                JsonObject partake = new JsonObject();
                partake.addProperty("totalCount", 6);
                JsonObject vote = new JsonObject();
                vote.addProperty("votingType", "single");
                vote.addProperty("activityStatus", "ongoing");
                vote.addProperty("allOptionPull", 6);
                vote.add("partake", partake);
                d.add("additionProps", vote);
                break;
            default:
                d.addProperty("styleType", "it-text");
                break;
        }
        d.add("link", ContentEndpoints.link(c.sceneAccountId, d));
        c.datum = GSON.toJson(d);
    }

    private static JsonObject media(String type, String matter) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        if (matter != null) {
            o.addProperty("matter", matter);
        }
        return o;
    }

    /**
     * The switch screens' scene types, the point of interest types that places are made of (with
     * their scene types), the points and places of the seeded places, and a beacon each that
     * triggers 万达广场 and 希尔顿酒店.
     */
    static void scenePlaces(PlaceEndpoints e) {
        String[][] types = {{"now", "此时此刻"}, {"home", "家"}, {"company", "公司"}, {"school", "学校"},
                {PlaceEndpoints.MINE, "我的场景"}, {"mall", "商场"}, {"hotel", "酒店"}, {"park", "公园"}};
        for (String[] t : types) {
            e.addType(t[0], t[1]);
        }
        e.addPoiType("购物服务", "06", "mall");
        e.addPoiType("住宿服务", "10", "hotel");
        e.addPoiType("风景名胜", "11", "park");
        e.place("scene-mall", "mall", "B000A83M61", "39.908717", "116.473326");
        e.place("scene-hotel", "hotel", "B000A7BGMG", "39.947158", "116.461684");
        e.place("scene-park", "park", "B000A7O1CU", "40.002135", "116.395575");
        e.addBeacon("scene-mall", "C2:00:00:00:00:01");
        e.addBeacon("scene-hotel", "C2:00:00:00:00:02");
    }

    /** The categories of the all-services screens, over the servants of scenes(). */
    static void servantCategories(ServantEndpoints e) {
        e.addCategory("生活服务", "servant-weather", "servant-taxi", "servant-express", "servant-food");
        e.addCategory("商场服务", "servant-parking", "servant-guide", "servant-points");
        e.addCategory("酒店服务", "servant-room", "servant-wakeup");
    }

    /** The system messages (SystemNewsActivity). */
    static void news(NewsEndpoints news) {
        news.addNews("欢迎使用", "注册即送100积分，可在“我的积分”中查看。", "2024-05-01 09:00");
        news.addNews("服务升级", "全部服务新增快递查询与停车缴费。", "2024-06-15 10:30");
        news.addNews("系统维护通知", "6月20日 02:00-04:00 系统维护，期间部分服务暂停。", "2024-06-18 18:00");
    }
}
