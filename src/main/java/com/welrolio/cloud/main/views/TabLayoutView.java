/*
 * A five-tab bar inflated from layout_tab, whose TabView children all report clicks to this view's
 * onClick. The first four tabs act as mutually exclusive checked tabs. The fifth reports its
 * selection but never changes the checked state, so the previously checked tab stays checked.
 * setDefaultTab applies the same rule from code. Selections reach the optional
 * OnTabSelectedListener as an index from 0 to 4.
 */
package com.welrolio.cloud.main.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.welrolio.cloud.R;

/**
 * 常用布局
 */

public class TabLayoutView extends LinearLayout implements View.OnClickListener {

    private TabView tv1;
    private TabView tv2;
    private TabView tv3;
    private TabView tv4;
    private TabView tv5;

    public TabLayoutView(Context context) {
        super(context);
        initView(context);
    }

    public TabLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TabLayoutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void setListener() {
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        tv4.setOnClickListener(this);
        tv5.setOnClickListener(this);
    }

    private void initView(Context context) {
        inflate(context, R.layout.layout_tab, this);
        tv1 = (TabView) findViewById(R.id.tv1);
        tv2 = (TabView) findViewById(R.id.tv2);
        tv3 = (TabView) findViewById(R.id.tv3);
        tv4 = (TabView) findViewById(R.id.tv4);
        tv5 = (TabView) findViewById(R.id.tv5);
        // Listeners are attached only after all five children have been found, because setListener
        // dereferences each of them.
        setListener();
    }

    public void setDefaultData(@DrawableRes int iconResId1, CharSequence text1, @DrawableRes int iconResId2, CharSequence text2,
                               @DrawableRes int iconResId3, CharSequence text3, @DrawableRes int iconResId4, CharSequence text4,
                               @DrawableRes int iconResId5, CharSequence text5) {
        tv1.setDefaultData(iconResId1 , text1 );
        tv2.setDefaultData(iconResId2 ,text2);
        tv3.setDefaultData(iconResId3 ,text3 );
        tv4.setDefaultData(iconResId4 , text4);
        tv5.setDefaultData(iconResId5 , text5);
    }

    public void updateText(CharSequence text1, CharSequence text2, CharSequence text3, CharSequence text4, CharSequence text5) {
        tv1.setText(text1);
        tv2.setText(text2);
        tv3.setText(text3);
        tv4.setText(text4);
        tv5.setText(text5);
    }

    /**
     * Only four drawables are taken, so the fifth tab's icon is left as it is.
     */
    public void updateDrawable(Drawable drawable1, Drawable drawable2, Drawable drawable3, Drawable drawable4) {
        tv1.setIcon(drawable1);
        tv2.setIcon(drawable2);
        tv3.setIcon(drawable3);
        tv4.setIcon(drawable4);
    }

    public void setDefaultTab(int position) {
        // Position 4 leaves the checked state alone. A position outside 0–4, such as 7, unchecks
        // all four tabs and is still passed to the listener.
        if (position != 4) {
            tv1.setChecked(position == 0);
            tv2.setChecked(position == 1);
            tv3.setChecked(position == 2);
            tv4.setChecked(position == 3);
        }
        if (mTabListener != null) {
            mTabListener.onTabSelected(position);
        }
    }
    public void setIndicateDisplay(int index , boolean isShow) {
        // At most one tab's icon is shown, the one at index, and only if isShow is true. An isShow
        // of false, or an index outside 0–4, hides all five icons.
        tv1.setIconVisiable(((index == 0) && isShow) ? VISIBLE : GONE);
        tv2.setIconVisiable(((1 == index) && isShow) ? VISIBLE : GONE);
        tv3.setIconVisiable(((2 == index) && isShow) ? VISIBLE : GONE);
        tv4.setIconVisiable(((3 == index) && isShow) ? VISIBLE : GONE);
        tv5.setIconVisiable(((4 == index) && isShow) ? VISIBLE : GONE);

    }

    public void setIndicateDisplay(int index) {
        setIndicateDisplay(index, true);

    }

    @Override
    public void onClick(View v) {
        // The fifth tab is excluded so that tapping it does not uncheck the current tab.
        if (v.getId() != R.id.tv5) {
            tv1.setChecked(v.getId() == R.id.tv1);
            tv2.setChecked(v.getId() == R.id.tv2);
            tv3.setChecked(v.getId() == R.id.tv3);
            tv4.setChecked(v.getId() == R.id.tv4);
        }

        if (mTabListener != null) {
            // The clicked view's id is mapped back to an index from 0 to 4. Only the five children
            // registered in setListener call this method.
            switch (v.getId()) {
                case R.id.tv1:
                    mTabListener.onTabSelected(0);
                    break;
                case R.id.tv2:
                    mTabListener.onTabSelected(1);
                    break;
                case R.id.tv3:
                    mTabListener.onTabSelected(2);
                    break;
                case R.id.tv4:
                    mTabListener.onTabSelected(3);
                    break;
                case R.id.tv5:
                    mTabListener.onTabSelected(4);
                    break;

            }
        }
    }

    /**
     * This listener may be null; both setDefaultTab and onClick check it before calling.
     */
    private OnTabSelectedListener mTabListener;

    public interface OnTabSelectedListener{
        void onTabSelected(int postion);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mTabListener = listener;
    }
}
