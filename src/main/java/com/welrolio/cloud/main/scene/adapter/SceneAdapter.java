/*
 * Renders each SceneAccountsBean as a card whose height follows a 130:345 ratio of the usable
 * screen width. Rows run in one of two modes: a normal mode with a menu button, or a copy/select
 * mode with a selection icon and a preview link. The card shows the title, a clock for keyword
 * visits, the cover, tags, time, description, browse and like counts, an audit label and the
 * linked scene; when that scene is offline, tapping it offers to pick a new one. Subclasses supply
 * showMenu, which the menu button calls with the row's item. The mode flags are fixed at
 * construction and apply to every row.
 */
package com.welrolio.cloud.main.scene.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloud.lashou.glide.PictureUtils;
import com.cloud.lashou.utils.DensityUtil;
import com.cloud.lashou.widget.recycle.SlideRecycleViewAdapter;
import com.cloud.lashou.widget.recycle.SlideViewHolder;
import com.welrolio.cloud.R;
import com.welrolio.cloud.main.scene.AddSceneActivity;
import com.welrolio.cloud.main.scene.SceneDetailActivity;
import com.welrolio.cloud.main.scene.entity.SceneAccountsBean;
import com.welrolio.cloud.main.scene.utils.SceneHereUtil;
import com.welrolio.cloud.main.views.ButtonDialog;
import com.welrolio.cloud.main.views.OnButtonClickListener;

import java.util.List;

public abstract class SceneAdapter extends SlideRecycleViewAdapter<SceneAccountsBean> {

    /**
     * Used to start the preview activity; the constructor requires an Activity.
     */
    private Activity activity;
    /**
     * Read once in the constructor so each bind can size the card without querying the display
     * again.
     */
    private final int screenWidth;
    /**
     * Either flag being true puts every row into copy/select mode; both false gives the normal
     * menu mode.
     */
    private boolean isCopy,isSelect;

    public SceneAdapter(Activity context, List<SceneAccountsBean> mDatas, boolean isCopy,boolean isSelect) {
        super(context, mDatas, R.layout.item_my_scene_list);
        activity = context;
        screenWidth = DensityUtil.getScreenWidth(activity);
        this.isCopy = isCopy;
        this.isSelect = isSelect;
    }

    @Override
    public void convert(SlideViewHolder holder, final SceneAccountsBean item) {

        //菜单
        final View menu = holder.getView(R.id.image_menu);

        //设置长宽比给容器
        View holderLayout = holder.getView(R.id.layout_01);
        // Card height is the screen width minus 30dp, scaled by 130/345 with integer division. On
        // a 1080px screen at density 3, 30dp is 90px, so the width is 990 and the height is
        // 990*130/345 = 373px.
        int width = screenWidth - DensityUtil.dip2px(getmContext(), 30);
        ViewGroup.MarginLayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.MarginLayoutParams
                .MATCH_PARENT, width * 130 / 345);
        holderLayout.setLayoutParams(params);

        final ImageView ivIsCopy = (ImageView) holder.getView(R.id.iv_is_copy);
        final TextView tvPreview = (TextView) holder.getView(R.id.tv_preview);

