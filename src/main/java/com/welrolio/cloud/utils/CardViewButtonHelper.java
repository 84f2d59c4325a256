/*
 * Builds the button strip shown on a card and attaches click behaviour to each button.
 * getCardButtonView creates a CardActionLayoutView and hands it the whole list of action beans.
 * setLinkAndServan dispatches on one action's type string: "link" actions get a click listener
 * that routes through RoutingUtil with the bean's Link, and "servant" actions go to
 * setListenerForServant. All methods are static and share no state.
 */
package com.welrolio.cloud.utils;

import android.content.Context;
import android.view.View;

import com.cloud.lashou.utils.LogUtils;
import com.welrolio.cloud.main.nowentitys.CardActionLayoutsBean;
import com.welrolio.cloud.main.routing.RoutingUtil;
import com.welrolio.cloud.main.servicecates.servant.Link;
import com.welrolio.cloud.main.views.CardActionLayoutView;

import java.util.List;

/**
 * Description: 卡片的按钮 控制器
 */

public class CardViewButtonHelper {

    /**
     * 根据传入的数据 给activity填充按钮
     *
     * @param context
     * @param buttonLayouts
     */
    public static View getCardButtonView(Context context, List<CardActionLayoutsBean> buttonLayouts) {
        // Null is returned when either argument is null, so callers must check before adding the
        // result to a layout; an empty list still produces a view.
        CardActionLayoutView actionView = null;
        if (context != null && buttonLayouts != null) {
            actionView = new CardActionLayoutView(context);
            actionView.setData(buttonLayouts);
        }
        return actionView;
    }


    /**
     * 根据数据的类型 做出不同的响应 目前按钮的种类只有两种
     * link : 链接类型
     * servant : 小应用类型
     *
     * @param action
     * @param view
     */
    public static void setLinkAndServan(CardActionLayoutsBean action, View view) {
        if (action != null && view != null) {
            String type = action.getType();
            // A type other than "link" or "servant" matches no case, and the view is left without
            // a new listener.
            switch (type) {
                case "link":
                    Link link = action.getLink();
                    setListenerForLink(link, view);
                    break;
                case "servant":
                    setListenerForServant(action.getServantParams(), view);
                    break;
            }
        }
    }


    public static void setListenerForServant(Object servantParams, View view) {
        if (view != null && servantParams != null) {
            LogUtils.d("服务类型的没实现::");
        }
    }

    /**
     * 为跳转类型的按钮 设置点击事件
     *
     * @param link
     * @param relativeLayout
     */
    public static void setListenerForLink(final Link link, View relativeLayout) {
        if (relativeLayout != null && link != null) {
            // The listener captures this link, so the route is fixed when the listener is set, and
            // a later call replaces the listener on the same view.
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The context is taken from the clicked view, so no context has to be stored.
                    RoutingUtil.push(v.getContext(), link);
                }
            });
        }
    }
}
