/*
 * Shows the limited-time sale screen. After the layout is set, it adjusts the ButterKnife-bound
 * views: it hides the search bar, shows the title "限时抢购", and attaches a ShoppingRushAdapter to
 * the pull-to-refresh list.
 */
package com.welrolio.cloud.main.shoppingrush;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cloud.lashou.widget.pulltorefresh.PullToRefreshListView;
import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;

public class ShoppingRushActivity extends BaseActivity {
    @BindView(R.id.search_ll)
    LinearLayout search_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.shopping_rush_list)
    PullToRefreshListView shopping_rush_list;
    private static final String[] CHANNELS = new String[]{"20:00\n抢购中", "20:00\n抢购中", "20:00\n抢购中",
            "20:00\n抢购中", "20:00\n抢购中", "20:00\n抢购中", "20:00\n抢购中","20:00\n抢购中","20:00\n抢购中"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView works on views from this layout, so the layout must be set first.
        setContentView(R.layout.layout_shopping_rush);
        initView();
    }

    private void initView() {
        search_ll.setVisibility(View.GONE);
        title_tv.setText("限时抢购");
        title_tv.setVisibility(View.VISIBLE);
        ShoppingRushAdapter shoppingRushAdapter = new ShoppingRushAdapter(this);
        shopping_rush_list.setAdapter(shoppingRushAdapter);
    }
}
