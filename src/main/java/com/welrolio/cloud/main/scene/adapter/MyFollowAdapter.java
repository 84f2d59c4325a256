/*
 * Binds followed local accounts to rows showing a title, a scene name, a short tag summary parsed
 * from JSON, the publisher's nickname, a display time, a rounded cover image and a follow button
 * whose image reflects the follow state. Rendering is done in convertWithPosition so that the
 * click handler can report the row position; the plain convert hook stays empty. Taps on the
 * follow button go to the listener set through setmOnFollowClickListener, and the adapter never
 * changes the follow state itself.
 */
package com.welrolio.cloud.main.scene.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.lashou.glide.PictureUtils;
import com.cloud.lashou.widget.recycle.SlideRecycleViewAdapter;
import com.cloud.lashou.widget.recycle.SlideViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welrolio.cloud.R;
import com.welrolio.cloud.main.scene.entity.PublisherBean;
import com.welrolio.cloud.main.scene.entity.SceneAccountsBean;
import com.welrolio.cloud.main.scene.entity.SceneDetailTag;

import java.util.List;

public class MyFollowAdapter extends SlideRecycleViewAdapter<SceneAccountsBean> {
    public OnFollowClickListener mOnFollowClickListener;

    public MyFollowAdapter(Context context, List<SceneAccountsBean> mDatas) {
        super(context, mDatas, R.layout.item_my_follow);
    }

    @Override
    public void convertWithPosition(SlideViewHolder holder, final SceneAccountsBean item, final int position) {
        // A null item returns early, leaving the row showing whatever the recycled holder
        // displayed before.
        if (item == null){
            return;
        }
        ImageView iv = (ImageView) holder.getView(R.id.iv);
        ImageView ivFollow = (ImageView) holder.getView(R.id.bt_follow);

        TextView tvTitle = (TextView) holder.getView(R.id.tv_scene_account_title);
        TextView tvScene = (TextView) holder.getView(R.id.tv_scene);
        TextView tvTags = (TextView) holder.getView(R.id.tv_tags);
        TextView tvName = (TextView) holder.getView(R.id.tv_nickName);
        TextView tvTime = (TextView) holder.getView(R.id.tv_updata_time);

        tvTitle.setText(item.getTitle());//本地号名
        tvScene.setText(item.getSceneTitle());//场景名
        tvTags.setText(formatTags(item.getTags()));//公号标签

        PublisherBean publisher = item.getPublisher();
        // Without a publisher, the name view is cleared.
        if (publisher != null){
            tvName.setText(publisher.getNickname());//作者名
        } else {
            tvName.setText(null);
        }
        tvTime.setText(item.getDisplayTime());

        // The corner radius is 5dp converted to pixels, for example 15px at density 3.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, mContext.getResources().getDisplayMetrics());
        PictureUtils.showImageViewToRoundedCorners(mContext,item.getCover(),iv,size);
        // Only the exact string "1" counts as followed; any other value, including null, shows the
        // follow image.
        ivFollow.setImageResource("1".equals(item.getIsFollowed()) ? R.drawable.bg_btn_followed : R.drawable.bg_btn_follow);
        // The click listener captures this bind's item and position, and it is replaced each time
        // the holder is rebound.
        ivFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnFollowClickListener != null){
                    mOnFollowClickListener.onFollowClick(item,position);
                }
            }
        });
    }

    /**
     * Parses the tag JSON as a list of SceneDetailTag and joins the non-empty names among the
     * first two entries with " | ", appending "..." when the list has more than two entries. For
     * example, tags A, B and C give "A | B...", and a single tag A gives "A". Empty input,
     * unparsable JSON or a JSON null all return null.
     */
    private String formatTags(String tag) {
        if (TextUtils.isEmpty(tag)){
            return null;
        }
        List<SceneDetailTag> tagBeans = null;
        try {
            //json解析
            Gson gson = new Gson();
            tagBeans = gson.fromJson(tag, new TypeToken<List<SceneDetailTag>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (tagBeans == null) return null;
        StringBuilder strTag = new StringBuilder();
        boolean limit = false;
        int tagSize = tagBeans.size();
        if (2 < tagSize) {
            tagSize = 2;
            limit = true;
        }
        for (int i = 0; i < tagSize; i ++) {
            SceneDetailTag sceneTag = tagBeans.get(i);
            if(sceneTag != null){
                String name = sceneTag.getName();
                if (!TextUtils.isEmpty(name)){
                    strTag.append(name).append(" | ");
                }
            }
        }
        // Removes the trailing three-character " | " left after the last name. The length check
        // skips this when no name was appended.
        if (strTag.length() >= 3) {
            strTag.delete(strTag.length() - 3, strTag.length());
        }
        // limit comes from the raw entry count, so "..." is added even when the dropped entries
        // had no names, and the result can be just "..." if the first two names were empty.
        if (limit) {
            strTag.append("...");
        }
        return strTag.toString();
    }

    @Override
    public void convert(SlideViewHolder holder, SceneAccountsBean item) {

    }

    public void setmOnFollowClickListener(OnFollowClickListener onFollowClickListener){
        mOnFollowClickListener = onFollowClickListener;
    }

    /**
     * Receives the bound item and the position it had when the row was last bound.
     */
    public interface OnFollowClickListener{
        void onFollowClick(SceneAccountsBean item,int position);
    }
}
