/*
 * Inflates and binds the header rows of a channel grid. createViewHolder inflates the header
 * layout into a holder that caches its title, spacer, divider and container views, and
 * bindViewHolder fills them from one ServantInfo. A title equal to the sentinel string blanks the
 * title and hides the divider, and the spacer is hidden only for the row at position 0. A tap
 * anywhere in the container goes to the shared ChannelAdapter.ChannelItemClickListener with that
 * row's data and position.
 */
package com.welrolio.cloud.main.servicecates;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrolio.cloud.R;
import com.welrolio.cloud.main.servicecates.servant.ServantInfo;

/**
 * 频道管理中的header widget
 */
public class MyChannelHeaderWidget implements IChannelType {

    /**
     * Receives every header tap. The constructor sets it and the setter can replace it, but it
     * must be non-null before a header is tapped, because the click handler calls it without a
     * check.
     */
    private ChannelAdapter.ChannelItemClickListener channelItemClickListener;

    public void setChannelItemClickListener(ChannelAdapter.ChannelItemClickListener channelItemClickListener) {
        this.channelItemClickListener = channelItemClickListener;
    }

    public MyChannelHeaderWidget(ChannelAdapter.ChannelItemClickListener channelItemClickListener) {
        this.channelItemClickListener = channelItemClickListener;
    }

    /**
     * a reference for the mRecyclerView
     */
    private RecyclerView mRecyclerView;

    @Override
    public ChannelAdapter.ChannelViewHolder createViewHolder(LayoutInflater mInflater, ViewGroup parent) {
        // The cast assumes the adapter passes the RecyclerView itself as parent; any other
        // ViewGroup throws ClassCastException.
        mRecyclerView = (RecyclerView) parent;
        return new MyChannelHeaderViewHolder(mInflater.inflate(R.layout.activity_channel_my_header, parent, false));
    }

    @Override
    public void bindViewHolder(ChannelAdapter.ChannelViewHolder holder,final int position,final ServantInfo data) {
        // This cast only holds if the adapter routes this widget's view type to holders created by
        // createViewHolder above.
        MyChannelHeaderViewHolder myHolder = (MyChannelHeaderViewHolder) holder;

        //最后一排不显示标题和下划线
        if (!"最后".equals(data.getTitle())){
            myHolder.my_title.setText(data.getTitle());
            myHolder.header_bottom_line.setVisibility(View.VISIBLE);
        }else {
            myHolder.my_title.setText("");
            myHolder.header_bottom_line.setVisibility(View.GONE);
        }
        // Hides the top spacer on the first item so the list does not open with a gap: position 0
        // gets GONE, position 3 gets VISIBLE.
        if (position!=0){
            myHolder.view.setVisibility(View.VISIBLE);
        }else {
            myHolder.view.setVisibility(View.GONE);
        }
        // A fresh listener is set on every bind, so a recycled holder reports the data and
        // position it was last bound with rather than those it was first created for.
        myHolder.ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                channelItemClickListener.onChannelItemClick(data, position);
            }
        });

    }

    public class MyChannelHeaderViewHolder extends ChannelAdapter.ChannelViewHolder {
        private TextView my_title;
        private View view ;
        private View header_bottom_line;
        private LinearLayout ll_parent;

        /**
         * Each id must exist in the header layout; findViewById returns null for a missing id, and
         * bindViewHolder would then throw NullPointerException.
         */
        public MyChannelHeaderViewHolder(View itemView) {
            super(itemView);
            my_title = (TextView) itemView.findViewById(R.id.my_title);
            view = itemView.findViewById(R.id.hori_10);
            header_bottom_line = itemView.findViewById(R.id.header_bottom_line);
            ll_parent= (LinearLayout) itemView.findViewById(R.id.ll_parent);


        }
    }

}
