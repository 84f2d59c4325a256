/*
 * Builds its own children in code: a vertical column with the icon and the title, and a 7dp red
 * dot laid over the top centre and shifted 12dp right. setChecked refreshes the drawable state,
 * and onCreateDrawableState adds state_checked to it. The column, icon and title all duplicate the
 * parent's state, so the checked flag reaches them with no further calls.
 */
package com.welrolio.cloud.main.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab of the bottom bar: an icon above a title, plus a red dot at the icon's top right that
 * marks news. The checked state reaches the icon and the title, so state-list icons and the title
 * colour follow it.
 */
public class TabView extends FrameLayout implements Checkable {

    /**
     * Uses one single-state array both to build the title colours and to merge into the drawable
     * state.
     */
    private static final int[] CHECKED_STATE = {android.R.attr.state_checked};

    private final ImageView icon;
    private final TextView text;
    private final View dot;
    private boolean checked;

    public TabView(Context context) {
        this(context, null);
    }

    public TabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        // Makes the column copy the parent's state too; otherwise the icon and title would only
        // see the column's own state, which is never checked.
        column.setDuplicateParentStateEnabled(true);

        icon = new ImageView(context);
        icon.setDuplicateParentStateEnabled(true);
        column.addView(icon, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        text = new TextView(context);
        text.setDuplicateParentStateEnabled(true);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        // Makes checked titles dark grey and unchecked ones light grey. The empty set comes second
        // as the fallback, because the first matching state set wins.
        text.setTextColor(new ColorStateList(new int[][]{CHECKED_STATE, new int[]{}},
                new int[]{0xFF333333, 0xFF999999}));
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.topMargin = dp(2);
        column.addView(text, textParams);
        addView(column, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        dot = new View(context);
        GradientDrawable round = new GradientDrawable();
        round.setShape(GradientDrawable.OVAL);
        round.setColor(0xFFFF3B30);
        dot.setBackground(round);
        LayoutParams dotParams = new LayoutParams(dp(7), dp(7), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        dotParams.topMargin = dp(5);
        // Moves the dot, which is centred horizontally, 12dp to the right, toward the icon's
        // top-right corner.
        dot.setTranslationX(dp(12));
        dot.setVisibility(GONE);
        addView(dot, dotParams);
    }

    private int dp(float value) {
        // The cast truncates: 7dp at density 1.5 is 10.5px, which becomes 10px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setDefaultData(@DrawableRes int iconResId, CharSequence title) {
        icon.setImageResource(iconResId);
        setText(title);
    }

    /** An empty title leaves only the icon. */
    public void setText(CharSequence title) {
        text.setText(title);
        text.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
    }

    public void setIcon(Drawable drawable) {
        icon.setImageDrawable(drawable);
    }

    /** Shows or hides the news dot: VISIBLE, INVISIBLE or GONE. */
    public void setIconVisiable(int visibility) {
        dot.setVisibility(visibility);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Reserves one extra slot for state_checked, because mergeDrawableStates needs room for
        // it.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE);
        }
        return state;
    }

    @Override
    public void setChecked(boolean checked) {
        // Skips the refresh when the state does not change, so repeated setChecked(true) calls do
        // no work.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
