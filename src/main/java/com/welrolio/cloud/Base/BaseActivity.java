/*
 * A base for the app's compat activities. On create it keeps itself as mContext and applies the
 * status bar mode. After creation it registers with ActivitiesManager, and on destroy it removes
 * itself again and releases its ButterKnife bindings. Binding happens only inside
 * setContentView(int), so a subclass that sets its layout another way gets no binding.
 */
package com.welrolio.cloud.Base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.welrolio.cloud.core.ActivitiesManager;
import com.welrolio.cloud.core.Session;
import com.welrolio.cloud.utils.CommonUtil;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public class BaseActivity extends AppCompatActivity {
    protected Context mContext;
    /**
     * Taken when the activity object is built, before onCreate runs.
     */
    protected Session mSession = Session.get();
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setStatusBarColor();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Registration waits for onPostCreate, after the subclass's onCreate has finished;
        // onDestroy undoes it.
        ActivitiesManager.getInstance().pushActivity(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding right after the layout is set lets a subclass use its bound fields from the next
        // line of its onCreate.
        unbinder = ButterKnife.bind(this);
    }

    protected View findViews(int id) {
        return findViewById(id);
    }

    protected void setStatusBarColor() {
        CommonUtil.setStatusBarMode(this);
    }

    @Override
    protected void onDestroy() {
        ActivitiesManager.getInstance().removeActivity(this);
        // The Unbinder is null when setContentView(int) was never called.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }
}
