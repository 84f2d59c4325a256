/*
 * Adapts a list of payment channels to ListView rows, each showing the channel's title,
 * description and an icon picked from its id. Each row comes from ListViewViewHolder using the row
 * layout and the given convertView.
 */
package com.welrolio.cloud.main.pay;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrolio.cloud.R;
import com.welrolio.cloud.main.pay.entity.PayChannel;
import com.welrolio.cloud.utils.ListViewBaseAdapter;
import com.welrolio.cloud.utils.ListViewViewHolder;

import java.util.List;

/**
 * <功能描述> 支付渠道
 *
 */
public class PaymentListAdapter extends ListViewBaseAdapter<PayChannel> {

    public PaymentListAdapter(Context context, List<PayChannel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewViewHolder holder = ListViewViewHolder.getViewHolder(context, convertView, parent, R.layout.layout_mode_of_payment, position);
        TextView title = holder.getView(R.id.tv_title);
        TextView subTitle = holder.getView(R.id.tv_sub_title);
        ImageView iv = holder.getView(R.id.iv);
        PayChannel payChannel = list.get(position);
        // A null entry leaves the row's texts and icon untouched.
        if (payChannel != null) {
            title.setText(payChannel.getTitle());
            subTitle.setText(payChannel.getDesc());
            iv.setImageResource(getResid(payChannel.getId()));
        }
        return holder.getConverView();
    }

    /**
     * Maps "alipay" and "weichat" to their icons; any other id, including null, returns 0, so no
     * matching icon is set.
     */
    private int getResid(String id) {
        int resId = 0;
        if ("alipay".equals(id)) {
            resId = R.mipmap.ali_pay_icon;
        } else if ("weichat".equals(id)) {
            resId = R.mipmap.wechat_icon;
        }
        return resId;
    }
}
