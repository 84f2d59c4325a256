/*
 * Cart screen with a recommendation grid. onCreate inflates the layout, then hides the search bar
 * and cart icon and shows the title and edit text. It then sets spacing on the grid inside the
 * pull-to-refresh wrapper. This class sets no adapter and no click listeners.
 */
package com.welrolio.cloud.main.shoppingcart;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cloud.lashou.widget.pulltorefresh.PullToRefreshGridView;
import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;

public class LogOutShoppingCartActivity extends BaseActivity {
    @BindView(R.id.search_ll)
    LinearLayout search_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.shopping_cart)
    ImageView shopping_cart;
    @BindView(R.id.shopping_cart_edit)
    TextView shopping_cart_edit;
    @BindView(R.id.recommend_list)
    PullToRefreshGridView recommend_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layou_log_out_shopping_cart);
        initView();
    }

    private void initView() {
        search_ll.setVisibility(View.GONE);
        title_tv.setText("购物车");
        title_tv.setVisibility(View.VISIBLE);
        shopping_cart.setVisibility(View.GONE);
        shopping_cart_edit.setVisibility(View.VISIBLE);

        // Spacing is set on the inner GridView because the pull-to-refresh wrapper is not itself a
        // GridView. The values are pixels: 10 vertical, 5 horizontal.
        GridView mGridView = recommend_list.getRefreshableView();
        mGridView.setVerticalSpacing(10);
        mGridView.setHorizontalSpacing(5);

    }
}
