/*
 * Inflates and binds the ordinary channel cells of the same grid. createViewHolder inflates the
 * item layout into a holder caching the title, icon, container and divider, and bindViewHolder
 * sets the title, loads the icon URL through PictureUtils using the stored context, and hides the
 * bottom divider when the item is flagged as being in the last row. Taps are forwarded to the
 * listener with the bound data and position. The inner holder class shares its name with the
 * header widget's holder but belongs to this widget and uses different view ids.
 */
package com.welrolio.cloud.main.servicecates;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.lashou.glide.PictureUtils;
import com.welrolio.cloud.R;
import com.welrolio.cloud.main.servicecates.servant.ServantInfo;

/**
 * 频道管理中的item widget
 */
public class MyChannelWidget implements IChannelType {
    /**
     * Called directly from each cell's click handler, so it must be non-null by the time a cell is
     * tapped.
     */
    private ChannelAdapter.ChannelItemClickListener channelItemClickListener;

    public void setChannelItemClickListener(ChannelAdapter.ChannelItemClickListener channelItemClickListener) {
        this.channelItemClickListener = channelItemClickListener;
    }

    /**
     * The context is kept only for image loading in bindViewHolder; the listener can be swapped
     * later through the setter.
     */
    public MyChannelWidget(ChannelAdapter.ChannelItemClickListener channelItemClickListener, Context context) {
        this.channelItemClickListener = channelItemClickListener;
        this.mContext = context;
    }

    /**
     * a reference for the mRecyclerView
     */
    private RecyclerView mRecyclerView;
    private Context mContext;

    @Override
    public ChannelAdapter.ChannelViewHolder createViewHolder(LayoutInflater mInflater, ViewGroup parent) {
        // Same assumption as in the header widget: the parent must be the RecyclerView, or the
        // cast throws.
        mRecyclerView = (RecyclerView) parent;
        return new MyChannelHeaderViewHolder(mInflater.inflate(R.layout.activity_channel_my, parent, false));
    }

    @Override
    public void bindViewHolder(ChannelAdapter.ChannelViewHolder holder, final int position, final ServantInfo data) {
        MyChannelHeaderViewHolder myHolder = (MyChannelHeaderViewHolder) holder;

            // The row flag comes from the data, not from the position, so whoever builds the list
            // decides which cells lose their divider.
            if (data.isLastRow()){
                myHolder.bottom_line.setVisibility(View.GONE);
            }else {
                myHolder.bottom_line.setVisibility(View.VISIBLE);
            }

        myHolder.mChannelTitleTv.setText(data.getTitle());
        String url=data.getIcon();
        PictureUtils.showImageViewGone(mContext,myHolder.mChannelTitleImg,url);
        // Rebound on every bind so recycled holders report their current data and position.
        myHolder.ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                channelItemClickListener.onChannelItemClick(data, position);
            }
        });
    }

    public class MyChannelHeaderViewHolder extends ChannelAdapter.ChannelViewHolder {
        private TextView mChannelTitleTv ;
        private ImageView mChannelTitleImg;

        private LinearLayout ll_parent;
        private View bottom_line;

        /**
         * Private, yet reachable from the enclosing class, so createViewHolder is the only place
         * in this widget that creates these holders.
         */
        private MyChannelHeaderViewHolder(View itemView) {
            super(itemView);
            mChannelTitleTv = (TextView) itemView.findViewById(R.id.id_channel_title);
            mChannelTitleImg = (ImageView) itemView.findViewById(R.id.id_channel_img);
            ll_parent= (LinearLayout) itemView.findViewById(R.id.ll_parent);
            bottom_line=itemView.findViewById(R.id.bottom_line);
        }
    }

}
