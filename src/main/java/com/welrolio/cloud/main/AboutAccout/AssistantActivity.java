/*
 * Help screen that hosts HelpFragment.newInstance(0) in R.id.container, with no listeners of its
 * own.
 */
package com.welrolio.cloud.main.AboutAccout;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.cloud.lashou.utils.InitViews;
import com.welrolio.cloud.Base.BaseFragmentActivity;
import com.welrolio.cloud.R;
import com.welrolio.cloud.main.HelpFragment;

//帮助
public class AssistantActivity extends BaseFragmentActivity implements InitViews {

    private FragmentManager supportFragmentManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assistant);
        setViews();
        setListeners();
    }

    @Override
    public void setViews() {
        supportFragmentManager = getSupportFragmentManager();
        // After a recreation the fragment manager restores the earlier fragment, so adding only
        // when the container is empty avoids stacking a second copy.
        if (supportFragmentManager.findFragmentById(R.id.container) == null) {
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.container,HelpFragment.newInstance(0));
            fragmentTransaction.commit();
        }
    }

    /**
     * Left empty because this screen has no views of its own to wire up.
     */
    @Override
    public void setListeners() {

    }
}
