/*
 * Binds the person-info screen's views to fields of PersonInfoActivity and clears those fields
 * again. The one-argument constructor searches the activity window's decor view, and the
 * two-argument one searches whatever root it is given. Each field is set by id and type through
 * Utils.findRequiredViewAsType, which throws at once if the id is absent or the view has another
 * class. No click listeners are attached here, so unbind only has to null the activity's fields.
 */
package com.welrolio.cloud.main.AboutAccout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cloud.lashou.widget.recycle.CircleImageView;
import com.welrolio.cloud.R;

public class PersonInfoActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. It is nulled by unbind, which then serves as a marker that unbinding has
     * already run.
     */
    private PersonInfoActivity target;

    @UiThread
    public PersonInfoActivity_ViewBinding(PersonInfoActivity target) {
        // Delegates with the decor view as the root, so every id below must be somewhere in the
        // activity's inflated window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonInfoActivity_ViewBinding(PersonInfoActivity target, View source) {
        this.target = target;

        // The quoted string is used only to name the field in the exception raised when the view
        // is missing or has the wrong type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_favor, "field 'mRecyclerView'", RecyclerView.class);
        target.ll_parent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'll_parent'", LinearLayout.class);
        target.rl_change_sex = Utils.findRequiredViewAsType(source, R.id.rl_change_sex, "field 'rl_change_sex'", RelativeLayout.class);
        target.rl_change_photo = Utils.findRequiredViewAsType(source, R.id.rl_change_photo, "field 'rl_change_photo'", RelativeLayout.class);
        target.rl_change_date = Utils.findRequiredViewAsType(source, R.id.rl_change_date, "field 'rl_change_date'", RelativeLayout.class);
        target.rl_change_phone = Utils.findRequiredViewAsType(source, R.id.rl_change_phone, "field 'rl_change_phone'", RelativeLayout.class);
        target.rl_change_psw = Utils.findRequiredViewAsType(source, R.id.rl_change_psw, "field 'rl_change_psw'", RelativeLayout.class);
        target.rl_change_name = Utils.findRequiredViewAsType(source, R.id.rl_change_name, "field 'rl_change_name'", RelativeLayout.class);
        target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
        target.tv_manage_date = Utils.findRequiredViewAsType(source, R.id.tv_manage_date, "field 'tv_manage_date'", TextView.class);
        target.tv_titile = Utils.findRequiredViewAsType(source, R.id.tv_titile, "field 'tv_titile'", TextView.class);
        // iv_back is bound as a FrameLayout, so the layout must declare that id on a FrameLayout
        // or any subclass of it, or binding fails here.
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", FrameLayout.class);
        target.my_photo = Utils.findRequiredViewAsType(source, R.id.my_photo, "field 'my_photo'", CircleImageView.class);
        // The field names and the layout ids differ from here down (for example tv_change_name
        // fills mUserName), so renaming a field or an id must keep this pairing.
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_change_name, "field 'mUserName'", TextView.class);
        target.mUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'mUserPhone'", TextView.class);
        target.tv_setting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'tv_setting'", TextView.class);
        target.emailBox = Utils.findRequiredViewAsType(source, R.id.rl_change_email, "field 'emailBox'", RelativeLayout.class);
        target.rl_change_favor = Utils.findRequiredViewAsType(source, R.id.rl_change_favor, "field 'rl_change_favor'", RelativeLayout.class);
        target.emailTV = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'emailTV'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied locally before this.target is cleared so the fields below can still
        // be reached; a second call finds null and throws.
        PersonInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field releases the activity's references to views, so the activity must
        // not touch these fields after unbind.
        target.mRecyclerView = null;
        target.ll_parent = null;
        target.rl_change_sex = null;
        target.rl_change_photo = null;
        target.rl_change_date = null;
        target.rl_change_phone = null;
        target.rl_change_psw = null;
        target.rl_change_name = null;
        target.tv_sex = null;
        target.tv_manage_date = null;
        target.tv_titile = null;
        target.iv_back = null;
        target.my_photo = null;
        target.mUserName = null;
        target.mUserPhone = null;
        target.tv_setting = null;
        target.emailBox = null;
        target.rl_change_favor = null;
        target.emailTV = null;
    }
}
