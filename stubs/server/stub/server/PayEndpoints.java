// Stand-in for the app's backend server, which can't be had here: the payment of the members' orders
// (enquiry, payment by the Alipay channel, result) and the channel's report of a trade, held in memory.
// An order is paid only when the channel reports its trade paid.
package stub.server;

import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import stub.server.BackendServer.ApiError;
import stub.server.BackendServer.Request;
import stub.server.OrderEndpoints.Order;

import static stub.server.BackendServer.BAD_INPUT;
import static stub.server.BackendServer.Request.str;

class PayEndpoints {

    static final int UNKNOWN_TRADE = 100310;
    static final int WRONG_AMOUNT = 100311;

    /** A trade that the channel was asked to collect for an order. */
    static class Trade {
        String memberId;
        String orderId;
        String amount;
        /** "f0" while the channel hasn't reported it, then "f1" paid or "f12" closed unpaid. */
        String result = "f0";
    }

    private final MemberEndpoints members;
    private final OrderEndpoints orders;
    /** Trades by their number (out_trade_no), oldest first. */
    private final Map<String, Trade> trades = new LinkedHashMap<>();

    PayEndpoints(MemberEndpoints members, OrderEndpoints orders) {
        this.members = members;
        this.orders = orders;
    }

    void install(BackendServer server) {
        server.route("GET", "gateway/members/{member_id}/orders/enquire", this::enquire)
                .route("POST", "gateway/members/{member_id}/orders/pay", this::pay)
                .route("GET", "gateway/members/{member_id}/orders/{order_id}/payresult", this::result)
                .route("POST", "gateway/payments/alipay/notify", this::notify);
    }

    private Order order(String memberId, String orderId, String originalOrderId) {
        for (Order o : orders.orders(members.member(memberId).id)) {
            if (o.orderId.equals(orderId) || o.originalOrderId.equals(originalOrderId)) {
                return o;
            }
        }
        throw new ApiError(404, OrderEndpoints.UNKNOWN_ORDER, "订单不存在");
    }

    private static String amount(double amount) {
        return String.format("%.2f", amount);
    }

    /**
     * GET {member_id}/orders/enquire?channelCode&originalOrderId&orderProductType: OrderEnquireEntity
     * {orderId, payAmount (what is still to pay), payDescription, payExpireTime, payChannels}.
     */
    private Object enquire(Request r) {
        synchronized (orders) {
            Order o = order(r.path("member_id"), null, String.valueOf(r.query("originalOrderId")));
            if (!o.channelCode.equals(r.query("channelCode"))
                    || r.query("orderProductType") != null && !o.orderProductType.equals(r.query("orderProductType"))) {
                throw new ApiError(404, OrderEndpoints.UNKNOWN_ORDER, "订单不存在");
            }
            if (o.state == OrderEndpoints.CANCELLED) {
                throw new ApiError(409, OrderEndpoints.WRONG_STATE, "订单已取消，不能支付");
            }
            Map<String, Object> channel = new HashMap<>();
            channel.put("id", "alipay");
            channel.put("title", "支付宝支付");
            channel.put("desc", "推荐有支付宝账号的用户使用");
            Map<String, Object> reply = new HashMap<>();
            reply.put("orderId", o.orderId);
            reply.put("payAmount", o.state == OrderEndpoints.TO_PAY ? o.payAmount : 0);
            reply.put("payDescription", "订单" + o.originalOrderSn);
            reply.put("payExpireTime", o.expireTime);
            reply.put("payChannels", Collections.singletonList(channel));
            return reply;
        }
    }

    /**
     * POST {member_id}/orders/pay {orderId, payType, ...}: PayEntity {orderId, orderStatus,
     * paymentType, paymentStr}; for an order to pay, a new trade whose order string the channel's
     * SDK takes.
     */
    private Object pay(Request r) {
        JsonObject body = r.json();
        synchronized (orders) {
            Order o = order(r.path("member_id"), String.valueOf(str(body, "orderId")), null);
            if (!"alipay".equals(str(body, "payType"))) {
                throw new ApiError(400, BAD_INPUT, "不支持的支付方式");
            }
            Map<String, Object> reply = new HashMap<>();
            reply.put("orderId", o.orderId);
            reply.put("orderStatus", o.status);
            reply.put("paymentType", "alipay");
            if (o.state == OrderEndpoints.TO_PAY) {
                Trade trade = new Trade();
                trade.memberId = members.member(r.path("member_id")).id;
                trade.orderId = o.orderId;
                trade.amount = amount(o.payAmount);
                String number = "T" + o.originalOrderSn + "-" + (trades.size() + 1);
                trades.put(number, trade);
                reply.put("paymentStr", "out_trade_no=" + number + "&total_amount=" + trade.amount
                        + "&subject=" + o.orderProductInfos.get(0).title);
            }
            return reply;
        }
    }

    /**
     * GET {member_id}/orders/{order_id}/payresult: PayResultEntity {result ("f1" paid, "f12" its last
     * trade closed unpaid, else "f0"), payAmount, description, order {orderId, channelCode, subOrders}}.
     */
    private Object result(Request r) {
        synchronized (orders) {
            Order o = order(r.path("member_id"), r.path("order_id"), null);
            String last = "f0";
            for (Trade trade : trades.values()) {
                last = trade.orderId.equals(o.orderId) ? trade.result : last;
            }
            String result = o.paymentCompleteTime != null ? "f1" : "f12".equals(last) ? "f12" : "f0";
            Map<String, Object> order = new HashMap<>();
            order.put("orderId", o.orderId);
            order.put("channelCode", o.channelCode);
            order.put("subOrders", Collections.singletonList(o));
            Map<String, Object> reply = new HashMap<>();
            reply.put("result", result);
            reply.put("payAmount", o.payAmount);
            reply.put("description", o.statusDesc);
            reply.put("order", order);
            return reply;
        }
    }

    /**
     * POST payments/alipay/notify {out_trade_no, total_amount, trade_status}: the channel's report
     * of a trade; TRADE_SUCCESS for the trade's amount pays its order, TRADE_CLOSED leaves it unpaid.
     */
    private Object notify(Request r) {
        JsonObject body = r.json();
        synchronized (orders) {
            Trade trade = trades.get(String.valueOf(str(body, "out_trade_no")));
            if (trade == null) {
                throw new ApiError(404, UNKNOWN_TRADE, "交易不存在");
            }
            if (!trade.amount.equals(str(body, "total_amount"))) {
                throw new ApiError(400, WRONG_AMOUNT, "交易金额不符");
            }
            String status = str(body, "trade_status");
            if ("TRADE_SUCCESS".equals(status)) {
                Order o = order(trade.memberId, trade.orderId, null);
                if (o.state == OrderEndpoints.TO_PAY) {
                    orders.move(o, OrderEndpoints.PAID);
                }
                trade.result = "f1";
            } else if ("TRADE_CLOSED".equals(status)) {
                trade.result = "f12";
            } else {
                throw new ApiError(400, BAD_INPUT, "未知的交易状态 " + status);
            }
            return null;
        }
    }
}
