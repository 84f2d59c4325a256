/*
 * Hosts MyFollowFragment inside the R.id.container view and adds a back button that closes the
 * activity. onCreate inflates the layout, puts the fragment in place through setViews, then wires
 * the back button in setListeners.
 */
package com.welrolio.cloud.main.scene;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.BindView;

import com.cloud.lashou.utils.InitViews;
import com.welrolio.cloud.Base.BaseFragmentActivity;
import com.welrolio.cloud.R;

public class MyFollowActivity extends BaseFragmentActivity implements InitViews, View.OnClickListener {

    @BindView(R.id.iv_back)
    View ivBack;
    private FragmentManager supportFragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_follow);
        setViews();
        setListeners();
    }

    @Override
    public void setViews() {
        supportFragmentManager = getSupportFragmentManager();
        // When the activity is recreated, the fragment manager has already restored the fragment
        // into the container, so the check stops a second copy from being added on top.
        if (supportFragmentManager.findFragmentById(R.id.container) == null) {
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.add(R.id.container, MyFollowFragment.newInstance());
            transaction.commit();
        }
    }

    @Override
    public void setListeners() {
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back view only finishes the activity and sets no result.
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
