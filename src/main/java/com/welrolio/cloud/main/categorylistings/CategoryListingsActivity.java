/*
 * Drives a category listing screen with four sort tabs and a switch between a two-column grid and
 * a single-column list of the same items. onCreate sets the layout, then wires the click
 * listeners, then prepares both pull-to-refresh views and their adapters. The screen starts in
 * grid mode. A tab click moves the one visible underline indicator to that tab. The style button
 * swaps which view is shown, and styleFlag records the current mode. The bound view fields must
 * already be filled when initClick and initList run, because both call methods on them.
 */
package com.welrolio.cloud.main.categorylistings;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.cloud.lashou.widget.pulltorefresh.PullToRefreshGridView;
import com.cloud.lashou.widget.pulltorefresh.PullToRefreshListView;
import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;

public class CategoryListingsActivity extends BaseActivity {

    @BindView(R.id.synthesize_ll)
    LinearLayout synthesize_ll;
    @BindView(R.id.sales_volume_ll)
    LinearLayout sales_volume_ll;
    @BindView(R.id.new_product_ll)
    LinearLayout new_product_ll;
    @BindView(R.id.price_ll)
    LinearLayout price_ll;
    @BindView(R.id.list_style_ll)
    LinearLayout list_style_ll;
    @BindView(R.id.indicator_1)
    View indicator_1;
    @BindView(R.id.indicator_2)
    View indicator_2;
    @BindView(R.id.indicator_3)
    View indicator_3;
    @BindView(R.id.indicator_4)
    View indicator_4;
    @BindView(R.id.style_list_view)
    PullToRefreshListView style_list_view;
    @BindView(R.id.style_grid_view)
    PullToRefreshGridView style_grid_view;

    /**
     * True while the grid is shown and the list is GONE, which matches the state initList sets up.
     * Each setListStyle call inverts it together with the two visibilities.
     */
    private boolean styleFlag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_category_listings);
        // The layout must be inflated before this call, because initClick and initList dereference
        // views from it.
        initClick();
        initList();
    }

    //初始化 刷新 View
    private void initList() {
        // The grid is visible and the list hidden at start, which agrees with styleFlag's initial
        // value of true.
        style_list_view.setVisibility(View.GONE);
        GridView gridView = style_grid_view.getRefreshableView();
        gridView.setNumColumns(2);
        // GridView spacing values are pixels, so the gaps change physical size with screen
        // density.
        gridView.setHorizontalSpacing(15);
        gridView.setVerticalSpacing(10);
        CategoryGridAdapter categorygridAdapter = new CategoryGridAdapter(this);
        style_grid_view.setAdapter(categorygridAdapter);

        // Both adapters are attached up front, so switching styles only changes visibility and
        // never rebuilds an adapter.
        CategoryListAdapter categoryListAdapter = new CategoryListAdapter(this);
        style_list_view.setAdapter(categoryListAdapter);
    }

    //设置点击事件
    private void initClick() {
        synthesize_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tabs are numbered 1 to 4 from left to right in the order they are wired here,
                // and setIndicator's cases use the same numbering.
                setIndicator(1);
            }
        });
        sales_volume_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setIndicator(2);
            }
        });
        new_product_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setIndicator(3);
            }
        });
        price_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setIndicator(4);
            }
        });
        list_style_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setListStyle();
            }
        });
    }

    //设置 切换 list和grid
    private void setListStyle() {
        // A worked case: on the first tap the flag is true, so the list becomes visible, the grid
        // becomes GONE and the flag becomes false. A second tap restores the grid.
        if (styleFlag) {
            style_list_view.setVisibility(View.VISIBLE);
            style_grid_view.setVisibility(View.GONE);
            styleFlag = false;
        } else {
            style_list_view.setVisibility(View.GONE);
            style_grid_view.setVisibility(View.VISIBLE);
            styleFlag = true;
        }

    }

    //设置 指示符
    private void setIndicator(int position) {
        // Unselected indicators become INVISIBLE rather than GONE, so they keep their space and
        // the tab row does not shift. A position outside 1 to 4 matches no case and leaves every
        // indicator as it was.
        switch (position) {
            case 1:
                indicator_1.setVisibility(View.VISIBLE);
                indicator_2.setVisibility(View.INVISIBLE);
                indicator_3.setVisibility(View.INVISIBLE);
                indicator_4.setVisibility(View.INVISIBLE);
                break;
            case 2:
                indicator_1.setVisibility(View.INVISIBLE);
                indicator_2.setVisibility(View.VISIBLE);
                indicator_3.setVisibility(View.INVISIBLE);
                indicator_4.setVisibility(View.INVISIBLE);
                break;
            case 3:
                indicator_1.setVisibility(View.INVISIBLE);
                indicator_2.setVisibility(View.INVISIBLE);
                indicator_3.setVisibility(View.VISIBLE);
                indicator_4.setVisibility(View.INVISIBLE);
                break;
            case 4:
                indicator_1.setVisibility(View.INVISIBLE);
                indicator_2.setVisibility(View.INVISIBLE);
                indicator_3.setVisibility(View.INVISIBLE);
                indicator_4.setVisibility(View.VISIBLE);
                break;
        }
    }
}
