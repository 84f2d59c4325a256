/*
 * Renders the category list as rows with a title, and highlights the selected category with grey
 * top and bottom strips, an 18sp bold title and a visible indicator view. Unselected rows go back
 * to white strips, a 16sp normal title and a hidden indicator. All rendering happens in
 * convertWithPosition, so the plain convert hook is left empty.
 */
package com.welrolio.cloud.main.scene.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.cloud.lashou.widget.recycle.SlideRecycleViewAdapter;
import com.cloud.lashou.widget.recycle.SlideViewHolder;
import com.welrolio.cloud.R;
import com.welrolio.cloud.main.scene.entity.CatList;

import java.util.List;

public class ChooseSceneBackImageAdapterLeft extends SlideRecycleViewAdapter<CatList.CatListBean> {
    public ChooseSceneBackImageAdapterLeft(Context context, List<CatList.CatListBean> mDatas) {
        super(context, mDatas, R.layout.item_my_scene_choose_image_left);
    }

    @Override
    public void convert(SlideViewHolder holder, CatList.CatListBean item) {

    }

    @Override
    public void convertWithPosition(SlideViewHolder holder, CatList.CatListBean item, int position) {
        super.convertWithPosition(holder, item, position);

        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        View vTop = holder.getView(R.id.v_top);
        View vBottom = holder.getView(R.id.v_bottom);
        View view = holder.getView(R.id.is_select_view);

        tvTitle.setText(item.getTitle());
        // Every attribute is set in both branches so a recycled row never keeps the highlight of
        // the category it showed before.
        if (item.isSelect()){
            vTop.setBackgroundColor(Color.parseColor("#F8F9FC"));
            vBottom.setBackgroundColor(Color.parseColor("#F8F9FC"));
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            view.setVisibility(View.VISIBLE);
            tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }else {
            vTop.setBackgroundColor(Color.parseColor("#ffffff"));
            vBottom.setBackgroundColor(Color.parseColor("#ffffff"));
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            view.setVisibility(View.GONE);
        }
    }
}
