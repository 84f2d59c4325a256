/*
 * Shows a store list screen. onCreate inflates the layout, then trims the shared title bar: it
 * hides the search bar, cart edit text, cart icon and menu icon and shows the title. It then
 * attaches a ShopListAdapter to the pull-to-refresh list. The view fields are filled by the
 * matching view binding.
 */
package com.welrolio.cloud.main.shoplist;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cloud.lashou.widget.pulltorefresh.PullToRefreshListView;
import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;

public class ShopListActivity extends BaseActivity {
    @BindView(R.id.shop_list)
    PullToRefreshListView shop_list;
    @BindView(R.id.search_ll)
    LinearLayout search_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.shopping_cart_edit)
    TextView shopping_cart_edit;
    @BindView(R.id.shopping_cart)
    ImageView shopping_cart;
    @BindView(R.id.muen_iv)
    ImageView muen_iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_shop_list);
        // initView and the adapter call both dereference the @BindView fields. They must therefore
        // follow setContentView; run earlier, the fields would still be null.
        initView();
        ShopListAdapter shopListAdapter = new ShopListAdapter(this);
        shop_list.setAdapter(shopListAdapter);
    }

    private void initView() {
        search_ll.setVisibility(View.GONE);
        title_tv.setText("门店列表");
        title_tv.setVisibility(View.VISIBLE);
        shopping_cart_edit.setVisibility(View.GONE);
        shopping_cart.setVisibility(View.GONE);
        muen_iv.setVisibility(View.GONE);
    }
}
