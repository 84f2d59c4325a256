// Stand-in for the app's backend server, which can't be had here: each member's orders, their states
// and actions (cancel, delete, confirm received, refund and return with its express), the refund
// reasons and the express companies, held in memory.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import stub.server.BackendServer.ApiError;
import stub.server.BackendServer.Request;

import static stub.server.BackendServer.BAD_INPUT;
import static stub.server.BackendServer.GSON;
import static stub.server.BackendServer.Request.str;

class OrderEndpoints {

    static final int UNKNOWN_ORDER = 100300;
    static final int WRONG_STATE = 100301;
    static final int UNKNOWN_REASON = 100302;
    static final int TOO_MUCH = 100303;
    static final int UNKNOWN_EXPRESS = 100304;
    static final int UNKNOWN_PRODUCT = 100305;

    /** Minutes that an order waits for its payment. */
    static final int PAY_MINUTES = 30;

    /**
     * A state of an order: its status code, what the app shows, the order list tab it counts in
     * ("processing", "done" or none) and the actions it offers, each "code:type" (oaction for the
     * order, paction for each of its goods).
     */
    static final class State {
        final String status;
        final String display;
        final String desc;
        final String tab;
        final List<String> actions;

        State(String status, String display, String desc, String tab, String... actions) {
            this.status = status;
            this.display = display;
            this.desc = desc;
            this.tab = tab;
            this.actions = Arrays.asList(actions);
        }
    }

    static final State TO_PAY = new State("f0", "待付款", "请在{expireTime}前完成支付，超时订单将自动取消", "processing",
            "lsmall:order.pay:oaction", "lsmall:order.cancel:oaction");
    static final State PAID = new State("f1", "待发货", "商家正在备货", "processing",
            "orderRefundApply:oaction", "refundApply:paction");
    static final State SHIPPED = new State("f2", "待收货", "商品已发出，请注意查收", "processing",
            "checkExpress:oaction", "lsmall:order.express.confirm.end:oaction", "returnProductApply:paction");
    static final State RECEIVED = new State("f3", "交易完成", "交易已完成，快来评价吧", "done",
            "commentAndShowOrder:oaction", "delete:oaction", "returnProductApply:paction");
    static final State REFUNDING = new State("r1", "退款中", "退款申请已提交，等待商家处理", "processing",
            "refundProcessing:paction");
    static final State ORDER_REFUNDING = new State("r2", "退款中", "整单退款已提交，等待商家处理", "processing",
            "orderRefundProcessing:oaction");
    static final State RETURNING = new State("r3", "退货中", "商家已同意退货，请寄回商品并填写快递单号", "processing",
            "lsmall:order.return.products.express.complete:paction");
    static final State RETURN_SENT = new State("r4", "待商家收货", "商品已寄回，等待商家收货", "processing",
            "returnProductExpressMerchantConfirm:paction");
    static final State CANCELLED = new State("c0", "已取消", "订单已取消", null, "delete:oaction");

    /** Steps of the refund and of the return flow: id and title. */
    static final String[][] REFUND_FLOW = {{"apply", "提交申请"}, {"check", "商家处理"}, {"done", "退款完成"}};
    static final String[][] RETURN_FLOW = {{"apply", "提交申请"}, {"check", "商家同意"}, {"send", "寄回商品"},
            {"receive", "商家收货"}, {"done", "退款完成"}};

    /** The app's OrderDetail.OrderProductInfosBean; detail and supplierInfo are JSON text. */
    static class Product {
        String productId;
        String title;
        String desc;
        String image;
        String num;
        double transactionPrice;
        String detail;
        String supplierInfo;
    }

    /** The app's OrderExpressInfoBean. */
    static class Express {
        String expressType = "express";
        String expressList;
        String inDate;
        String contactsName;
        String contactsNumber;
        String contactsAddress;
    }

    /** The app's OrderPaymentInfoBean, OrderInvoiceInfoBean: info is JSON text. */
    static class Info {
        String info;

        Info(String info) {
            this.info = info;
        }
    }

    /** The app's OrderRefundInfo: info is JSON text, image a JSON array of URLs. */
    static class Refund {
        String reason;
        String info;
        String image;
    }

