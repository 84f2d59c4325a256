/*
 * Builds a horizontal row of action views from a list of CardActionLayoutsBean, one child per bean
 * whose style matches a known constant. The default, source and right styles build text or
 * inflated views that CardViewButtonHelper.setLinkAndServan then configures. The empty_scene style
 * builds a fixed warning label whose click shows either a toast or a ButtonDialog that reports the
 * content id through OnEmptySceneClickListener.
 */
package com.welrolio.cloud.main.views;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.lashou.glide.PictureUtils;
import com.cloud.lashou.utils.ShowMessage;
import com.welrolio.cloud.R;
import com.welrolio.cloud.main.nowentitys.CardActionLayoutsBean;
import com.welrolio.cloud.utils.CardViewButtonHelper;

import java.util.List;

public class CardActionLayoutView extends LinearLayoutCompat {
    /**
     * Exact, case-sensitive values matched against each bean's getStyle(); a bean with any other
     * style is skipped.
     */
    private static final  String STYLE_DEFAULT="default";
    private static final  String STYLE_SOURCE="source";
    public static final  String STYLE_RIGHT="right";
    public static final  String STYLE_EMPTY_SCENE="empty_scene";

    /**
     * Receives the re-select choice from the closed-scene dialog; while null, that choice only
     * closes the dialog.
     */
    private CardViewLayout.OnEmptySceneClickListener onEmptySceneClickLister;

    public CardActionLayoutView(Context context) {
        super(context);
        init(null);
    }

    public CardActionLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CardActionLayoutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * attrs is accepted but not read; only vertical centring of the children is set.
     */
    private void init(AttributeSet attrs) {
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * Null image views are ignored; otherwise loading is handed to PictureUtils together with the
     * default_img resource.
     */
    public void setImage(ImageView iv, String url) {
        if (iv != null)
            PictureUtils.showImageView(getContext(),R.mipmap.default_img, url, iv);
    }
    public void setOnEmptySceneClickLister(CardViewLayout.OnEmptySceneClickListener onEmptySceneClickLister) {
        this.onEmptySceneClickLister = onEmptySceneClickLister;
    }

    public void setData(List<CardActionLayoutsBean> datas) {
        // Passes a null show type, so empty_scene beans produce no view through this overload.
        setData(datas,"",null);
    }

    public void setData(List<CardActionLayoutsBean> datas, String contentId,String contentShowType) {
        // A null or empty list returns before removeAllViews, so the views from the previous call
        // stay shown.
        if (datas == null || datas.size() == 0) {
            return;
        }
        removeAllViews();
        for (CardActionLayoutsBean actionLayouts : datas) {
            // The null-style check matters because a switch on a null String throws
            // NullPointerException.
            if (actionLayouts != null && actionLayouts.getStyle() != null) {
                String style=actionLayouts.getStyle();
                View view = null;
                switch (style) {

                    case STYLE_DEFAULT:
                        view = getDefaultView(getContext(),actionLayouts);
                        break;
                    case STYLE_SOURCE:
                        view = getSourceView(getContext(),actionLayouts);
                        break;
                    case STYLE_RIGHT:
                        view = getAlignRightView(getContext(),actionLayouts);
                        break;
                    case STYLE_EMPTY_SCENE:
                        view = getEmptySceneView(contentId,contentShowType);
                        break;
                }
                // Unknown styles, and empty_scene without a show type, leave view null and add
                // nothing.
                if (view != null) {
                    addView(view);
                }
            }
        }

    }

    private View getAlignRightView(Context context, CardActionLayoutsBean actionLayouts){

        TextView view = new TextView(context);
        // Zero width with weight 1 gives each child an equal share of the row: three children each
        // take a third.
        LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(0, LinearLayoutCompat.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1f;
        view.setLayoutParams(layoutParams);
        view.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
        view.setMaxLines(1);
        view.setText(actionLayouts.getName());
        CardViewButtonHelper.setLinkAndServan(actionLayouts, view);
        return view;
    }
    private View getSourceView(Context context, CardActionLayoutsBean actionLayouts){

        // Inflated without a parent, so any layout params on the XML root are dropped and replaced
        // by the weighted ones below.
        View view = View.inflate(context, R.layout.view_card_action_button_source, null);
        LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(0, LinearLayoutCompat.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1f;
        view.setLayoutParams(layoutParams);
        ImageView ivSource=(ImageView)view.findViewById(R.id.iv_source);
        setImage(ivSource,actionLayouts.getIcon());
        TextView tvSource=(TextView)view.findViewById(R.id.tv_source);
        tvSource.setText(actionLayouts.getTitle());
        TextView tvMore=(TextView)view.findViewById(R.id.tv_more);
        tvMore.setText(actionLayouts.getName());
        CardViewButtonHelper.setLinkAndServan(actionLayouts, view);

        return view;
    }
    private View getDefaultView(Context context, CardActionLayoutsBean actionLayouts){
        TextView view = new TextView(context);
        LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(0, LinearLayoutCompat.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1f;
        view.setLayoutParams(layoutParams);
        view.setGravity(Gravity.CENTER);
        view.setMaxLines(1);
        view.setText(actionLayouts.getName());
        CardViewButtonHelper.setLinkAndServan(actionLayouts, view);

        return view;
    }
    private View getEmptySceneView(String contentId,String contentShowType){
        TextView tv;
        // An empty or null show type yields null, which setData treats as no view.
        if(TextUtils.isEmpty(contentShowType)){
            tv = null;
        }else{
            tv = new TextView(getContext());
            LinearLayoutCompat.LayoutParams tvLayoutParams = new LinearLayoutCompat.LayoutParams(0, LinearLayoutCompat.LayoutParams.MATCH_PARENT);
            tvLayoutParams.weight = 1f;
            tv.setLayoutParams(tvLayoutParams);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setTextColor(Color.parseColor("#FE7089"));
            tv.setMaxLines(1);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tv.setText("场景已关闭");
            // Converts 6dp to pixels for the icon gap, e.g. 18 pixels at density 3; the cast
            // truncates any fraction.
            tv.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, getResources().getDisplayMetrics()));
            tv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.warning_delete_scene, 0, 0, 0);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Vote content only gets a toast; every other show type gets a dialog whose
                    // right button passes contentId to the listener.
                    if("vote".equals(contentShowType)){
                        ShowMessage.showToast(v.getContext(),"当前内容所属场景已关闭");
                    }else{
                        ButtonDialog dialog = new ButtonDialog(v.getContext(),"当前内容所属场景已关闭，请修改场景","重新选择场景");
                        dialog.setRightListener(new OnButtonClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (onEmptySceneClickLister!=null){
                                    onEmptySceneClickLister.onEmptySceneClick(v,contentId);
                                }
                            }
                        });
                        dialog.show();
                    }
                }
            });
        }
      return tv;
    }
}
