/*
 * Shows the order confirmation screen: a title bar with only the title left visible, a list of
 * order rows headed by an address header, and a submit button. onCreate sets the layout and then
 * calls initView, which builds the adapter, attaches the header and wires the clicks. The header's
 * address row opens ManageLocationActivity, and the submit button opens PayActivity. Neither
 * passes any extras.
 */
package com.welrolio.cloud.main.confirmorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cloud.lashou.widget.pulltorefresh.PullToRefreshBase;
import com.cloud.lashou.widget.recycle.SlideRecycleView;
import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;
import com.welrolio.cloud.main.managelocation.ManageLocationActivity;
import com.welrolio.cloud.main.pay.PayActivity;

import java.util.ArrayList;

public class ConfirmOrderActivity extends BaseActivity{
    @BindView(R.id.order_list)
    SlideRecycleView order_list;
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
    @BindView(R.id.submit_tv)
    TextView submit_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_confirm_order);
        initView();
    }

    private void initView() {
        // The adapter receives five strings, "0" through "4", so the list renders five order rows
        // below the header.
        ArrayList<String> arr = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            arr.add(i+"");
        }
        // Hides the search box, cart edit text, cart icon and menu icon of the shared title bar,
        // leaving only the title text.
        search_ll.setVisibility(View.GONE);
        title_tv.setText("确认订单");
        title_tv.setVisibility(View.VISIBLE);
        shopping_cart_edit.setVisibility(View.GONE);
        shopping_cart.setVisibility(View.GONE);
        muen_iv.setVisibility(View.GONE);
        order_list.onLoadComplete(true);
        order_list.setMode(PullToRefreshBase.Mode.BOTH);
        order_list.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        // Row layout R.layout.confirm_order_item is handed to the adapter, which fills each row in
        // ConfirmOrderAdapter.convert.
        ConfirmOrderAdapter transactionAdapter = new ConfirmOrderAdapter(this,arr,R.layout.confirm_order_item);
        // The header is attached before the adapter is set on the list, so the first layout pass
        // already includes it.
        transactionAdapter.addHeaderView(headerView());
        order_list.getRefreshableView().setAdapter(transactionAdapter);
        submit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ConfirmOrderActivity.this,PayActivity.class));
            }
        });
    }

    /**
     * Inflates the header without a parent, which leaves the adapter to place it. Its address row
     * opens ManageLocationActivity, and the returned view is used once, as the list header.
     */
    private View headerView() {
        View view = View.inflate(this,R.layout.confirm_order_header,null);
        LinearLayout location_ll = (LinearLayout) view.findViewById(R.id.location_ll);
        location_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ConfirmOrderActivity.this, ManageLocationActivity.class));
            }
        });
        return view;
    }
}
