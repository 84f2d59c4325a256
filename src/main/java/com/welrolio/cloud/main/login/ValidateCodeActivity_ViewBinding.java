/*
 * Fills and clears the @BindView fields of ValidateCodeActivity: the constructor looks up each
 * view by id under a source view, and unbind sets the fields back to null.
 */
package com.welrolio.cloud.main.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrolio.cloud.R;
import com.welrolio.cloud.main.login.view.SetSmsCodeLayout;

public class ValidateCodeActivity_ViewBinding implements Unbinder {
    private ValidateCodeActivity target;

    @UiThread
    public ValidateCodeActivity_ViewBinding(ValidateCodeActivity target) {
        // Uses the window's decor view as the search root, which covers the whole content set by
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ValidateCodeActivity_ViewBinding(ValidateCodeActivity target, View source) {
        this.target = target;

        // A missing id or a wrong view type throws here, and the message names the field.
        target.btn_get_check_num = Utils.findRequiredViewAsType(source, R.id.btn_get_check_num, "field 'btn_get_check_num'", Button.class);
        target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
        target.iv_back = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
        target.llMain = Utils.findRequiredView(source, R.id.ll_main, "field 'llMain'");
        target.setSmsCodeLayout = Utils.findRequiredViewAsType(source, R.id.smc_code, "field 'setSmsCodeLayout'", SetSmsCodeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ValidateCodeActivity target = this.target;
        // A second unbind throws, since the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_get_check_num = null;
        target.tvTel = null;
        target.iv_back = null;
        target.llMain = null;
        target.setSmsCodeLayout = null;
    }
}
