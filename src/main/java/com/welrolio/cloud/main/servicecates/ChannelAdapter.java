/*
 * Flattens a list of service categories into one RecyclerView list of header rows and service
 * rows, then hands creating and binding each row to the widget registered for its view type. The
 * constructor builds the flat list once, tagging each service with its type and with whether it
 * falls in the last row when its category's services are laid out four per row. The list ends with
 * an extra header titled "最后". Changes to the passed categories after construction do not reach
 * the flat list.
 */
package com.welrolio.cloud.main.servicecates;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welrolio.cloud.main.servicecates.servant.ServantContent;
import com.welrolio.cloud.main.servicecates.servant.ServantInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用RecyclerView实现频道栏目列表
 */

public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ChannelViewHolder> {

    private LayoutInflater mInflater;

    /**
     * Set only through the setter; the widgets receive the listener passed to the constructor
     * instead.
     */
    private ChannelItemClickListener channelItemClickListener;

    public void setChannelItemClickListener(ChannelItemClickListener channelItemClickListener) {
        this.channelItemClickListener = channelItemClickListener;
    }

    public static class ChannelViewHolder extends RecyclerView.ViewHolder {

        public ChannelViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Flat row list: a category header, its services, the next header and so on, followed by one
     * trailing header.
     */
    private List<ServantInfo> mMyChannelAllItems = new ArrayList<ServantInfo>();
    private List<ServantContent> mMyChannelItems;
    /**
     * Maps each view type to the widget that creates and binds its rows; only the two types put in
     * the constructor are present.
     */
    private SparseArray<IChannelType> mTypeMap = new SparseArray<IChannelType>();

    public ChannelAdapter(Context context, RecyclerView recyclerView, List<ServantContent> myChannelItems,
                          ChannelItemClickListener channelItemClickListener) {
        mMyChannelItems = myChannelItems;
        mInflater = LayoutInflater.from(context);
        mTypeMap.put(IChannelType.TYPE_MY_CHANNEL_HEADER, new MyChannelHeaderWidget(channelItemClickListener));
        mTypeMap.put(IChannelType.TYPE_MY_CHANNEL, new MyChannelWidget(channelItemClickListener , context));
        mMyChannelAllItems.clear();
        for (int i = 0;i<mMyChannelItems.size();i++){
            ServantInfo servantParent = new ServantInfo();
            servantParent.setType(IChannelType.TYPE_MY_CHANNEL_HEADER);
            servantParent.setTitle(mMyChannelItems.get(i).getCategoryName());
            mMyChannelAllItems.add(servantParent);

            List<ServantInfo> servantItems = mMyChannelItems.get(i).getServantInfo();
            if (servantItems != null && servantItems.size() > 0) {
                for (int line = 0;line<servantItems.size();line++){
                    ServantInfo servantInfo = servantItems.get(line);
                    servantInfo.setType(IChannelType.TYPE_MY_CHANNEL);

                    // For n services, the last row starts at index 4*floor(n/4), or at n-4 when n
                    // is a multiple of 4: n=6 marks indexes 4 and 5, n=8 marks 4 to 7, and n=3
                    // marks all three.
                    if (servantItems.size() % 4 == 0) {
                        if (line > (servantItems.size() / 4 -1) * 4 - 1) {
                            //是最后一行
                            servantInfo.setLastRow(true);
                        }else {
                            servantInfo.setLastRow(false);
                        }
                    }else {
                        if (line > (servantItems.size() / 4 ) * 4 - 1) {
                            //是最后一行
                            servantInfo.setLastRow(true);
                        }else {
                            servantInfo.setLastRow(false);
                        }
                    }
                    mMyChannelAllItems.add(servantInfo);
                }
            }
        }

        ServantInfo lastServantInfo = new ServantInfo();
        lastServantInfo.setType(IChannelType.TYPE_MY_CHANNEL_HEADER);
        lastServantInfo.setTitle("最后");
        mMyChannelAllItems.add(lastServantInfo);
        notifyDataSetChanged();
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The constructor sets every row's type to header or service, so this lookup always finds
        // a registered widget.
        return mTypeMap.get(viewType).createViewHolder(mInflater, parent);
    }

    @Override
    public void onBindViewHolder(ChannelViewHolder holder, int position) {
        mTypeMap.get(getItemViewType(position)).bindViewHolder(holder, position, mMyChannelAllItems.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        return mMyChannelAllItems.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return mMyChannelAllItems.size();
    }

    public interface ChannelItemClickListener {
        void onChannelItemClick(ServantInfo view, int position);
    }

}
