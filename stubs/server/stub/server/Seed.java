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
}
