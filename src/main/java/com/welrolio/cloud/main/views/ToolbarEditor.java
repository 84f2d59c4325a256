/*
 * Provides an editor header card with a title, a cancel label, a next-step label and a count
 * label. Taps on cancel and next go through this view's single onClick. It forwards them to an
 * OnScanClickListener when one is set and the enable flag allows it. setTextNub and setImgNub
 * write the count with a suffix and recolour both the count and next labels depending on whether
 * the count is positive.
 */
package com.welrolio.cloud.main.views;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welrolio.cloud.R;

public class ToolbarEditor extends CardView implements View.OnClickListener {

    private TextView toobar_title;
    private TextView tv_text_num;
    private TextView tv_next_step;
    private static final String TAG = "HomeToolbar";
    private boolean canClick = true;
    private Context mContext;
    private View.OnClickListener onClickListener;
    private OnScanClickListener listener;

    /**
     * Checked first in onClick. When false, both cancel and next taps are ignored.
     */
    private boolean isEnbaleClick = true;

    public interface OnScanClickListener {
        void onCancel();

        void onNext();
    }

    public void setOnScanClickListener(OnScanClickListener li) {
        listener = li;
    }

    public ToolbarEditor(Context context) {
        this(context, null);
    }

    public ToolbarEditor(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToolbarEditor(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }


    private void init() {
        // Inflated with attachToRoot false, so view is the layout's own root. It is then attached
        // explicitly by addView below.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.toobar_editor, this, false);
        toobar_title = (TextView) view.findViewById(R.id.toobar_title);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_next_step = (TextView) view.findViewById(R.id.tv_next_step);
        tv_text_num = (TextView) view.findViewById(R.id.tv_text_num);
        tv_cancel.setOnClickListener(this);
        tv_next_step.setOnClickListener(this);
        addView(view);
    }

    @Override
    public void onClick(View v) {
        if (!isEnbaleClick)
            return;
        switch (v.getId()) {
            case R.id.tv_next_step:
                // Next also needs canClick, while cancel only needs a listener.
                if (listener != null && canClick) {
                    listener.onNext();
                }
                break;
            case R.id.tv_cancel:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            default:
                break;
        }
    }

    public void setEnbaleClick(boolean enbaleClick) {
        isEnbaleClick = enbaleClick;
    }

    public void setTextNub(int text) {
        // For example, 3 shows "3字" with the active pair of colours. 0 or a negative count gives
        // both labels one shared colour.
        tv_text_num.setText(text + "字");
        if (text > 0) {
            tv_text_num.setTextColor(Color.parseColor("#222222"));
            tv_next_step.setTextColor(Color.parseColor("#676DEE"));
        } else {
            tv_text_num.setTextColor(Color.parseColor("#B3B3B3"));
            tv_next_step.setTextColor(Color.parseColor("#B3B3B3"));
        }
    }

    public void setImgNub(int img) {
        // Same rule as setTextNub with the 图 suffix. It writes to the same label, so whichever of
        // the two is called last wins.
        tv_text_num.setText(img + "图");
        if (img > 0) {
            tv_text_num.setTextColor(Color.parseColor("#222222"));
            tv_next_step.setTextColor(Color.parseColor("#676DEE"));
        } else {
            tv_text_num.setTextColor(Color.parseColor("#B3B3B3"));
            tv_next_step.setTextColor(Color.parseColor("#B3B3B3"));
        }
    }

    public void setTitle(String title) {
        toobar_title.setText(title);
    }
}
