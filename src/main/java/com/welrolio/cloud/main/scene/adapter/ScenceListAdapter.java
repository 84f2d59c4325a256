/*
 * Binds one SceneAccountItem into a list row: a rounded cover with a fixed mask drawn over it, a
 * lock icon, the title, tags, the publisher's nickname and the display time. The
 * SlideRecycleViewAdapter base calls convert for each row. getTags turns the item's JSON tag array
 * into one display string.
 */
package com.welrolio.cloud.main.scene.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.lashou.glide.PictureUtils;
import com.cloud.lashou.widget.recycle.SlideRecycleViewAdapter;
import com.cloud.lashou.widget.recycle.SlideViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welrolio.cloud.R;
import com.welrolio.cloud.main.login.entity.Publisher;
import com.welrolio.cloud.main.scene.entity.SceneAccountItem;
import com.welrolio.cloud.main.scene.entity.SceneDetailTag;

import java.util.List;

public class ScenceListAdapter extends SlideRecycleViewAdapter<SceneAccountItem>{
    private Context mContext;
    public ScenceListAdapter(Context context, List<SceneAccountItem> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
        mContext = context;
    }

    @Override
    public void convert(SlideViewHolder holder, final SceneAccountItem item) {
        ImageView img_bg = (ImageView) holder.getView(R.id.img_bg);
        ImageView img_marking = (ImageView) holder.getView(R.id.img_marking);
        ImageView img_lock = (ImageView) holder.getView(R.id.img_lock);

        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        TextView tv_cates = (TextView) holder.getView(R.id.tv_cates);
        TextView user_name = (TextView) holder.getView(R.id.user_name);
        TextView tv_date = (TextView) holder.getView(R.id.tv_date);

        //加载封面
        PictureUtils.showImageViewToRoundedCorners(mContext, R.drawable.default_rounded_img, item.getCover(), img_bg,25);
        // The mask drawable is both placeholder and source, so it is drawn over the cover with the
        // same corner radius of 25.
        PictureUtils.showImageViewToRoundedCorners(mContext, R.mipmap.masking, R.mipmap.masking, img_marking,25);

        // Only the visit type "keyword" shows the lock; any other value, null included, hides it.
        if("keyword".equals(item.getVisitType())){
            img_lock.setVisibility(View.VISIBLE);
        }else{
            img_lock.setVisibility(View.GONE);
        }

        tv_title.setText(item.getTitle());

        // Empty or null tag JSON clears the text explicitly, so a reused row never keeps the
        // previous item's tags.
        if(!TextUtils.isEmpty(item.getTags())){
            String tags = getTags(item.getTags());
            tv_cates.setText(tags);
        }else{
            tv_cates.setText("");
        }

        Publisher publisher = item.getPublisher();
        if(publisher != null){
            user_name.setText(publisher.getNickname());
        }else{
            user_name.setText("");
        }

        tv_date.setText(item.getDisplayTime());


    }

    /**
     * Parses a JSON array of tag objects with Gson and joins their names with "|". For example,
     * names news, sport and food give "news|sport|food", a single tag gives just its name, and an
     * empty array gives "".
     */
    private String getTags(String tagsJson){
        List<SceneDetailTag> tagBeans = new Gson().fromJson(tagsJson,
                new TypeToken<List<SceneDetailTag>>(){}.getType());
        String tags = "";
        for (int i = 0; i < tagBeans.size(); i++) {
            if (i == 0){
                tags = tagBeans.get(i).getName();
            }else{
                tags = tags + "|" + tagBeans.get(i).getName();
            }
        }
        return tags;
    }
}
