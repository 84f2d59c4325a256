/*
 * Contract for a row widget: the view types ChannelAdapter uses and the two methods it calls to
 * create and bind rows of that type.
 */
package com.welrolio.cloud.main.servicecates;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.welrolio.cloud.main.servicecates.servant.ServantInfo;

/**
 * 所有栏目服务类必须实现的接口，里面写如何创建、绑定对应类型的ViewHolder
 */

public interface IChannelType {

    int TYPE_MY_CHANNEL_HEADER = 0;
    int TYPE_MY_CHANNEL = 1;

    ChannelAdapter.ChannelViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent);

    void bindViewHolder(ChannelAdapter.ChannelViewHolder holder, int position, ServantInfo channelItem);
}
