/*
 * Shows a screen titled for viewing shipment logistics, whose back button closes it.
 */
package com.welrolio.cloud.main.AboutAccout;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cloud.lashou.utils.InitViews;
import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;

public class CheckExpressActivity extends BaseActivity implements InitViews, View.OnClickListener {

    @BindView(R.id.iv_back)
    FrameLayout iv_back;
    @BindView(R.id.tv_titile)
    TextView tv_titile;
    /**
     * setViews sets the title and setListeners wires the back button; both run after
     * setContentView so the layout exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_express);
        setViews();
        setListeners();
    }


    /**
     * Only the back button is registered with this listener, so iv_back is the single case
     * handled.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void setViews() {
        tv_titile.setText("查看物流");


        LinearLayoutManager manger = new LinearLayoutManager(this);
        manger.setOrientation(LinearLayoutManager.HORIZONTAL);
    }

    @Override
    public void setListeners() {
        iv_back.setOnClickListener(this);
    }
}
