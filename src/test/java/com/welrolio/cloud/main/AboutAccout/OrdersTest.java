/*
 * Drives the account screens under Robolectric against the `server` the superclass provides, and
 * every test except `checkExpressShowsItsPage` signs up a member so that its orders start from a
 * known state. The private helpers open screens by clicking or by routing. They wait with
 * `waitFor` until asynchronous loads show their text, and they bind RecyclerView rows by hand so
 * those rows can be read and clicked. Screens are chained the way the app chains them: a click
 * records the next started intent, `start` builds that activity, and `receiveResult` hands back
 * the result that the first screen waits for. Some checks then read the order back from the
 * server, so they test what the UI actually submitted.
 */
package com.welrolio.cloud.main.AboutAccout;

import static com.welrolio.cloud.Members.awaitStarted;
import static com.welrolio.cloud.Members.texts;
import static com.welrolio.cloud.Members.type;
import static com.welrolio.cloud.main.AboutAccout.AccountTest.awaitText;
import static com.welrolio.cloud.Members.awaitToast;
import static com.welrolio.cloud.main.AboutAccout.AccountTest.myTab;
import static com.welrolio.cloud.main.StartAndHomeTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.welrolio.cloud.Members;
import com.welrolio.cloud.R;
import com.welrolio.cloud.StandInTest;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.core.HttpFactoryTest;
import com.welrolio.cloud.core.Session;
import com.welrolio.cloud.main.AboutAccout.entity.DotBeas;
import com.welrolio.cloud.main.AboutAccout.entity.OrderDetail;
import com.welrolio.cloud.main.MainActivity;
import com.welrolio.cloud.main.login.FastLoginActivity;
import com.welrolio.cloud.main.routing.RoutingUtil;
import com.welrolio.cloud.main.search.LocationSearchActivity;
import com.welrolio.cloud.main.selectphoto.SelectPhotoActivity;
import com.welrolio.cloud.utils.ActionsUtils;
import com.welrolio.cloud.utils.ConstantValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import retrofit2.Response;