    /** The app's OrderDetail.FlowGraph. */
    static class FlowGraph {
        String currentStepId;
        String remarks;
        List<Map<String, String>> flow = new ArrayList<>();
    }

    /** The app's OrderDetail; actions is JSON text. */
    static class Order {
        String orderId;
        String originalOrderId;
        String originalOrderSn;
        String orderType = "0";
        String orderProductType = "real";
        String channel = "lsmall";
        String channelCode = "lsmall";
        String status;
        String statusDisplay;
        String statusDesc;
        String actions;
        boolean isOrderRefund;
        String expireTime;
        String modifyTime;
        String creationTime;
        String paymentCompleteTime;
        String deliverTime;
        String dealCompleteTime;
        String userMessage;
        String remarks;
        double productsTotalAmount;
        double freight;
        double payAmount;
        List<Order> subOrders = new ArrayList<>();
        List<Product> orderProductInfos = new ArrayList<>();
        Express orderExpressInfo;
        Info orderPaymentInfo;
        Refund orderRefundInfo;
        FlowGraph flowGraph;
        transient State state;
    }

    private final MemberEndpoints members;
    /** Each member's orders, newest first. */
    private final Map<String, List<Order>> orders = new HashMap<>();
    /** The orders that each new member finds: state and goods. */
    private final List<Object[]> seeds = new ArrayList<>();
    private String seedAddress;
    private final Map<String, String> reasons = new LinkedHashMap<>();
    private final Map<String, String> expresses = new LinkedHashMap<>();

    OrderEndpoints(MemberEndpoints members) {
        this.members = members;
    }

    void install(BackendServer server) {
        server.route("GET", "gateway/members/{member_id}/orders", this::list)
                .route("GET", "gateway/members/{member_id}/orders/statuscountlist", this::counts)
                .route("GET", "gateway/members/{member_id}/orders/defaultflowgraph", this::defaultFlow)
                .route("GET", "gateway/members/{member_id}/orders/{order_id}", this::detail)
                .route("DELETE", "gateway/members/{member_id}/orders/{order_id}", this::delete)
                .route("POST", "gateway/members/{member_id}/orders/{order_id}/cancel", this::cancel)
                .route("POST", "gateway/members/{member_id}/orders/{order_id}/confirmreceived", this::confirmReceived)
                .route("GET", "gateway/members/{member_id}/orders/{order_id}/refundreason", this::refundReason)
                .route("POST", "gateway/members/{member_id}/orders/{order_id}/refundapply", this::refundApply)
                .route("POST", "gateway/members/{member_id}/orders/{order_id}/returnproductexpress", this::returnExpress)
                .route("GET", "gateway/expresses", this::expresses);
    }

    synchronized void addSeed(State state, Product... goods) {
        seeds.add(new Object[]{state, goods});
    }

    synchronized void setSeedAddress(String address) {
        seedAddress = address;
    }

    synchronized void addReason(String id, String info) {
        reasons.put(id, info);
    }

    synchronized void addExpress(String id, String name) {
        expresses.put(id, name);
    }

    static Product product(String productId, String title, String desc, int num, double price, String supplierId, String supplier) {
        Product p = new Product();
        p.productId = productId;
        p.title = title;
        p.desc = desc;
        p.num = String.valueOf(num);
        p.transactionPrice = price;
        JsonObject s = new JsonObject();
        s.addProperty("supplierId", supplierId);
        s.addProperty("supplierName", supplier);
        p.supplierInfo = s.toString();
        return p;
    }

