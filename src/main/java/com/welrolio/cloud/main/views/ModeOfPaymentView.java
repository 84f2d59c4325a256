/*
 * Shows one payment option as an icon, a title and a subtitle, inflated into this layout and
 * styled from XML attributes. All three constructors run initView, which inflates the layout and
 * finds the three children. It then reads text sizes, colors, texts and the icon from the styled
 * attributes and applies them through setDefaultData. Every public setter returns this, so calls
 * can be chained.
 */
package com.welrolio.cloud.main.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrolio.cloud.R;

/**
 * 支付方式常用布局
 */

public class ModeOfPaymentView extends LinearLayout {

    private TextView subTitleTv;
    private TextView titleTv;
    private ImageView iconIv;

    public ModeOfPaymentView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public ModeOfPaymentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public ModeOfPaymentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs, defStyle);
    }

    private void initView(Context context, AttributeSet attrs, int defStyle) {
        inflate(context, R.layout.layout_mode_of_payment, this);
        iconIv = (ImageView) findViewById(R.id.iv);
        titleTv = (TextView) findViewById(R.id.tv_title);
        subTitleTv = (TextView) findViewById(R.id.tv_sub_title);
        // attrs is null when the one-argument constructor is used; every getter below then returns
        // its default (null or 0). Attributes are read by raw position, so the indices must match
        // the positions in R.styleable.ModeOfPaymentView.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ModeOfPaymentView);
        try {
            ColorStateList upTextColor = typedArray.getColorStateList(3);
            ColorStateList downTextColor = typedArray.getColorStateList(4);
            // Sizes default to 0, and the checks below apply a size only when one was given, so
            // the layout's own size stays otherwise. getDimensionPixelSize already converts to
            // pixels, hence COMPLEX_UNIT_PX.
            int downTextSize = typedArray.getDimensionPixelSize(2, 0);
            int upTextSize = typedArray.getDimensionPixelSize(1, 0);

            CharSequence nameText = typedArray.getText(5);
            CharSequence priceText = typedArray.getText(6);

            if (upTextSize > 0) titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, upTextSize);
            if (downTextSize > 0) {
                subTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, downTextSize);
            }

            if (upTextColor != null) {
                titleTv.setTextColor(upTextColor);
            }
            if (downTextColor != null) {
                subTitleTv.setTextColor(downTextColor);
            }


            Drawable icon = typedArray.getDrawable(0);
            // A missing icon leaves the layout's image in place, but missing texts are passed on
            // as null and clear both TextViews.
            setDefaultData(icon, nameText, priceText);

        } finally {
            // Recycling happens in finally so the TypedArray is returned even if a setter above
            // throws.
            typedArray.recycle();
        }
    }

    public ModeOfPaymentView setDefaultData(Drawable drawable, CharSequence title, CharSequence subtitle) {
        setIcon(drawable);
        setTitle(title);
        setSubTitle(subtitle);
        return this;
    }

    public ModeOfPaymentView setDefaultData(@DrawableRes  int iconResId, @StringRes  int titleResId, @StringRes  int subTitleResId) {
        setIcon(iconResId);
        setTitle(titleResId);
        setSubTitle(subTitleResId);
        return this;
    }

    public ModeOfPaymentView setIcon(int resId) {
        iconIv.setImageResource(resId);
        return this;
    }

    public ModeOfPaymentView setIcon(Drawable drawable) {
        // A null drawable is ignored and the current image is kept, unlike the text setters, which
        // accept null.
        if(drawable != null)
            iconIv.setImageDrawable(drawable);
        return this;
    }

    public ModeOfPaymentView setIconVisiable(int visibility) {
        iconIv.setVisibility(visibility);
        return this;
    }

    public ModeOfPaymentView setTitle(@StringRes  int resId) {
        titleTv.setText(resId);
        return this;
    }

    public ModeOfPaymentView setTitle(CharSequence text) {
        titleTv.setText(text);
        return this;
    }

    public ModeOfPaymentView setSubTitle(@StringRes  int resId) {
        subTitleTv.setText(resId);
        return this;
    }

    public ModeOfPaymentView setSubTitle(CharSequence text) {
        subTitleTv.setText(text);
        return this;
    }
}
