/*
 * Connects a MyFragment instance to the views in its already inflated layout, and later
 * disconnects it. The constructor looks up each view by resource id inside the given source view
 * and writes it straight into the fragment's field, so the fragment can use those fields only once
 * this object exists. unbind then nulls the same fields. Construction and unbind are meant to run
 * once each, in that order, on the UI thread, and a second unbind fails.
 */
package com.welrolio.cloud.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cloud.lashou.widget.pulltorefresh.PullToRefreshScrollView;
import com.cloud.lashou.widget.recycle.CircleImageView;
import com.welrolio.cloud.R;

public class MyFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment; it is non-null from construction until unbind, and null afterwards marks
     * the bindings as cleared.
     */
    private MyFragment target;

    /**
     * Every lookup here is required: if the layout under source lacks one of these ids, or the
     * view cannot be cast to the field's type, ButterKnife throws an IllegalStateException whose
     * message names the field from the quoted description. A layout change that removes or retypes
     * a view therefore fails at binding time instead of later as a NullPointerException.
     */
    @UiThread
    public MyFragment_ViewBinding(MyFragment target, View source) {
        this.target = target;

        target.headImg = Utils.findRequiredViewAsType(source, R.id.iv_user_headimg, "field 'headImg'", CircleImageView.class);
        target.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", Button.class);
        target.rl_setting = Utils.findRequiredViewAsType(source, R.id.rl_setting, "field 'rl_setting'", RelativeLayout.class);
        target.rl_myorder = Utils.findRequiredViewAsType(source, R.id.rl_myorder, "field 'rl_myorder'", RelativeLayout.class);
        target.rl_process_order = Utils.findRequiredViewAsType(source, R.id.rl_process_order, "field 'rl_process_order'", RelativeLayout.class);
        target.rl_evaluation_order = Utils.findRequiredViewAsType(source, R.id.rl_evaluation_order, "field 'rl_evaluation_order'", RelativeLayout.class);
        target.iv_news = Utils.findRequiredViewAsType(source, R.id.iv_news, "field 'iv_news'", RelativeLayout.class);
        target.tv_my_score = Utils.findRequiredViewAsType(source, R.id.tv_my_score, "field 'tv_my_score'", TextView.class);
        target.tv_my_score_num = Utils.findRequiredViewAsType(source, R.id.tv_my_score_num, "field 'tv_my_score_num'", TextView.class);
        target.tv_collection = Utils.findRequiredViewAsType(source, R.id.tv_collection, "field 'tv_collection'", TextView.class);
        target.tv_collection_num = Utils.findRequiredViewAsType(source, R.id.tv_collection_num, "field 'tv_collection_num'", RelativeLayout.class);
        target.tv_coupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tv_coupon'", TextView.class);
        target.tv_coupon_num = Utils.findRequiredViewAsType(source, R.id.tv_coupon_num, "field 'tv_coupon_num'", TextView.class);
        target.layout_unlogin = Utils.findRequiredViewAsType(source, R.id.layout_unlogin, "field 'layout_unlogin'", LinearLayout.class);
        target.layout_logined = Utils.findRequiredViewAsType(source, R.id.layout_logined, "field 'layout_logined'", RelativeLayout.class);
        target.mUerName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUerName'", TextView.class);
        target.rl_kefu = Utils.findRequiredViewAsType(source, R.id.rl_kefu, "field 'rl_kefu'", RelativeLayout.class);
        target.order_correlation = Utils.findRequiredViewAsType(source, R.id.order_correlation, "field 'order_correlation'", LinearLayout.class);
        target.member_rl = Utils.findRequiredViewAsType(source, R.id.member_rl, "field 'member_rl'", RelativeLayout.class);
        // These four lookups and vMerchant's use the untyped form, so the matching fields hold a
        // plain View and accept any view class the layout puts under these ids.
        target.myScene = Utils.findRequiredView(source, R.id.my_scene, "field 'myScene'");
        target.myHome = Utils.findRequiredView(source, R.id.my_home, "field 'myHome'");
        target.myAssistant = Utils.findRequiredView(source, R.id.my_assistant, "field 'myAssistant'");
        target.myFollowed = Utils.findRequiredView(source, R.id.my_followed, "field 'myFollowed'");
        target.mRefreshScrollView = Utils.findRequiredViewAsType(source, R.id.mine_scroll, "field 'mRefreshScrollView'", PullToRefreshScrollView.class);
        target.debug = Utils.findRequiredViewAsType(source, R.id.debug, "field 'debug'", RelativeLayout.class);
        target.vMerchant = Utils.findRequiredView(source, R.id.tv_merchant, "field 'vMerchant'");
        target.tv_dot_process = Utils.findRequiredViewAsType(source, R.id.tv_dot_process, "field 'tv_dot_process'", TextView.class);
        target.tv_dot_unevaluation = Utils.findRequiredViewAsType(source, R.id.tv_dot_unevaluation, "field 'tv_dot_unevaluation'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads target into a local and clears the field before touching the views, so a second
        // call sees null and throws instead of running twice, while the local keeps the fragment
        // reachable as its fields are nulled.
        MyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field the constructor set, one for one, so the fragment stops holding views
        // of a torn-down layout; a field added to the constructor needs a matching line here.
        target.headImg = null;
        target.btn_login = null;
        target.rl_setting = null;
        target.rl_myorder = null;
        target.rl_process_order = null;
        target.rl_evaluation_order = null;
        target.iv_news = null;
        target.tv_my_score = null;
        target.tv_my_score_num = null;
        target.tv_collection = null;
        target.tv_collection_num = null;
        target.tv_coupon = null;
        target.tv_coupon_num = null;
        target.layout_unlogin = null;
        target.layout_logined = null;
        target.mUerName = null;
        target.rl_kefu = null;
        target.order_correlation = null;
        target.member_rl = null;
        target.myScene = null;
        target.myHome = null;
        target.myAssistant = null;
        target.myFollowed = null;
        target.mRefreshScrollView = null;
        target.debug = null;
        target.vMerchant = null;
        target.tv_dot_process = null;
        target.tv_dot_unevaluation = null;
    }
}