    /**
     * A new order of the member for copies of these goods, sent to that contact, in the state given
     * (TO_PAY for one just placed), newest in the list.
     */
    synchronized Order add(String memberId, State state, Express contact, Product... goods) {
        Order o = new Order();
        o.orderId = UUID.randomUUID().toString().replace("-", "");
        o.originalOrderId = o.orderId.substring(0, 12);
        o.originalOrderSn = String.valueOf(System.currentTimeMillis()) + (orders(memberId).size() + 1);
        o.creationTime = now();
        o.expireTime = String.valueOf(System.currentTimeMillis() + PAY_MINUTES * 60 * 1000L);
        o.orderExpressInfo = contact;
        for (Product g : goods) {
            Product p = GSON.fromJson(GSON.toJson(g), Product.class);
            JsonObject detail = new JsonObject();
            detail.addProperty("productRecId", o.orderId + "-" + (o.orderProductInfos.size() + 1));
            p.detail = detail.toString();
            o.orderProductInfos.add(p);
            o.productsTotalAmount += p.transactionPrice * Integer.parseInt(p.num);
        }
        o.payAmount = o.productsTotalAmount + o.freight;
        move(o, TO_PAY);
        State[] path = {PAID, SHIPPED, RECEIVED};
        for (int i = 0; i <= (state == REFUNDING ? 0 : Arrays.asList(path).indexOf(state)); i++) {
            move(o, path[i]);
        }
        if (state == REFUNDING) {
            refund(o, 1, false, reasons.keySet().iterator().next(), "", "[]");
        } else if (state != o.state) {
            move(o, state);
        }
        orders(memberId).add(0, o);
        return o;
    }

    /** Puts the order in the state, with the times and the payment that the state implies. */
    synchronized void move(Order o, State state) {
        o.state = state;
        o.status = state.status;
        o.statusDisplay = state.display;
        o.statusDesc = state.desc;
        JsonArray actions = new JsonArray();
        for (String action : state.actions) {
            JsonObject a = new JsonObject();
            a.addProperty("code", action.substring(0, action.lastIndexOf(':')));
            a.addProperty("type", action.substring(action.lastIndexOf(':') + 1));
            actions.add(a);
        }
        o.actions = actions.toString();
        o.modifyTime = now();
        if (state == PAID) {
            o.paymentCompleteTime = o.modifyTime;
            JsonObject payment = new JsonObject();
            payment.addProperty("paymentChannel", "alipay");
            payment.addProperty("tradeNo", "T" + o.originalOrderSn);
            payment.addProperty("paymentAmount", o.payAmount);
            o.orderPaymentInfo = new Info(payment.toString());
        } else if (state == SHIPPED) {
            o.deliverTime = o.modifyTime;
            o.orderExpressInfo.expressList = "SF" + o.originalOrderSn;
        } else if (state == RECEIVED) {
            o.dealCompleteTime = o.modifyTime;
        }
    }

    /** The member's orders; a member seen for the first time finds the seed orders. */
    List<Order> orders(String memberId) {
        List<Order> own = orders.get(memberId);
        if (own == null) {
            MemberEndpoints.Member m = members.member(memberId);
            own = new ArrayList<>();
            orders.put(memberId, own);
            for (Object[] seed : seeds) {
                Express contact = new Express();
                contact.contactsName = m.nickname;
                contact.contactsNumber = m.phonenum;
                contact.contactsAddress = seedAddress;
                add(memberId, (State) seed[0], contact, (Product[]) seed[1]);
            }
        }
        return own;
    }

    private synchronized List<Order> own(Request r) {
        return orders(members.member(r.path("member_id")).id);
    }

    private Order order(Request r) {
        for (Order o : own(r)) {
            if (o.orderId.equals(r.path("order_id"))) {
                return o;
            }
        }
        throw new ApiError(404, UNKNOWN_ORDER, "订单不存在");
    }

    /** Refuses unless the order's state offers the action. */
    private static void offered(Order o, String code, String what) {
        for (String action : o.state.actions) {
            if (action.startsWith(code + ":")) {
                return;
            }
        }
        throw new ApiError(409, WRONG_STATE, "订单" + o.statusDisplay + "，不能" + what);
    }

    /** GET {member_id}/orders?start&count&status: Orders {orders}, one page (start from 1) of a tab, or "all". */
    private synchronized Object list(Request r) {
        String status = r.query("status") == null ? "all" : r.query("status");
        if (!Arrays.asList("all", "processing", "done").contains(status)) {
            throw new ApiError(400, BAD_INPUT, "未知的订单状态 " + status);
        }
        int count = r.query("count") == null ? 10 : Integer.parseInt(r.query("count"));
        int start = r.query("start") == null ? 1 : Integer.parseInt(r.query("start"));
        List<Order> matching = new ArrayList<>();
        for (Order o : own(r)) {
            if ("all".equals(status) || status.equals(o.state.tab)) {
                matching.add(o);
            }
        }
        int from = Math.min(Math.max(start - 1, 0) * count, matching.size());
        Map<String, Object> reply = new HashMap<>();
        reply.put("orders", matching.subList(from, Math.min(from + count, matching.size())));
        return reply;
    }

