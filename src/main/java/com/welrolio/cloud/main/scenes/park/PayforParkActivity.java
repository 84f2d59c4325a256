/*
 * Parking payment detail screen with a countdown timer and a collapsible introduction text.
 * onCreate sets the title, wires the back and introduction buttons, then sets the timer and starts
 * it. Each tap on the introduction button flips zhankai, showing or hiding the text and swapping
 * the arrow icon drawn on the button's right side.
 */
package com.welrolio.cloud.main.scenes.park;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;
import com.welrolio.cloud.main.scenes.park.customview.LYTimerView;

public class PayforParkActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.base_title_name)
    TextView base_title_name;//标题

    @BindView(R.id.backBtn_scenes_titleBar)
    RelativeLayout backBtn_scenes_titleBar;//返回

    /**
     * Bound from the view with id daojishi.
     */
    @BindView(R.id.daojishi)
    LYTimerView timerView;

    @BindView(R.id.introduction_btn)
    TextView introduction_btn;
    @BindView(R.id.introduction_content)
    TextView introduction_content;
    /**
     * True while the introduction is hidden, meaning the next tap expands it. It starts true,
     * matching the first tap showing the content.
     */
    private boolean zhankai = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_pay);
        setViews();
        setListener();
        // The timer is set and started once, after the views are bound.
        timerView.setTime(2, 59);
        timerView.start();
    }

    private void setListener() {
        backBtn_scenes_titleBar.setOnClickListener(this);
        introduction_btn.setOnClickListener(this);
    }


    private void setViews() {
        base_title_name.setText("停车缴费");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.introduction_btn:
                if (zhankai) {
                    introduction_content.setVisibility(View.VISIBLE);
                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_shouqi);
                    // setCompoundDrawables uses the drawable's own bounds, so without setBounds
                    // the icon would draw with empty bounds. Here the bounds are set to its
                    // minimum size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    introduction_btn.setCompoundDrawables(null, null, drawable, null);
                    zhankai = false;
                } else {
                    // The GONE branch hides the text and swaps in the other icon, so each tap
                    // alternates the two states.
                    introduction_content.setVisibility(View.GONE);
                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_zhankai);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    introduction_btn.setCompoundDrawables(null, null, drawable, null);
                    zhankai = true;
                }
                break;
            case R.id.backBtn_scenes_titleBar:
                finish();
                break;
        }
    }
}
