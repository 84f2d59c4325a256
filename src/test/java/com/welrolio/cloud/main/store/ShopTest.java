package com.welrolio.cloud.main.store;

import static com.welrolio.cloud.Members.awaitStarted;
import static com.welrolio.cloud.Members.texts;
import static com.welrolio.cloud.main.StartAndHomeTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cloud.lashou.widget.pulltorefresh.PullToRefreshListView;
import com.cloud.lashou.widget.recycle.SlideRecycleView;

import com.welrolio.cloud.Members;
import com.welrolio.cloud.R;
import com.welrolio.cloud.StandInTest;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.core.HttpFactoryTest;
import com.welrolio.cloud.core.Session;
import com.welrolio.cloud.jsbridge.BridgeWebView;
import com.welrolio.cloud.jsbridge.ShopActivity;
import com.welrolio.cloud.jsbridge.ShopActivity2;
import com.welrolio.cloud.main.AboutAccout.AdressManageActivity;
import com.welrolio.cloud.main.AboutAccout.OrderDetailActivity;
import com.welrolio.cloud.main.AboutAccout.entity.OrderDetail;
import com.welrolio.cloud.main.AboutAccout.entity.Orders;
import com.welrolio.cloud.main.MainActivity;
import com.welrolio.cloud.main.categorylistings.CategoryListingsActivity;
import com.welrolio.cloud.main.confirmorder.ConfirmOrderActivity;
import com.welrolio.cloud.main.login.FastLoginActivity;
import com.welrolio.cloud.main.managelocation.ManageLocationActivity;
import com.welrolio.cloud.main.pay.PayActivity;
import com.welrolio.cloud.main.pay.PayResultActivity;
import com.welrolio.cloud.main.pay.entity.JsToNativeOrderInfo;
import com.welrolio.cloud.main.routing.RoutingUtil;
import com.welrolio.cloud.main.servicecates.servant.ReceiptData;
import com.welrolio.cloud.main.shoplist.ShopListActivity;
import com.welrolio.cloud.main.shoppingcart.LogOutShoppingCartActivity;
import com.welrolio.cloud.main.shoppingcart.ShoppingCartActivity;
import com.welrolio.cloud.main.shoppingrush.ShoppingRushActivity;
import com.welrolio.cloud.utils.ConstantValues;
import com.welrolio.cloud.utils.TimeUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import retrofit2.Response;

