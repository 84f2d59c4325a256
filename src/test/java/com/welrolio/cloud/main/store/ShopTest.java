package com.welrolio.cloud.main.store;

import static com.welrolio.cloud.Members.awaitStarted;
import static com.welrolio.cloud.Members.texts;
import static com.welrolio.cloud.main.StartAndHomeTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.welrolio.cloud.Members;
import com.welrolio.cloud.R;
import com.welrolio.cloud.main.categorylistings.CategoryListingsActivity;
import com.welrolio.cloud.main.shoppingcart.ShoppingCartActivity;
import com.welrolio.cloud.main.shoppingrush.ShoppingRushActivity;
import com.welrolio.cloud.utils.ConstantValues;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stub.server.BackendServer;

/**
 * The store, the cart, the order confirmation, the payment and the web shop through the app's
 * screens, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    private BackendServer server;
    /** The screens that open() started; destroyed after each test, as their timers would outlive it. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        Members.reset();
        server = BackendServer.start(0);
        ConstantValues.changeEnvironment(server.baseUrl(), null);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
        server.stop();
        Members.reset();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return screen.get();
    }

    private <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    @Test
    public void storeHomeShowsTheMallAndItsEntriesOpenTheRushTheCategoriesAndTheCart() throws Exception {
        StoreActivity store = open(StoreActivity.class);
        final ViewGroup content = (ViewGroup) store.findViewById(R.id.store_content);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return content.getChildCount() == 5;
            }
        });
        String shown = texts(content);
        assertTrue(shown, shown.contains("生鲜\n数码\n服饰\n家居\n限时抢购\n智利车厘子 1kg\n¥69\n蓝牙耳机\n")
                && shown.contains("西湖龙井 250g\n¥128\n¥158\n好评98%\n五常大米 5kg\n"));

        content.findViewById(R.id.shopping_rush_rl).performClick();
        assertEquals("限时抢购", texts(open(ShoppingRushActivity.class, awaitStarted(ShoppingRushActivity.class)).findViewById(R.id.title_tv)).trim());

        GridView tabs = (GridView) content.findViewById(R.id.store_tab);
        shadowOf(tabs).performItemClick(1);
        CategoryListingsActivity category = open(CategoryListingsActivity.class, awaitStarted(CategoryListingsActivity.class));
        category.findViewById(R.id.price_ll).performClick();
        assertEquals(View.VISIBLE, category.findViewById(R.id.indicator_4).getVisibility());
        assertEquals(View.INVISIBLE, category.findViewById(R.id.indicator_1).getVisibility());
        category.findViewById(R.id.list_style_ll).performClick();
        assertEquals(View.VISIBLE, category.findViewById(R.id.style_list_view).getVisibility());
        assertEquals(View.GONE, category.findViewById(R.id.style_grid_view).getVisibility());

        store.findViewById(R.id.shopping_cart).performClick();
        awaitStarted(ShoppingCartActivity.class);
    }
}
