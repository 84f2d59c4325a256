/*
 * Renders followed content blocks as cards in a slide recycler list and opens a card's detail
 * route on tap. convertWithPosition spaces and fills each card and attaches a click listener. The
 * listener blocks cards whose status is fail and otherwise calls goDetail, which parses the
 * block's JSON datum into a link and pushes its route with adjusted parameters.
 */
package com.welrolio.cloud.main;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cloud.lashou.utils.DensityUtil;
import com.cloud.lashou.utils.ShowMessage;
import com.cloud.lashou.widget.recycle.SlideRecycleViewAdapter;
import com.cloud.lashou.widget.recycle.SlideViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.welrolio.cloud.R;
import com.welrolio.cloud.main.nowentitys.CardBlocksEntity;
import com.welrolio.cloud.main.nowentitys.CardDatumEntity;
import com.welrolio.cloud.main.routing.RoutingUtil;
import com.welrolio.cloud.main.servicecates.servant.Link;
import com.welrolio.cloud.main.views.CardViewLayout;

import java.util.HashMap;
import java.util.List;

public class SceneFollowAdapter extends SlideRecycleViewAdapter<CardBlocksEntity.ContentBlockBean> {
    public SceneFollowAdapter(Context context, List<CardBlocksEntity.ContentBlockBean> mDatas) {
        super(context, mDatas, R.layout.layout_scene_follow_item);
    }

    /**
     * Left empty; all binding is done in convertWithPosition.
     */
    @Override
    public void convert(SlideViewHolder holder, CardBlocksEntity.ContentBlockBean item) {

    }

    @Override
    public void convertWithPosition(SlideViewHolder holder, final CardBlocksEntity.ContentBlockBean item, int position) {
        super.convertWithPosition(holder, item, position);

        CardViewLayout cardViewLayout = (CardViewLayout) holder.getView(R.id.card_view);
        // Layout params are replaced on every bind, not only for the first row, because holders
        // are recycled: a holder that once showed position 0 would otherwise keep its 10 dp top
        // margin at a later position.
        if (position == 0) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, DensityUtil.dip2px(getmContext(), 10), 0, 0);
            cardViewLayout.setLayoutParams(layoutParams);
        } else {
            cardViewLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        cardViewLayout.setData(item);
        cardViewLayout.showStatus();
        cardViewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cards with status fail show a toast and never navigate; every other status,
                // including deleted or none, goes on to the detail.
                if ("fail".equals(item.getStatus())) {
                    ShowMessage.showToast(getmContext(), "内容违规无法查看");

                } else {
                    goDetail(item);
                }
            }
        });

    }

    private void goDetail(CardBlocksEntity.ContentBlockBean item) {
        String contentStr = item.getDatum();
        // A malformed datum throws JsonSyntaxException, which is logged and skipped, and Gson
        // returns null for a null or empty datum; in both cases the tap does nothing.
        try {
            CardDatumEntity cardDatumBean = new Gson().fromJson(contentStr, CardDatumEntity.class);
            if (cardDatumBean != null) {
                Link link = cardDatumBean.getLink();
                HashMap<String, String> params = link.getOptionsMap();
                // Article cards also pass the card title as naviTitle, alongside whatever options
                // the link carried.
                if ("article".equals(item.getContentShowType())) {
                    params.put("naviTitle", cardDatumBean.getTitle());
                }

                // failed or deleted content can be neither shared nor reported
                if (!TextUtils.isEmpty(item.getStatus())) {
                    switch (item.getStatus()) {
                        case "fail":
                        case "deleted":
                            params.remove("sharedInfo");
                            params.remove("reportInfo");
                            break;
                        default:
                            break;
                    }
                }
                RoutingUtil.push(getmContext(), link.getRoute(), params);
                FindFragment.SHOULDNOTIFYDATASETCHANGED = false;
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }
}
