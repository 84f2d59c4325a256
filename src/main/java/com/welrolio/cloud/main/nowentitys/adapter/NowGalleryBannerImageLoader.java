/*
 * Fills each page view of the gallery banner: createImageView inflates the page layout and
 * displayImage binds one entry of the banner's list to it. A SceneAccountsBean shows its cover,
 * title, tags and a wave and tag background chosen by page position. Any other entry, such as the
 * null the gallery holder appends, turns the page into a "more" page that shows only the more
 * labels.
 */
package com.welrolio.cloud.main.nowentitys.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cloud.lashou.glide.PictureUtils;
import com.cloud.lashou.widget.banner.loader.ImageLoaderInterface;
import com.welrolio.cloud.R;
import com.welrolio.cloud.main.scene.entity.SceneAccountsBean;
import com.welrolio.cloud.main.scene.utils.SceneHereUtil;

public class NowGalleryBannerImageLoader implements ImageLoaderInterface<View> {
    /**
     * Both arrays are indexed by position modulo their length, so page 6 uses index 1; both have
     * five entries, so a page's wave and tag colours stay in step.
     */
    private int[] wavesRes={
            R.drawable.bg_gallery_wave_green,R.drawable.bg_gallery_wave_purple,R.drawable.bg_gallery_wave_yellow,R.drawable.bg_gallery_wave_blue,R.drawable.bg_gallery_wave_red,
    };
    private int[] tagsRes={
            R.drawable.bg_recommened_tags_green,R.drawable.bg_recommened_tags_purple,R.drawable.bg_recommened_tags_yellow,R.drawable.bg_recommened_tags_blue,R.drawable.bg_recommened_tags_red,
    };
    @Override
    public void displayImage(Context mContext, Object path, View inflate, int position) {

        ImageView ivLock = (ImageView) inflate.findViewById(R.id.img_lock);
        ImageView ivBg = (ImageView) inflate.findViewById(R.id.img_card_item);
        ImageView ivWave = (ImageView) inflate.findViewById(R.id.iv_wave);
        TextView tvTitle = (TextView) inflate.findViewById(R.id.tv_title);
        TextView tvTags = (TextView) inflate.findViewById(R.id.tv_tags);
        View moreZh = inflate.findViewById(R.id.tv_more_zh);
        View moreEn = inflate.findViewById(R.id.tv_more_en);
        TextView tvRecommoned = (TextView) inflate.findViewById(R.id.tv_recommoned);
        // The lock is hidden first so that a page view bound again does not keep it from an
        // earlier bean; it is shown only when the visit type equals "keyword" exactly.
        ivLock.setVisibility(View.GONE);
        // Bold text is set three ways: on the view's paint flags, on its Paint's flags and through
        // setFakeBoldText.
        tvTitle.setPaintFlags(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
        tvTitle.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
        tvTitle.getPaint().setFakeBoldText(true);

        if (path != null && path instanceof SceneAccountsBean) {
            SceneAccountsBean sceneAccountsBean = (SceneAccountsBean) path;
            PictureUtils.showImageView(mContext,
                    R.mipmap.default_img,
                    sceneAccountsBean.getCover(),ivBg);
            tvTitle.setText(tvTitle.getResources().getString(R.string.now_card_gallery_title,  sceneAccountsBean.getTitle() ));
            Glide.with(mContext).load(wavesRes[position%wavesRes.length]).into(ivWave);
            tvTags.setText(SceneHereUtil.getTagFromString(sceneAccountsBean.getTags()));
            tvRecommoned.setBackgroundResource(tagsRes[position%tagsRes.length]);
            // Each branch sets the visibility of both view groups, so a page view bound twice
            // shows only one state.
            showMore(new View[]{ivWave, tvTags, tvTitle,tvRecommoned},View.VISIBLE);
            showMore(new View[]{moreZh, moreEn},View.GONE);

            if("keyword".equals(sceneAccountsBean.getVisitType())){
                ivLock.setVisibility(View.VISIBLE);
            }


        } else {
            // Null or non-bean entries draw a fixed background and swap the detail views for the
            // more labels.
            PictureUtils.showImageView(mContext, R.mipmap.default_img, R.drawable.bg_now_gallery_more,ivBg);
            showMore(new View[]{ivWave, tvTags, tvTitle,tvRecommoned},View.GONE);
            showMore(new View[]{moreZh, moreEn},View.VISIBLE);
        }

    }

    @Override
    public View createImageView(Context context) {
        View inflate = View.inflate(context, R.layout.item_viewpager_now_imagegallery, null);
        return inflate;
    }

    /**
     * Applies one visibility to each view, skipping a null array and null entries.
     */
    private void showMore(View[] views, int visibility){
        if(views!=null){
            for (View v:views) {
                if(v!=null){
                    v.setVisibility(visibility);
                }
            }
        }
    }
}
