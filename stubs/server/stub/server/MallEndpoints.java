// Stand-in for the app's backend server, which can't be had here: the shop's sign-in (startShop),
// one shop token for each member, the receipts' sign-in (one receipt token for each member), and the
// web shop's checkout, which places a member's order for the goods its page sends; held in memory.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import stub.server.BackendServer.ApiError;
import stub.server.BackendServer.Request;

import static stub.server.BackendServer.BAD_INPUT;
import static stub.server.BackendServer.Request.str;

class MallEndpoints {

    static final int UNKNOWN_TOKEN = 100320;
    static final int WRONG_SUM = 100321;

    /** The app's StartShop (and ReceiptData). */
    static class StartShop {
        String token;
        String memberId;
    }

    private final MemberEndpoints members;
    private final OrderEndpoints orders;
    /** Shop token by member id. */
    private final Map<String, String> tokens = new HashMap<>();
    /** Receipt token by member id. */
    private final Map<String, String> receipts = new HashMap<>();

    MallEndpoints(MemberEndpoints members, OrderEndpoints orders) {
        this.members = members;
        this.orders = orders;
    }

    void install(BackendServer server) {
        server.route("GET", "gateway/mall", this::start)
                .route("GET", "gateway/receipt", this::receipt)
                .route("POST", "gateway/mall/orders", this::checkout);
    }

    /** GET mall?memberId: the member's shop token, made on the first request and kept. */
    private synchronized Object start(Request r) {
        return token(tokens, r.query("memberId"));
    }

    /** GET receipt?memberId: ReceiptData, the member's receipt token, made on the first request and kept. */
    private synchronized Object receipt(Request r) {
        return token(receipts, r.query("memberId"));
    }

    private StartShop token(Map<String, String> kept, String memberId) {
        StartShop reply = new StartShop();
        reply.memberId = members.member(String.valueOf(memberId)).id;
        reply.token = kept.get(reply.memberId);
        if (reply.token == null) {
            reply.token = UUID.randomUUID().toString().replace("-", "");
            kept.put(reply.memberId, reply.token);
        }
        return reply;
    }

    /**
     * POST mall/orders {token, address, goods: [{productId, title, num, price}], sum}, as the shop's
     * page sends it: a new order to pay of the token's member for those goods, sent to the member at
     * the address; answers what the page hands to the app's requestPayment {order_no, source, type}.
     */
    private synchronized Object checkout(Request r) {
        JsonObject body = r.json();
        String memberId = null;
        for (Map.Entry<String, String> t : tokens.entrySet()) {
            memberId = t.getValue().equals(str(body, "token")) ? t.getKey() : memberId;
        }
        if (memberId == null) {
            throw new ApiError(401, UNKNOWN_TOKEN, "请先登录商城");
        }
        OrderEndpoints.Express contact = new OrderEndpoints.Express();
        contact.contactsName = members.member(memberId).nickname;
        contact.contactsNumber = members.member(memberId).phonenum;
        contact.contactsAddress = str(body, "address");
        List<OrderEndpoints.Product> goods = new ArrayList<>();
        double total = 0;
        double sum;
        try {
            for (JsonElement e : body.has("goods") ? body.getAsJsonArray("goods") : new JsonArray()) {
                JsonObject g = e.getAsJsonObject();
                int num = Integer.parseInt(str(g, "num"));
                double price = Double.parseDouble(str(g, "price"));
                if (num <= 0 || price < 0 || str(g, "title") == null) {
                    throw new NumberFormatException();
                }
                goods.add(OrderEndpoints.product(str(g, "productId"), str(g, "title"), "", num, price, "mall", "优享商城"));
                total += num * price;
            }
            sum = Double.parseDouble(String.valueOf(str(body, "sum")));
        } catch (RuntimeException e) {
            throw new ApiError(400, BAD_INPUT, "商品信息有误");
        }
        if (goods.isEmpty() || contact.contactsAddress == null) {
            throw new ApiError(400, BAD_INPUT, goods.isEmpty() ? "请选择商品" : "请选择收货地址");
        }
        if (Math.abs(sum - total) > 0.005) {
            throw new ApiError(400, WRONG_SUM, "订单金额有误");
        }
        OrderEndpoints.Order o = orders.add(memberId, OrderEndpoints.TO_PAY, contact, goods.toArray(new OrderEndpoints.Product[0]));
        Map<String, String> reply = new HashMap<>();
        reply.put("order_no", o.originalOrderId);
        reply.put("source", o.channelCode);
        reply.put("type", o.orderProductType);
        return reply;
    }
}