        //不是复制或选择模式
        if (!isCopy && !isSelect){
            //默认显示
            menu.setVisibility(View.VISIBLE);
            tvPreview.setVisibility(View.GONE);
            ivIsCopy.setVisibility(View.GONE);

            // Hands the bound item to the subclass, which decides what the menu offers.
            menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMenu(item);
                }
            });

        }else {
            //复制模式
            menu.setVisibility(View.GONE);
            ivIsCopy.setVisibility(View.VISIBLE);
            tvPreview.setVisibility(View.VISIBLE);
            // Preview opens the scene detail screen keyed by the item's id and leaves the
            // selection unchanged.
            tvPreview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.startActivity(new Intent(v.getContext(), SceneDetailActivity.class)
                    .putExtra("sceneId",item.getId()));
                }
            });
        }

        //判断是否选择当前item,初始化当前选择
        if (item.isSelect()){
            ivIsCopy.setImageResource(R.mipmap.scene_copy_select);
        }else {
            ivIsCopy.setImageResource(R.mipmap.scene_copy_back);
        }


        TextView title = (TextView) holder.getView(R.id.tv_theme);
        ImageView imageClock = (ImageView) holder.getView(R.id.image_clock);
        TextView tvTime = (TextView) holder.getView(R.id.tv_time);
        TextView tvTag = (TextView) holder.getView(R.id.tv_tag);
        TextView tvBrowseCount = (TextView) holder.getView(R.id.tv_browse_count);
        TextView tvLikeCount = (TextView) holder.getView(R.id.tv_like_count);
        TextView tvStatus = (TextView) holder.getView(R.id.tv_status);
        TextView tvSceneName = (TextView) holder.getView(R.id.tv_scene_name);
        TextView tvDesc = (TextView) holder.getView(R.id.tv_desc);
        ImageView imageBack = (ImageView) holder.getView(R.id.image_back);

        //标题
        title.setText(item.getTitle());
        imageClock.setVisibility("keyword".equals(item.getVisitType())?View.VISIBLE:View.GONE);
        //封面
        PictureUtils.showImageView(getmContext(), item.getCover(),imageBack);
        //标签
        tvTag.setText(SceneHereUtil.getTagFromString(item.getTags()));
        tvTime.setText(item.getDisplayTime());
        //简介
        tvDesc.setText(item.getDescription());

        //浏览和点赞数量
        tvBrowseCount.setText(item.getBrowseCount() + "人");
        tvLikeCount.setText(item.getLikeCount() + "人");

        // unaudited 审核中   draft 草稿     pass 合规审核通过     deleted 删除      fail 违规下线
        switch (item.getStatus() == null ? "" : item.getStatus()){
            case "pass":
            case "unaudited":
                tvStatus.setText("");
                break;
            case "deleted":
            case "fail":
                tvStatus.setText("违规下线");
                break;
            case "draft":
                tvStatus.setText("");
                break;
        }

        //场景 1：有效，其余为下线
        if ("1".equals(item.getSceneStatus())){
            tvSceneName.setText(item.getSceneTitle());
            tvSceneName.setTextColor(Color.parseColor("#666666"));
            tvSceneName.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
            tvSceneName.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            tvSceneName.setOnClickListener(null);
        }else {
            //场景下线
            tvSceneName.setText(R.string.scene_close);
            tvSceneName.setTextColor(Color.parseColor("#FE7089"));
            tvSceneName.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
            tvSceneName.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.warning_delete_scene,0,0,0);
            // Tapping an offline scene asks the user to choose again. The dialog's right button
            // opens AddSceneActivity for this account with isComeFromToNewOne set to true.
            tvSceneName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final ButtonDialog buttonDialog = new ButtonDialog(
                            getmContext(),
                            getmContext().getString(R.string.scene_delete_or_close),
                            "重新选择场景"
                    );

                    buttonDialog.setRightListener(new OnButtonClickListener() {
                        @Override
                        public void onClick(View v) {
                            buttonDialog.dismiss();

                            getmContext().startActivity(new Intent(getmContext(),
                                    AddSceneActivity.class)
                                    .putExtra("sceneAccountId",item.getId())
                                    .putExtra("isComeFromToNewOne",true)
                            );



                        }
                    });
                    buttonDialog.show();

                }
            });
        }

        // 底部按钮
        LinearLayout layout_bottom = (LinearLayout)holder.getView(R.id.layout_bottom);
        // Each child of the bottom bar gets an empty listener, which makes it clickable so it
        // takes its own taps instead of letting them reach the views behind it.
        final int childCount = layout_bottom.getChildCount();
        for (int i = 0; i < childCount; i++) {
            layout_bottom.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 仅消费点击
                }
            });
        }
    }


    //菜单事件
    public abstract void showMenu(SceneAccountsBean item);
}