    /** GET {member_id}/orders/statuscountlist: DotBeas {statusCountList: JSON text of the tabs' counts, totalCount}. */
    private synchronized Object counts(Request r) {
        int processing = 0;
        int done = 0;
        List<Order> own = own(r);
        for (Order o : own) {
            processing += "processing".equals(o.state.tab) ? 1 : 0;
            done += "done".equals(o.state.tab) ? 1 : 0;
        }
        JsonObject counts = new JsonObject();
        counts.addProperty("processing", String.valueOf(processing));
        counts.addProperty("done", String.valueOf(done));
        JsonObject reply = new JsonObject();
        reply.addProperty("statusCountList", counts.toString());
        reply.addProperty("totalCount", String.valueOf(own.size()));
        return reply;
    }

    /** GET {member_id}/orders/{order_id}: the OrderDetail. */
    private synchronized Object detail(Request r) {
        return order(r);
    }

    /** DELETE {member_id}/orders/{order_id}: for a cancelled or completed order. */
    private synchronized Object delete(Request r) {
        Order o = order(r);
        offered(o, "delete", "删除");
        own(r).remove(o);
        return null;
    }

    /** POST {member_id}/orders/{order_id}/cancel: for an order to pay. */
    private synchronized Object cancel(Request r) {
        Order o = order(r);
        offered(o, "lsmall:order.cancel", "取消");
        move(o, CANCELLED);
        return null;
    }

    /** POST {member_id}/orders/{order_id}/confirmreceived: for a shipped order; answers the order. */
    private synchronized Object confirmReceived(Request r) {
        Order o = order(r);
        offered(o, "lsmall:order.express.confirm.end", "确认收货");
        move(o, RECEIVED);
        return o;
    }

    /**
     * GET {member_id}/orders/{order_id}/refundreason?productRecId&isOrderRefund: RefundReason
     * {reasons: JSON text of [{reason_id, reason_info}], refundAmount: the goods' or the order's amount}.
     */
    private synchronized Object refundReason(Request r) {
        Order o = order(r);
        double amount = "1".equals(r.query("isOrderRefund")) ? o.payAmount : amount(o, r.query("productRecId"));
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> reason : reasons.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("reason_id", reason.getKey());
            item.addProperty("reason_info", reason.getValue());
            list.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("reasons", list.toString());
        reply.addProperty("refundAmount", String.valueOf(amount));
        return reply;
    }

    /** What the goods of that productRecId cost in the order. */
    private static double amount(Order o, String productRecId) {
        for (Product p : o.orderProductInfos) {
            if (p.detail.contains("\"" + productRecId + "\"")) {
                return p.transactionPrice * Integer.parseInt(p.num);
            }
        }
        throw new ApiError(404, UNKNOWN_PRODUCT, "订单中没有该商品");
    }

    /**
     * POST {member_id}/orders/{order_id}/refundapply {isOrderRefund, refundProductIds, reasonId,
     * refundReason, refundType ("1" refund, "2" return), refundImages (JSON text), refundAmount}: a
     * refund waits for the merchant; a return is agreed at once and waits for the goods' express.
     */
    private synchronized Object refundApply(Request r) {
        Order o = order(r);
        JsonObject body = r.json();
        boolean whole = "1".equals(str(body, "isOrderRefund"));
        int type = "2".equals(str(body, "refundType")) ? 2 : 1;
        offered(o, type == 2 ? "returnProductApply" : whole ? "orderRefundApply" : "refundApply", type == 2 ? "退货" : "退款");
        String reason = str(body, "reasonId");
        if (!reasons.containsKey(reason)) {
            throw new ApiError(400, UNKNOWN_REASON, "请选择退款原因");
        }
        double most = whole ? o.payAmount : amount(o, str(body, "refundProductIds"));
        double asked;
        try {
            asked = Double.parseDouble(String.valueOf(str(body, "refundAmount")));
        } catch (NumberFormatException e) {
            throw new ApiError(400, BAD_INPUT, "退款金额有误");
        }
        if (asked <= 0 || asked > most + 0.005) {
            throw new ApiError(400, TOO_MUCH, "退款金额最多" + most + "元");
        }
        JsonArray images;
        try {
            images = GSON.fromJson(str(body, "refundImages") == null ? "[]" : str(body, "refundImages"), JsonArray.class);
        } catch (RuntimeException e) {
            throw new ApiError(400, BAD_INPUT, "图片列表有误");
        }
        refund(o, type, whole, reason, String.valueOf(str(body, "refundReason")), images.toString());
        return null;
    }

