/*
 * Finds the fragment's list, empty view and create button by id inside the root view it is given,
 * and clears them in unbind. Each lookup throws if the view is missing or is of another type, and
 * unbind throws IllegalStateException if called a second time, because target is nulled first.
 */
package com.welrolio.cloud.main.scene;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cloud.lashou.widget.recycle.SlideRecycleView;
import com.welrolio.cloud.R;

public class MyContentBlockFragment_ViewBinding implements Unbinder {
    private MyContentBlockFragment target;

    /**
     * The root view is passed in explicitly, and all three views are searched for only inside it.
     */
    @UiThread
    public MyContentBlockFragment_ViewBinding(MyContentBlockFragment target, View source) {
        this.target = target;

        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.mRecycleView, "field 'mRecycleView'", SlideRecycleView.class);
        target.emptyView = Utils.findRequiredView(source, R.id.ll_empty, "field 'emptyView'");
        target.btToCreate = Utils.findRequiredViewAsType(source, R.id.bt_to_create, "field 'btToCreate'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyContentBlockFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment holds no references to its former views.
        target.mRecycleView = null;
        target.emptyView = null;
        target.btToCreate = null;
    }
}
