/*
 * Runs a message-list screen with a back button, a system-news row and a right-hand action, all
 * handled by one click listener. onCreate sets the layout, fills texts in setViews, then registers
 * listeners in setListeners. Both methods read the @BindView fields, so those must be bound after
 * setContentView and before these calls. Back closes the screen, the row opens SystemNewsActivity,
 * and the right action opens NewsManagerActivity2.
 */
package com.welrolio.cloud.main.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cloud.lashou.utils.InitViews;
import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;

public class NewsListActivity extends BaseActivity implements InitViews, View.OnClickListener {

    @BindView(R.id.iv_back)
    FrameLayout iv_back;
    @BindView(R.id.tv_titile)
    TextView tv_titile;
    @BindView(R.id.tv_right)
    TextView tv_right;


    @BindView(R.id.rl_system_news)
    RelativeLayout rl_system_news;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);
        setViews();
        setListeners();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_system_news:
                startActivity(new Intent(this, SystemNewsActivity.class));
                break;
            case R.id.tv_right:
                startActivity(new Intent(this, NewsManagerActivity2.class));
                break;
        }

    }

    @Override
    public void setViews() {
        tv_titile.setText("消息列表");
        tv_right.setText("管理");
        // The right text view is made visible here so it can act as the manage button that onClick
        // routes to NewsManagerActivity2.
        tv_right.setVisibility(View.VISIBLE);
    }

    @Override
    public void setListeners() {
        iv_back.setOnClickListener(this);
        rl_system_news.setOnClickListener(this);
        tv_right.setOnClickListener(this);

    }
}
