/*
 * Renders atlas items, each with an image, a description and delete and sort handles, and forwards
 * two user actions to an OnChangeListener: a click on the delete icon and a finger lift on the
 * description. Each bound view carries its ContentBean as its tag. The adapter itself is the
 * shared click and touch listener for every row and reads the item back from the view's tag.
 */
package com.welrolio.cloud.main.scene.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.lashou.glide.PictureUtils;
import com.cloud.lashou.widget.recycle.SlideRecycleViewAdapter;
import com.cloud.lashou.widget.recycle.SlideViewHolder;
import com.welrolio.cloud.R;
import com.welrolio.cloud.main.nowentitys.ContentBean;
import com.welrolio.cloud.utils.CheckNullUtil;

import java.util.List;

public class DesignAticleAtlasAdapter extends SlideRecycleViewAdapter<ContentBean> implements View.OnClickListener, View.OnTouchListener {
    private Context mContext;

    public void setOnChangeListener(OnChangeListener onChangeListener){
        this.onChangeListener = onChangeListener;
    }

    private OnChangeListener onChangeListener;
    /**
     * Callbacks for the host; both receive the ContentBean that convert stored in the view's tag.
     */
    public interface OnChangeListener{
        void delete(ContentBean contentBean);
        void touchView(View v, ContentBean contentBean);
    }

    public DesignAticleAtlasAdapter(Context context, List<ContentBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
        mContext = context;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        /**
         * 手指抬起时回调
         */
        switch (event.getAction()){
            case MotionEvent.ACTION_UP:
                if (onChangeListener != null){
                    onChangeListener.touchView(v,(ContentBean) v.getTag());
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the description view's own touch
        // handling and click handling still run after the callback.
        return false;
    }

    @Override
    public void convert(SlideViewHolder holder, ContentBean item) {
        ImageView drag_delete = holder.findViewById(R.id.drag_delete);
        // onClick reads this tag back to learn which item the icon belongs to. It is set again on
        // each bind because holders are reused for other items.
        drag_delete.setTag(item);
        holder.findViewById(R.id.drag_sort);

        ImageView img_atlas_bg = holder.findViewById(R.id.img_atlas_bg);
        TextView tv_desc = holder.findViewById(R.id.tv_desc);
        // onTouch reads this tag to pass the matching item to touchView.
        tv_desc.setTag(item);

        PictureUtils.showImageView(mContext,R.mipmap.default_img,item.getMatter(),img_atlas_bg);
        CheckNullUtil.checkNull(tv_desc,item.getDescription());

        drag_delete.setOnClickListener(this);
        tv_desc.setOnTouchListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the delete icon is registered with this listener, so every other id is ignored.
        switch (v.getId()){
            case R.id.drag_delete:
                ContentBean tag = (ContentBean)v.getTag();
                if (onChangeListener != null){
                    onChangeListener.delete(tag);
                }
                break;
        }
    }
}
