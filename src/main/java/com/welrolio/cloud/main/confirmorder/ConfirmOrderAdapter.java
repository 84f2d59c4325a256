/*
 * Fills each order row for ConfirmOrderActivity's list with one goods view and four detail lines.
 * Rows are rebuilt from scratch on every convert call, and the row's item value is not read.
 */
package com.welrolio.cloud.main.confirmorder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cloud.lashou.widget.recycle.SlideRecycleViewAdapter;
import com.cloud.lashou.widget.recycle.SlideViewHolder;
import com.welrolio.cloud.R;

import java.util.List;

public class ConfirmOrderAdapter extends SlideRecycleViewAdapter {
    /**
     * Kept for inflating the goods and detail views inside convert.
     */
    private Context context;
    /**
     * Protected, so only this package and subclasses can create it. ConfirmOrderActivity is in the
     * same package.
     */
    protected ConfirmOrderAdapter(Context mContext, List mDatas, int mItemLayoutId) {
        super(mContext, mDatas, mItemLayoutId);
        context = mContext;
    }

    @Override
    public void convert(SlideViewHolder holder, Object item) {
        LinearLayout goods_ll = (LinearLayout) holder.findViewById(R.id.goods_ll);
        // A recycled holder still holds the views added on its last bind. Clearing first keeps
        // each row at one goods view and four detail lines instead of letting them pile up.
        goods_ll.removeAllViews();
        View view = View.inflate(context,R.layout.goods_item,null);
        goods_ll.addView(view);

        LinearLayout details_ll = (LinearLayout) holder.findViewById(R.id.details_ll);
        details_ll.removeAllViews();
        // Detail line i=2 shows the message block instead of the charges block. Line i=3 uses the
        // long separator. Trace: i=0 and i=1 get charges with the short line, i=2 gets message
        // with the short line, and i=3 gets charges with the long line.
        for (int i = 0; i < 4; i++) {
            View goods_details = View.inflate(context,R.layout.goods_details_item,null);
            RelativeLayout charges_ll = (RelativeLayout) goods_details.findViewById(R.id.charges_ll);
            LinearLayout message_ll = (LinearLayout) goods_details.findViewById(R.id.message_ll);
            View line_long = goods_details.findViewById(R.id.line_long);
            View line = goods_details.findViewById(R.id.line);
            if (i == 2) {
                charges_ll.setVisibility(View.GONE);
                message_ll.setVisibility(View.VISIBLE);
            } else {
                charges_ll.setVisibility(View.VISIBLE);
                message_ll.setVisibility(View.GONE);
            }
            if (i == 3) {
                line.setVisibility(View.GONE);
                line_long.setVisibility(View.VISIBLE);
            } else {
                line.setVisibility(View.VISIBLE);
                line_long.setVisibility(View.GONE);
            }
            details_ll.addView(goods_details);
        }
    }
}