    private void refund(Order o, int type, boolean whole, String reason, String message, String images) {
        o.isOrderRefund = whole;
        o.orderRefundInfo = new Refund();
        o.orderRefundInfo.reason = reasons.get(reason);
        o.orderRefundInfo.image = images;
        JsonObject info = new JsonObject();
        info.addProperty("refund_sn", "R" + o.originalOrderSn);
        info.addProperty("buyer_message", message);
        o.orderRefundInfo.info = info.toString();
        move(o, type == 2 ? RETURNING : whole ? ORDER_REFUNDING : REFUNDING);
        o.flowGraph = flow(type == 2 ? RETURN_FLOW : REFUND_FLOW, type == 2 ? 2 : 1, o.modifyTime);
    }

    /** The flow with its first steps done at that time and the one after them current. */
    private static FlowGraph flow(String[][] steps, int done, String time) {
        FlowGraph graph = new FlowGraph();
        graph.remarks = steps == RETURN_FLOW ? "请在7天内寄回商品，商家收货后退款" : "退款将在商家处理后原路退回";
        for (int i = 0; i < steps.length; i++) {
            Map<String, String> step = new LinkedHashMap<>();
            step.put("id", steps[i][0]);
            step.put("title", steps[i][1]);
            step.put("completeTime", i < done ? time : null);
            graph.flow.add(step);
        }
        graph.currentStepId = steps[Math.min(done, steps.length - 1)][0];
        return graph;
    }

    /**
     * POST {member_id}/orders/{order_id}/returnproductexpress {expressList, expressContractorCode,
     * expressContractorName}: the returned goods' express; a pick-up order needs no express number.
     */
    private synchronized Object returnExpress(Request r) {
        Order o = order(r);
        offered(o, "lsmall:order.return.products.express.complete", "寄回商品");
        JsonObject body = r.json();
        String company = expresses.get(str(body, "expressContractorCode"));
        String number = str(body, "expressList");
        if (company == null) {
            throw new ApiError(400, UNKNOWN_EXPRESS, "请选择快递公司");
        }
        if (number == null && !"pickUp".equals(o.orderExpressInfo.expressType)) {
            throw new ApiError(400, BAD_INPUT, "请填写快递单号");
        }
        JsonObject info = GSON.fromJson(o.orderRefundInfo.info, JsonObject.class);
        info.addProperty("express_name", company);
        info.addProperty("invoice_no", number);
        o.orderRefundInfo.info = info.toString();
        move(o, RETURN_SENT);
        FlowGraph applied = o.flowGraph;
        o.flowGraph = flow(RETURN_FLOW, 3, o.modifyTime);
        for (int i = 0; i < 2; i++) {
            o.flowGraph.flow.get(i).put("completeTime", applied.flow.get(i).get("completeTime"));
        }
        return null;
    }

    /** GET {member_id}/orders/defaultflowgraph?orderType&refundType: the flow of a refund ("1", "4") or a return. */
    private synchronized Object defaultFlow(Request r) {
        members.member(r.path("member_id"));
        String type = r.query("refundType");
        return flow("1".equals(type) || "4".equals(type) ? REFUND_FLOW : RETURN_FLOW, 0, null);
    }

    /** GET gateway/expresses: ExpressesBeans {expresses: [{expressId, expressName}]}. */
    private synchronized Object expresses(Request r) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map.Entry<String, String> e : expresses.entrySet()) {
            Map<String, String> item = new LinkedHashMap<>();
            item.put("expressId", e.getKey());
            item.put("expressName", e.getValue());
            list.add(item);
        }
        Map<String, Object> reply = new HashMap<>();
        reply.put("expresses", list);
        return reply;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