/**
 * The store, the cart, the order confirmation, the payment and the web shop through the app's
 * screens, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopTest extends StandInTest {

    /**
     * Builds a plain explicit intent with no extras and passes it to the two-argument start.
     */
    private <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    @Test
    public void storeHomeShowsTheMallAndItsEntriesOpenTheRushTheCategoriesAndTheCart() throws Exception {
        // The wait below polls until the store content holds five children, so the text checks run
        // only after all its sections are in.
        StoreActivity store = start(StoreActivity.class);
        final ViewGroup content = (ViewGroup) store.findViewById(R.id.store_content);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return content.getChildCount() == 5;
            }
        });
        String shown = texts(content);
        // The full shown text is the assertion message, so a failure prints what the screen held.
        assertTrue(shown, shown.contains("生鲜\n数码\n服饰\n家居\n限时抢购\n智利车厘子 1kg\n¥69\n蓝牙耳机\n")
                && shown.contains("西湖龙井 250g\n¥128\n¥158\n好评98%\n五常大米 5kg\n"));

        content.findViewById(R.id.shopping_rush_rl).performClick();
        // The rush entry must start ShoppingRushActivity; that intent is then used to start the
        // screen so its title can be read.
        assertEquals("限时抢购", texts(start(ShoppingRushActivity.class, awaitStarted(ShoppingRushActivity.class)).findViewById(R.id.title_tv)).trim());

        GridView tabs = (GridView) content.findViewById(R.id.store_tab);
        // The tab at position 1 starts the category listings.
        shadowOf(tabs).performItemClick(1);
        CategoryListingsActivity category = start(CategoryListingsActivity.class, awaitStarted(CategoryListingsActivity.class));
        // Tapping the price sort shows indicator 4 and hides indicator 1.
        category.findViewById(R.id.price_ll).performClick();
        assertEquals(View.VISIBLE, category.findViewById(R.id.indicator_4).getVisibility());
        assertEquals(View.INVISIBLE, category.findViewById(R.id.indicator_1).getVisibility());
        // The style toggle switches the listings to the list view and hides the grid.
        category.findViewById(R.id.list_style_ll).performClick();
        assertEquals(View.VISIBLE, category.findViewById(R.id.style_list_view).getVisibility());
        assertEquals(View.GONE, category.findViewById(R.id.style_grid_view).getVisibility());

        // The cart button belongs to the store activity itself, outside the content group.
        store.findViewById(R.id.shopping_cart).performClick();
        awaitStarted(ShoppingCartActivity.class);
    }

    /** Waits until the screen shows the text. */
    private static void awaitText(final Activity screen, final String text) throws Exception {
        // The whole window's text is searched, so a match can come from any view on the screen.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(screen.getWindow().getDecorView()).contains(text);
            }
        });
    }

    /** The list's row of that position, bound as the list binds it. */
    private static View row(ListView list, int position) {
        // Passing no view to reuse binds a new row on each call. A later call therefore shows the
        // adapter's data, and a change made on an earlier row's views appears only if that view's
        // listener wrote it back.
        return list.getAdapter().getView(position, null, list);
    }

    private static ViewGroup goods(ListView list, int shop) {
        // child_list holds one child per goods item of that shop's row.
        return (ViewGroup) row(list, shop).findViewById(R.id.child_list);
    }

    private static boolean checked(View goods) {
        return ((CheckBox) goods.findViewById(R.id.selected_iv)).isChecked();
    }

    private static int shopIcon(ListView list, int shop) {
        // Returns the resource id the shop's selection icon was created from, which the tests
        // compare with the selected and unselected mipmaps.
        return shadowOf(((ImageView) row(list, shop).findViewById(R.id.selected_iv_parent)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void cartSelectsGoodsShopByShopOrAllEditsThemAndSettles() throws Exception {
        ShoppingCartActivity cart = start(ShoppingCartActivity.class);
        ListView list = ((PullToRefreshListView) cart.findViewById(R.id.shopping_cart_list)).getRefreshableView();
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(4, goods(list, 0).getChildCount());
        assertEquals(3, goods(list, 2).getChildCount());

        // Checking each of shop 0's goods one by one must leave a freshly bound shop 0 row showing
        // the selected icon, while shop 1 stays unselected.
        ViewGroup first = goods(list, 0);
        for (int i = 0; i < first.getChildCount(); i++) {
            ((CheckBox) first.getChildAt(i).findViewById(R.id.selected_iv)).setChecked(true);
        }
        assertEquals(R.mipmap.selected_icon, shopIcon(list, 0));
        assertEquals(R.mipmap.unselected_icon, shopIcon(list, 1));
        // The select-all checkbox shares the goods checkbox id, so it is found from the bar that
        // holds the settle button rather than from the whole screen.
        View bar = (View) cart.findViewById(R.id.accounts_tv).getParent();
        CheckBox all = (CheckBox) bar.findViewById(R.id.selected_iv);
        // Select-all stays unchecked because the other shops' goods are not selected.
        assertFalse(all.isChecked());
        // Clicking shop 1's selection area selects its goods, including the third.
        row(list, 1).findViewById(R.id.selected_iv_parent).performClick();
        assertTrue(checked(goods(list, 1).getChildAt(2)));
        // Select-all then checks every goods item. Unchecking one of shop 2's goods must clear
        // both shop 2's icon and select-all.
        cart.findViewById(R.id.selected_all_ll).performClick();
        assertTrue(all.isChecked() && checked(goods(list, 2).getChildAt(0)));
        ((CheckBox) goods(list, 2).getChildAt(1).findViewById(R.id.selected_iv)).setChecked(false);
        assertEquals(R.mipmap.unselected_icon, shopIcon(list, 2));
        assertFalse(all.isChecked());

        // In edit mode the button reads "完成", delete replaces settle, and each goods row shows its
        // edit area. Tapping the standard area opens a dialog.
        cart.findViewById(R.id.shopping_cart_edit).performClick();
        assertEquals("完成", ((TextView) cart.findViewById(R.id.shopping_cart_edit)).getText().toString());
        assertEquals(View.VISIBLE, bar.findViewById(R.id.delete_tv).getVisibility());
        assertEquals(View.GONE, cart.findViewById(R.id.accounts_tv).getVisibility());
        View editing = goods(list, 0).getChildAt(0);
        assertEquals(View.VISIBLE, editing.findViewById(R.id.edit_ll).getVisibility());
        editing.findViewById(R.id.standard_ll).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // A second tap leaves edit mode, so the settle button is shown again for the tap further
        // down.
        cart.findViewById(R.id.shopping_cart_edit).performClick();

        // A shop's detail entry opens the store list.
        row(list, 0).findViewById(R.id.shop_detail).performClick();
        ShopListActivity shops = start(ShopListActivity.class, awaitStarted(ShopListActivity.class));
        assertEquals("门店列表\n", texts(shops.findViewById(R.id.title_tv)));
        // Settling starts the order confirmation.
        cart.findViewById(R.id.accounts_tv).performClick();
        awaitStarted(ConfirmOrderActivity.class);
        // The logged-out cart is started separately; only its title bar is checked.
        LogOutShoppingCartActivity guest = start(LogOutShoppingCartActivity.class);
        assertEquals("购物车\n编辑\n", texts((View) guest.findViewById(R.id.title_tv).getParent()));
    }

    @Test
    public void confirmOrderShowsTheGoodsTheAddressAndTheModeOfPaymentThenOpensThePayment() throws Exception {
        ConfirmOrderActivity confirm = start(ConfirmOrderActivity.class);
        RecyclerView orders = ((SlideRecycleView) confirm.findViewById(R.id.order_list)).getRefreshableView();
        // The adapter holds six items, and item 0 is the header that carries the address entry.
        assertEquals(6, orders.getAdapter().getItemCount());
        String shown = texts(confirm.getWindow().getDecorView());
        assertTrue(shown, shown.startsWith("确认订单\n") && shown.contains("支付宝支付\n推荐有支付宝账号的用户使用\n提交订单\n"));
        // The header is created and bound by hand, using the view type of position 0, so its
        // address entry can be clicked.
        RecyclerView.ViewHolder header = orders.getAdapter().createViewHolder(orders, orders.getAdapter().getItemViewType(0));
        orders.getAdapter().bindViewHolder(header, 0);
        header.itemView.findViewById(R.id.location_ll).performClick();
        ManageLocationActivity location = start(ManageLocationActivity.class, awaitStarted(ManageLocationActivity.class));
        assertEquals("地址管理\n", texts(location.findViewById(R.id.title_tv)));
        // Back on the address screen must finish it.
        location.findViewById(R.id.back_iv).performClick();
        assertTrue(location.isFinishing());

        // Submitting starts the payment screen, and the payment type block is expected to stay
        // gone there.
        confirm.findViewById(R.id.submit_tv).performClick();
        PayActivity pay = start(PayActivity.class, awaitStarted(PayActivity.class));
        assertEquals(View.GONE, pay.findViewById(R.id.ll_payment_type).getVisibility());
    }

    /** The member's order to pay, as the order list gives it. */
    private static OrderDetail orderToPay() {
        // Asks for the member's orders with the arguments 1, 10 and "all". It returns the first
        // order whose status is "f0" and fails the test with an AssertionError when there is none.
        Orders orders = (Orders) ((Response<?>) HttpFactoryTest.await(HttpFactory.getInstance().getOrders(Session.get().getUserId(), 1, 10, "all"))).body();
        for (OrderDetail o : orders.getOrders()) {
            if ("f0".equals(o.getStatus())) {
                return o;
            }
        }
        throw new AssertionError("no order to pay");
    }

    private static OrderDetail orderOnServer(String orderId) {
        // Reads the order from the backend again, so status checks see the server's state rather
        // than the listed copy.
        return (OrderDetail) ((Response<?>) HttpFactoryTest.await(HttpFactory.getInstance().getOrderDetail(Session.get().getUserId(), orderId))).body();
    }

    /** Opens the order's detail, taps its pay action and picks Alipay on the payment screen. */
    private PayActivity payFromTheOrderDetail(String orderId) throws Exception {
        // The order detail is opened by routing "orderDetails" with the orderId from a freshly set
        // up MainActivity.
        Map<String, String> options = new HashMap<>();
        options.put("orderId", orderId);
        RoutingUtil.push(Robolectric.buildActivity(MainActivity.class).setup().get(), "orderDetails", options);
        OrderDetailActivity detail = start(OrderDetailActivity.class, awaitStarted(OrderDetailActivity.class));
        // The pay action appears only once the detail has loaded, so its text is awaited first.
        awaitText(detail, "立即付款");
        ViewGroup actions = (ViewGroup) detail.findViewById(R.id.ll_order_bottom_tabs);
        // Every bottom tab is cast to TextView, and each tab reading "立即付款" is clicked.
        for (int i = 0; i < actions.getChildCount(); i++) {
            if ("立即付款".contentEquals(((TextView) actions.getChildAt(i)).getText())) {
                actions.getChildAt(i).performClick();
            }
        }
        final PayActivity pay = start(PayActivity.class, awaitStarted(PayActivity.class));
        awaitText(pay, "支付宝支付");
        assertEquals("¥ 128.00", texts(pay.findViewById(R.id.tv_amount)).trim());
        // Picking item 0 of the payment types starts the payment.
        shadowOf((ListView) pay.findViewById(R.id.lv_payment_type)).performItemClick(0);
        return pay;
    }

    @Test
    public void anOrderThatAlipayLeavesUnpaidStaysToPay() throws Exception {
        Members.signUp(server, "13711000041", "小付", "abc123");
        OrderDetail order = orderToPay();
        PayActivity pay = payFromTheOrderDetail(order.getOrderId());
        // Without PaidAlipay, the payment is expected to end with the "支付未完成" toast and leave the
        // order "待付款" on the server.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "支付未完成".equals(String.valueOf(ShadowToast.getTextOfLatestToast()));
            }
        });
        assertEquals("待付款", orderOnServer(order.getOrderId()).getStatusDisplay());
        TextView countdown = (TextView) pay.findViewById(R.id.tv_countdown);
        // 25 × 3600 × 1000 = 90,000,000 ms must be formatted as 25 hours, not as one day and one
        // hour.
        TimeUtil.formatCountdown(pay, countdown, 25 * 3600 * 1000L);
        assertEquals("a countdown past a day keeps its days in the hours", "25时00分00秒", countdown.getText().toString());
    }

    @Test
    @Config(shadows = PaidAlipay.class)
    public void anOrderThatAlipayReportsPaidIsPaidAndItsDetailIsOneTapAway() throws Exception {
        // This must be set before paying, because payV2 posts its paid report to this address.
        PaidAlipay.server = server.baseUrl();
        Members.signUp(server, "13711000042", "小钱", "abc123");
        OrderDetail order = orderToPay();
        payFromTheOrderDetail(order.getOrderId());
        PayResultActivity result = start(PayResultActivity.class, awaitStarted(PayResultActivity.class));
        awaitText(result, "支付成功");
        assertEquals("待发货", orderOnServer(order.getOrderId()).getStatusDisplay());
        assertEquals("订单详情", ((TextView) result.findViewById(R.id.bt_order_detail)).getText().toString());
        // The detail button must start OrderDetailActivity with this order's id under "order_id".
        result.findViewById(R.id.bt_order_detail).performClick();
        assertEquals(order.getOrderId(), awaitStarted(OrderDetailActivity.class).getStringExtra("order_id"));
    }

    /** The payment screen of the order, started as the order's pay action starts it. */
    private PayActivity payment(OrderDetail order) {
        // Fills the order info from the original order id, channel code and product type and
        // passes it under ORDER_INFO, skipping the detail screen.
        JsToNativeOrderInfo info = new JsToNativeOrderInfo();
        info.setOrder_no(order.getOriginalOrderId());
        info.setSource(order.getChannelCode());
        info.setType(order.getOrderProductType());
        return start(PayActivity.class, new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra(PayActivity.ORDER_INFO, info));
    }

    @Test
    public void aPaidOrderGoesStraightToItsResultAndACancelledOneIsRefused() throws Exception {
        Members.signUp(server, "13711000043", "小结", "abc123");
        // Each order with status "f1" must go straight to the result screen carrying its id. If
        // there are no such orders, the loop checks nothing.
        Orders orders = (Orders) ((Response<?>) HttpFactoryTest.await(HttpFactory.getInstance().getOrders(Session.get().getUserId(), 1, 10, "all"))).body();
        for (OrderDetail o : orders.getOrders()) {
            if ("f1".equals(o.getStatus())) {
                payment(o);
                PayResultActivity result = start(PayResultActivity.class, awaitStarted(PayResultActivity.class));
                awaitText(result, "支付成功");
                assertEquals(o.getOrderId(), result.getIntent().getStringExtra(PayResultActivity.PAY_RESULT_ORDER_ID));
            }
        }
        OrderDetail toPay = orderToPay();
        // The order is cancelled on the server first. Its payment screen must then refuse with the
        // toast and keep the payment types hidden.
        HttpFactoryTest.await(HttpFactory.getInstance().orderCancel(Session.get().getUserId(), toPay.getOrderId()));
        PayActivity pay = payment(toPay);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "订单已取消，不能支付".equals(String.valueOf(ShadowToast.getTextOfLatestToast()));
            }
        });
        assertEquals(View.GONE, pay.findViewById(R.id.ll_payment_type).getVisibility());
    }

    /** The shop screen's web view, its page loaded: the page side of the bridge is in place. */
    private static BridgeWebView page(ShopActivity shop) {
        // No page runs under Robolectric, so the client's start and finish callbacks are called by
        // hand with the last loaded URL. This lets the bridge set up its page side.
        BridgeWebView web = (BridgeWebView) shop.findViewById(R.id.bwv);
        shadowOf(web).getWebViewClient().onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        return web;
    }

    /** Posts a bridge message of the page to the app, as the page side does. */
    private static void post(BridgeWebView web, JSONObject message) throws Exception {
        // Finds the object registered under that interface name and calls its postMessage by
        // reflection, as the page script would. Idling the main looper then runs the handlers this
        // posts.
        Object nativeSide = shadowOf(web).getJavascriptInterface("WebViewJavascriptBridgeNative");
        Method post = nativeSide.getClass().getMethod("postMessage", String.class);
        post.setAccessible(true);
        post.invoke(nativeSide, message.toString());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page calls the app's handler; returns the app's answer to the page, if any. */
    private static String call(BridgeWebView web, String handler, String data) throws Exception {
        // The callbackId "cb_" plus the handler name lets the answer be told apart from other
        // scripts.
        post(web, new JSONObject().put("handlerName", handler).put("data", data).put("callbackId", "cb_" + handler));
        String js = shadowOf(web).getLastEvaluatedJavascript();
        // The argument between the first '(' and the last ')' of the last script is parsed, so for
        // f({"responseData":"a",...}) the method returns "a". It returns null when that script
        // does not name the callback.
        return js.contains("cb_" + handler) ? new JSONObject(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')'))).getString("responseData") : null;
    }

    @Test
    public void theWebShopSignsInAndItsOrderIsPaidThroughThePayHandlerAndItsOtherHandlersWork() throws Exception {
        Members.signUp(server, "13711000051", "小商", "abc123");
        Map<String, String> options = new HashMap<>();
        options.put("urlString", ConstantValues.getShopUrl());
        // The web shop is opened by routing "LSMall" with the shop URL.
        RoutingUtil.push(Robolectric.buildActivity(MainActivity.class).setup().get(), "LSMall", options);
        ShopActivity shop = start(ShopActivity.class, awaitStarted(ShopActivity.class));
        BridgeWebView web = page(shop);
        // The answer is split at commas: the second part must be the member's id, and the first is
        // the token used below.
        String[] signedIn = call(web, "getShopToken", null).split(",");
        assertEquals(Session.get().getUserId(), signedIn[1]);

        String order = PaidAlipay.post(server.baseUrl() + "gateway/mall/orders", "{\"token\":\"" + signedIn[0]
                + "\",\"address\":\"北京市朝阳区望京街10号\",\"goods\":[{\"productId\":\"g9\",\"title\":\"蓝牙耳机\",\"num\":2,\"price\":99}],\"sum\":198}");
        // requestPayment gives no immediate answer; it starts the payment screen, which must show
        // 2 × 99 as "¥ 198.00".
        assertEquals(null, call(web, "requestPayment", order));
        PayActivity pay = start(PayActivity.class, awaitStarted(PayActivity.class));
        awaitText(pay, "¥ 198.00");
        OrderDetail placed = orderToPay();
        assertEquals("蓝牙耳机", placed.getOrderProductInfos().get(0).getTitle());
        assertEquals(new JSONObject(order).getString("order_no"), placed.getOriginalOrderId());
        assertEquals(placed.getOriginalOrderId(), ((TextView) pay.findViewById(R.id.tv_sn)).getText().toString());
        // Back asks in a dialog, and its left button leaves the payment screen.
        pay.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_left).performClick();
        assertTrue(pay.isFinishing());
        // Pausing and resuming the shop must answer the pending requestPayment callback with a
        // cancel.
        screen(shop).pause().resume();
        String js = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("cb_requestPayment") && js.contains("cancel"));

        call(web, "shippingAddress", null);
        awaitStarted(AdressManageActivity.class);
        // login must start FastLoginActivity for a result with REQUEST_CODE_LOGIN, and goBack must
        // finish the shop.
        call(web, "login", null);
        ShadowActivity.IntentForResult login = shadowOf(shop).getNextStartedActivityForResult();
        assertEquals(FastLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(ShopActivity.REQUEST_CODE_LOGIN, login.requestCode);
        call(web, "goBack", null);
        assertTrue(shop.isFinishing());
    }

    @Test
    public void theReceiptsRecordOpensWithTheMembersReceiptTokenAtTheAddressThatThePageGives() throws Exception {
        Members.signUp(server, "13711000061", "小票", "abc123");
        // The shop screen is started with the title extra, and its title bar is expected to end
        // with the record entry.
        ShopActivity shop = start(ShopActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShopActivity.class).putExtra("title", "小票兑换"));
        final BridgeWebView web = page(shop);
        String title = texts(shop.findViewById(R.id.title));
        assertTrue(title, title.contains("小票兑换\n") && title.endsWith("记录\n"));
        // The record entry makes the app ask the page for "getRecordUrl"; the wait polls until
        // that script has been evaluated.
        shop.findViewById(R.id.tv_right).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(web).getLastEvaluatedJavascript().contains("getRecordUrl");
            }
        });
        String js = shadowOf(web).getLastEvaluatedJavascript();
        // The app's callbackId is taken from the script's argument, and the page answers with it
        // as responseId along with a codeUrl.
        String asked = new JSONObject(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')'))).getString("callbackId");
        post(web, new JSONObject().put("responseId", asked).put("responseData", "{\"codeUrl\":\"receipts.example\"}"));
        Intent record = awaitStarted(ShopActivity2.class);
        ReceiptData receipt = (ReceiptData) ((Response<?>) HttpFactoryTest.await(HttpFactory.getInstance().getReceiptToken(Session.get().getUserId()))).body();
        assertEquals(receipt.getToken(), record.getStringExtra("shopToken"));
        assertEquals("http://receipts.example/ticket/exchange_record.html", record.getStringExtra("URL"));
    }
}