/**
 * Addresses, the order list and detail with their actions, refunds and returns through the app's
 * screens, against the backend stand-in and the orders it seeds for a new member.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest extends StandInTest {

    /**
     * Throws ClassCastException if the id names a view that is not a TextView, and
     * NullPointerException if no view under root has that id.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The list's row of that adapter position, bound as the list binds it. */
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Creating and binding a holder directly gives a fresh view that is not a child of the
        // list. A row can therefore be read and clicked whether or not the list has laid it out,
        // and the adapter's own bind code still sets its texts and listeners.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The order list tab of that filter key ("all", "processing", "done") once it has loaded. */
    private static RecyclerView tab(OrderListActivity orders, final String key) throws Exception {
        // The one-element array lets the anonymous Callable pass the found list back out, because
        // it can capture only effectively final locals.
        final RecyclerView[] list = new RecyclerView[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The fragments are scanned again on every poll because the tab's fragment or its
                // pull-to-refresh view may not exist yet on earlier polls. The tab is matched by
                // its "argPosition" argument.
                for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
                    if (f instanceof OrderListFragment && key.equals(f.getArguments().getString("argPosition"))
                            && ((OrderListFragment) f).mRecycleView != null) {
                        list[0] = ((OrderListFragment) f).mRecycleView.getRefreshableView();
                    }
                }
                // An empty list counts as not yet loaded, so this helper never returns for a tab
                // whose list stays empty.
                return list[0] != null && list[0].getAdapter().getItemCount() > 0;
            }
        });
        // If more than one fragment matches, the one scanned last is returned.
        return list[0];
    }

    /** Opens the detail of the list's order whose state shows that text. */
    private static OrderDetailActivity detail(OrderListActivity orders, String state) throws Exception {
        // Only the "all" tab is searched, so any state a test looks up must appear there. The
        // first row whose state text matches is the one opened.
        RecyclerView all = tab(orders, "all");
        for (int i = 0; i < all.getAdapter().getItemCount(); i++) {
            View row = row(all, i);
            if (state.equals(((TextView) row.findViewById(R.id.order_state_tv)).getText().toString())) {
                // The click goes to layout_sub of the detached row that `row` built. Its bound
                // listener starts the detail screen, and `awaitStarted` picks up that intent.
                row.findViewById(R.id.layout_sub).performClick();
                OrderDetailActivity detail = start(OrderDetailActivity.class, awaitStarted(OrderDetailActivity.class));
                // Waiting for the state text makes sure the detail has loaded before the caller
                // reads or clicks it.
                awaitText(detail, state);
                return detail;
            }
        }
        throw new AssertionError("no order " + state);
    }

    /** Clicks a view whose listener ButterKnife bound: it takes one click a main loop turn. */
    private static void tap(View view) {
        view.performClick();
        // Idling runs every task the click posted to the main looper before the caller's next
        // step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the button with that text under the view. */
    private static void click(View root, String text) {
        View button = find(root, text);
        // The assertion message is the text that was searched for. The check fails when no shown
        // view under root carries that text.
        assertTrue(text, button != null);
        button.performClick();
    }

    private static View find(View view, String text) {
        // `isShown` also rules out views whose ancestors are hidden. `contentEquals` compares
        // against any CharSequence, so styled text matches too.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            // When the label's parent has a click listener, the parent is returned instead, so
            // that a button made of a layout with a text child gets the click on its layout.
            return view.getParent() instanceof ViewGroup && ((View) view.getParent()).hasOnClickListeners() ? (View) view.getParent() : view;
        }
        // The search is depth-first in child order and returns the first match.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Follows a route, as a push message or a web page leads there, from the home. */
    private static <T extends Activity> T route(Class<T> type, String action, String option, String value) throws Exception {
        Map<String, String> options = new HashMap<>();
        options.put(option, value);
        // A freshly set-up MainActivity is the activity the route starts from. The single option
        // carries the order id or tab index that the route action needs.
        RoutingUtil.push(Robolectric.buildActivity(MainActivity.class).setup().get(), action, options);
        // `awaitStarted` yields the intent the route started, and `start` builds the activity from
        // that intent.
        return start(type, awaitStarted(type));
    }

    private static OrderListActivity orderList(int defaultIndex) throws Exception {
        // The index goes in as a string because route options are strings. For example,
        // `orderList(1)` opens the list on its second page, which the tab test checks through the
        // ViewPager.
        return route(OrderListActivity.class, "orderList", "defaultIndex", String.valueOf(defaultIndex));
    }

    private static OrderDetail orderOnServer(String orderId) {
        // Fetches the order for the logged-in member directly, without the UI, and blocks until it
        // arrives. The cast assumes a Retrofit Response whose body is an OrderDetail, and `body()`
        // is null for an error status.
        return (OrderDetail) ((Response<?>) HttpFactoryTest.await(HttpFactory.getInstance().getOrderDetail(Session.get().getUserId(), orderId))).body();
    }

    private static String picture() throws Exception {
        File picked = File.createTempFile("picked", ".png");
        // A real 30×30 PNG is written so that any code decoding the picked path reads a valid
        // image.
        ImageIO.write(new BufferedImage(30, 30, BufferedImage.TYPE_INT_RGB), "png", picked);
        return picked.getPath();
    }

    @Test
    public void addressesAreAddedEditedMadeDefaultAndDeleted() throws Exception {
        Members.signUp(server, "13709000001", "小地", "abc123");
        final AdressManageActivity manage = Robolectric.buildActivity(AdressManageActivity.class).setup().get();
        // Location permission is granted before the first add screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ConstantValues.PERMISSION_LOCATION);
        for (String[] address : new String[][]{{"张三", "13800138000", "望京街10号"}, {"李四", "15900000000", "大望路1号"}}) {
            manage.findViewById(R.id.rl_add_newaddress_btn).performClick();
            // The add button starts ControlAddressActivity for a result. The recorded request is
            // both built into a real activity and used later to answer with `receiveResult`.
            ShadowActivity.IntentForResult add = shadowOf(manage).getNextStartedActivityForResult();
            final ControlAddressActivity control = start(ControlAddressActivity.class, add.intent);
            // Saving the empty form must stop at the contact check, which shows that toast.
            control.findViewById(R.id.tv_right).performClick();
            awaitToast("联系人不能为空");
            type(control, R.id.address_name, address[0]);
            type(control, R.id.address_phone, address[1]);
            type(control, R.id.address_address, address[2]);
            // Only the first address taps the first tag row in rv_favor.
            if (address[0].equals("张三")) {
                row((RecyclerView) control.findViewById(R.id.rv_favor), 0).findViewById(R.id.tv_favor).performClick();
            }
            control.findViewById(R.id.click_to_map).performClick();
            ShadowActivity.IntentForResult map = shadowOf(control).getNextStartedActivityForResult();
            assertEquals(LocationSearchActivity.class.getName(), map.intent.getComponent().getClassName());
            // LocationSearchActivity never runs. Its result is faked with an "address" extra, as
            // that screen would return.
            shadowOf(control).receiveResult(map.intent, Activity.RESULT_OK, new Intent().putExtra("address", "北京市朝阳区"));
            control.findViewById(R.id.tv_right).performClick();
            // The save is asynchronous: the screen stays open until the reply comes, then sets
            // result code 131 and finishes.
            assertFalse(control.isFinishing());
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return shadowOf(control).getResultCode() == 131;
                }
            });
            assertTrue(control.isFinishing());
            // Robolectric does not deliver results back by itself, so the code is handed to the
            // manage screen by hand, which then reloads and shows the new contact.
            shadowOf(manage).receiveResult(add.intent, 131, null);
            awaitText(manage, address[0]);
        }

        // The list ends up with four entries (the later wait checks `resultList.size() == 4`), and
        // the second address added sits at position 3.
        final ListView list = (ListView) manage.findViewById(R.id.mList);
        assertEquals("家", text(list.getAdapter().getView(0, null, list), R.id.tv_address_name));
        assertEquals("其他", text(list.getAdapter().getView(2, null, list), R.id.tv_address_name));
        View li = list.getAdapter().getView(3, null, list);
        assertEquals("李四", text(li, R.id.address_title));
        li.findViewById(R.id.iv_change_ads).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(manage).getNextStartedActivityForResult();
        final ControlAddressActivity control = start(ControlAddressActivity.class, edit.intent);
        type(control, R.id.address_phone, "18600000000");
        control.findViewById(R.id.tv_right).performClick();
        assertFalse(control.isFinishing());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // An edit sets result code 33, where an add sets 131. The code is passed on to the
                // manage screen in the same way.
                return shadowOf(control).getResultCode() == 33;
            }
        });
        assertTrue(control.isFinishing());
        shadowOf(manage).receiveResult(edit.intent, 33, null);
        awaitText(manage, "18600000000");

        // Position 1 starts as the default. Setting position 3 as default must move the label, and
        // the wait re-reads both rows because the list reloads after the toast.
        assertEquals("默认地址", text(list.getAdapter().getView(1, null, list), R.id.tv_default_address));
        list.getAdapter().getView(3, null, list).findViewById(R.id.tv_default_address).performClick();
        awaitToast("设置成功");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return manage.resultList.size() == 4 && "设为默认".equals(text(list.getAdapter().getView(1, null, list), R.id.tv_default_address))
                        && "默认地址".equals(text(list.getAdapter().getView(3, null, list), R.id.tv_default_address));
            }
        });

        list.getAdapter().getView(1, null, list).findViewById(R.id.iv_delete_ads).performClick();
        // The delete button opens the popup `menuWindow`, and its btn_pick_photo button confirms
        // the deletion.
        manage.menuWindow.getContentView().findViewById(R.id.btn_pick_photo).performClick();
        awaitToast("删除成功");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Position 1 here holds the first address added, so its contact name must vanish
                // from the screen.
                return !texts(manage.getWindow().getDecorView()).contains("张三");
            }
        });
    }

    @Test
    public void orderTabsListTheirOrdersAndAgreeWithTheMyTabsCounts() throws Exception {
        Members.signUp(server, "13709000011", "小单", "abc123");
        final MainActivity main = myTab();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The badges load asynchronously. The 4 processing orders and 1 unevaluated order
                // are checked again against the tabs below.
                return "4".equals(text(main.findViewById(R.id.mine_scroll), R.id.tv_dot_process));
            }
        });
        assertEquals("1", text(main.findViewById(R.id.mine_scroll), R.id.tv_dot_unevaluation));
        main.findViewById(R.id.rl_myorder).performClick();
        Intent all = shadowOf(main).getNextStartedActivity();
        // The list is started with the counts behind the badges, and the total of 5 matches the
        // all tab: 4 processing plus 1 done.
        assertEquals("5", ((DotBeas.DotBea) all.getSerializableExtra(OrderListActivity.ORDER_COUNT)).getTotalCount());
        OrderListActivity orders = start(OrderListActivity.class, all);
        assertEquals(5, tab(orders, "all").getAdapter().getItemCount());
        RecyclerView processing = tab(orders, "processing");
        assertEquals(4, processing.getAdapter().getItemCount());
        RecyclerView done = tab(orders, "done");
        assertEquals(1, done.getAdapter().getItemCount());
        assertEquals("交易完成", text(row(done, 0), R.id.order_state_tv));
        // The price is shown with a space after the currency sign and two decimals.
        assertEquals("¥ 73.00", text(row(done, 0), R.id.total_price_tv));

        main.findViewById(R.id.rl_evaluation_order).performClick();
        // The evaluation shortcut opens the list with ORDER_TYPE 2. Only its intent is read; the
        // activity is not started.
        assertEquals(2, shadowOf(main).getNextStartedActivity().getIntExtra(OrderListActivity.ORDER_TYPE, -1));
        // The list is reached through the route this time, and index 1 must select the second
        // page, which is the processing tab.
        OrderListActivity routed = orderList(1);
        assertEquals(1, ((ViewPager) routed.findViewById(R.id.viewPager_tab)).getCurrentItem());
        assertEquals(4, tab(routed, "processing").getAdapter().getItemCount());
    }

    @Test
    public void aGuestsMyOrdersOpensAllOrdersAfterLoggingIn() throws Exception {
        // No member is signed up here, so tapping "my orders" must ask for a login first.
        MainActivity main = myTab();
        main.findViewById(R.id.rl_myorder).performClick();
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(FastLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // Signing up before the login result is delivered means the session has a member when the
        // result arrives, so the tap goes on to open the order list.
        Members.signUp(server, "13709000015", "小客", "abc123");
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
        Intent orders = awaitStarted(OrderListActivity.class);
        // The all-orders entry uses ORDER_TYPE 0, and the list opens on its first page.
        assertEquals(0, orders.getIntExtra(OrderListActivity.ORDER_TYPE, -1));
        assertEquals(0, ((ViewPager) start(OrderListActivity.class, orders).findViewById(R.id.viewPager_tab)).getCurrentItem());
    }

    @Test
    public void orderDetailShowsGoodsAndAddressAndItsActionsChangeTheOrder() throws Exception {
        Members.signUp(server, "13709000021", "小详", "abc123");
        OrderListActivity orders = orderList(0);
        OrderDetailActivity shipped = detail(orders, "待收货");
        String shown = texts(shipped.getWindow().getDecorView());
        assertTrue(shown, shown.contains("西湖龙井 250g") && shown.contains("白瓷茶杯") && shown.contains("茶语小铺")
                && shown.contains("收货人：小详") && shown.contains("13709000021") && shown.contains("收货地址：北京市朝阳区望京街10号"));
        // The invoice block is hidden for this order.
        assertEquals(View.GONE, shipped.findViewById(R.id.invoice_ll).getVisibility());
        click(shipped.findViewById(R.id.ll_order_bottom_tabs), "确认收货");
        // Each bottom action asks for confirmation in a dialog, and dialog_btn_right confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_right).performClick();
        awaitText(shipped, "交易完成");
        click(shipped.findViewById(R.id.ll_order_bottom_tabs), "删除订单");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_right).performClick();
        // Deleting the order closes its detail screen.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shipped.isFinishing();
            }
        });

        RecyclerView all = tab(orders, "all");
        String toPayId = null;
        for (int i = 0; i < all.getAdapter().getItemCount(); i++) {
            // The id is taken from the adapter item at the matching position. If several rows
            // match, the last one wins; if none match, the id stays null.
            toPayId = "待付款".equals(text(row(all, i), R.id.order_state_tv)) ? ((OrderListFragment.OrderAdapter) all.getAdapter()).getItem(i).getOrderId() : toPayId;
        }
        // The unpaid order is opened by id through the route, as a push message would open it.
        OrderDetailActivity toPay = route(OrderDetailActivity.class, "orderDetails", "orderId", toPayId);
        awaitText(toPay, "待付款");
        click(toPay.findViewById(R.id.ll_order_bottom_tabs), "取消订单");
        // Cancelling needs no dialog here. The state text changes once the server replies.
        awaitText(toPay, "已取消");

        // A newly routed list shows four rows: of the five orders, one was deleted, and the
        // cancelled one is listed as "已取消". The loop adds a space after each state, so the
        // expected string ends with one.
        all = tab(orderList(0), "all");
        StringBuilder listed = new StringBuilder();
        for (int i = 0; i < all.getAdapter().getItemCount(); i++) {
            listed.append(text(row(all, i), R.id.order_state_tv)).append(' ');
        }
        assertEquals("退款中 交易完成 待发货 已取消 ", listed.toString());
    }

    @Test
    public void refundIsAppliedWithAReasonAndAnImageAndItsDetailShowsTheFlow() throws Exception {
        Members.signUp(server, "13709000031", "小退", "abc123");
        OrderDetailActivity paid = detail(orderList(0), "待发货");
        click(paid.findViewById(R.id.child_item), "申请退款");
        final RefundOrderActivity refund = start(RefundOrderActivity.class, awaitStarted(RefundOrderActivity.class));
        // The cap text appears once the refund screen has loaded. It matches the ¥ 59.90 that the
        // state screen shows later.
        awaitText(refund, "最多59.9元");
        awaitText(refund, "商家处理");
        assertEquals("不想要了", text(refund.findViewById(R.id.layout_edit_ifo), R.id.tv_reason_back));

        // This permission is granted before the image grid is tapped, so the tap goes straight to
        // the photo picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ConstantValues.PERMISSION_COMMENT);
        GridView images = (GridView) refund.findViewById(R.id.layout_edit_ifo).findViewById(R.id.image_grid);
        // With no images picked yet, cell 0 opens the picker. The second pick uses the grid's last
        // cell.
        images.getAdapter().getView(0, null, images).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(refund).getNextStartedActivityForResult();
        assertEquals(SelectPhotoActivity.class.getName(), picker.intent.getComponent().getClassName());
        // SelectPhotoActivity never runs. Its result carries the picked paths as a String array
        // under "mImgUrl".
        shadowOf(refund).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("mImgUrl", new String[]{picture()}));
        // a second pick adds its image to the first
        images.getAdapter().getView(images.getAdapter().getCount() - 1, null, images).performClick();
        picker = shadowOf(refund).getNextStartedActivityForResult();
        shadowOf(refund).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("mImgUrl", new String[]{picture()}));
        // The reason picker is opened and confirmed without a change, so the reason stays the
        // preselected one checked above.
        tap(refund.findViewById(R.id.layout_reason_back));
        tap(refund.findViewById(R.id.conform));
        // The counter uses a full-width slash, and it reads zero before any text is typed.
        assertEquals("0／100", text(refund.getWindow().getDecorView(), R.id.edit_count));
        type(refund, R.id.et_edit_text, "买多了");
        tap(refund.findViewById(R.id.conform_apply));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll moves the main looper 500 ms ahead, so tasks posted to it with a delay
                // can run before the check for finishing.
                ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
                return refund.isFinishing();
            }
        });

        // The order id comes from the detail's intent extra. The checks that follow read what the
        // server stored.
        OrderDetail applied = orderOnServer(paid.getIntent().getStringExtra(ActionsUtils.ORDER_ID));
        assertEquals("退款中", applied.getStatusDisplay());
        assertEquals("不想要了", applied.getOrderRefundInfo().getReason());
        assertTrue(applied.getOrderRefundInfo().getInfo().contains("买多了"));
        String sent = applied.getOrderRefundInfo().getImage();
        // This counts occurrences of the image URL prefix. With limit -1, split keeps trailing
        // empty parts, so a string holding the prefix twice splits into 3 parts, giving 2. Both
        // picked images must therefore have been sent.
        assertEquals(sent, 2, sent.split(server.baseUrl() + "images/", -1).length - 1);

        OrderDetailActivity refunding = route(OrderDetailActivity.class, "orderDetails", "orderId", applied.getOrderId());
        awaitText(refunding, "退款中");
        // On an order being refunded, the "退款中" action opens the refund screen in its state view
        // instead of the form.
        click(refunding.findViewById(R.id.child_item), "退款中");
        RefundOrderActivity state = start(RefundOrderActivity.class, awaitStarted(RefundOrderActivity.class));
        awaitText(state, "买多了");
        assertEquals("¥ 59.90", text(state.findViewById(R.id.layout_edit_ifo_done), R.id.tv_refund_money));
        assertEquals(View.VISIBLE, state.findViewById(R.id.schedule_ll).getVisibility());

        // The refund detail is built directly from an ORDER_ID extra, without a click. Its info_ll
        // must hold five entries.
        RefundOrderDetailActivity detail = Robolectric.buildActivity(RefundOrderDetailActivity.class,
                new Intent().putExtra(ActionsUtils.ORDER_ID, applied.getOrderId())).setup().get();
        assertEquals(5, ((ViewGroup) detail.findViewById(R.id.info_ll)).getChildCount());
        assertTrue(texts(detail.findViewById(R.id.info_ll)).contains("申请退款原因"));
    }

    @Test
    public void returnedGoodsAreSentBackByAnExpressThatTheReturnShows() throws Exception {
        Members.signUp(server, "13709000041", "小还", "abc123");
        OrderDetailActivity received = detail(orderList(0), "交易完成");
        click(received.findViewById(R.id.child_item), "申请退货");
        final RefundOrderActivity apply = start(RefundOrderActivity.class, awaitStarted(RefundOrderActivity.class));
        // The cap matches the ¥ 73.00 total that the tab test shows for the completed order. The
        // form is submitted with its defaults.
        awaitText(apply, "最多73.0元");
        apply.findViewById(R.id.conform_apply).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return apply.isFinishing();
            }
        });

        // Each stage opens a newly routed list and finds the order by its new state text.
        OrderDetailActivity returning = detail(orderList(0), "退货中");
        click(returning.findViewById(R.id.child_item), "寄回商品");
        final RefundOrderActivity express = start(RefundOrderActivity.class, awaitStarted(RefundOrderActivity.class));
        awaitText(express, "顺丰速运");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // This waits until the return's id has loaded, shown as starting with "R", before
                // the tracking number is typed and submitted.
                return text(express.findViewById(R.id.layout_edit_ifo_done), R.id.tv_refund_id).startsWith("R");
            }
        });
        type(express, R.id.tv_kuai_di_id, "SF1000");
        express.findViewById(R.id.conform_apply).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return express.isFinishing();
            }
        });

        OrderDetailActivity sent = detail(orderList(0), "待商家收货");
        click(sent.findViewById(R.id.child_item), "待商家收货");
        RefundOrderActivity state = start(RefundOrderActivity.class, awaitStarted(RefundOrderActivity.class));
        // The state screen must show the tracking number that was submitted, along with the
        // express company picked before.
        awaitText(state, "SF1000");
        assertEquals("顺丰速运", text(state.findViewById(R.id.layout_refund_kuai_di_done), R.id.tv_kuai_di_name_done));
    }

    @Test
    public void checkExpressShowsItsPage() {
        // No member is needed, and any ORDER_ID value is enough for the page to set its title.
        CheckExpressActivity express = Robolectric.buildActivity(CheckExpressActivity.class,
                new Intent().putExtra(ActionsUtils.ORDER_ID, "any")).setup().get();
        assertEquals("查看物流", text(express.getWindow().getDecorView(), R.id.tv_titile));
    }
}
