/*
 * Fills each annotated view field of the category listings activity by looking its id up under a
 * root view, and clears those fields again in unbind. The one-argument constructor uses the
 * window's decor view as that root, so it has to run after the content view is set. Each required
 * lookup fails with an exception whose message names the field when the id is missing or the view
 * has the wrong class. Unbinding is allowed once; a second call throws.
 */
package com.welrolio.cloud.main.categorylistings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cloud.lashou.widget.pulltorefresh.PullToRefreshGridView;
import com.cloud.lashou.widget.pulltorefresh.PullToRefreshListView;
import com.welrolio.cloud.R;

public class CategoryListingsActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind. Null means the bindings have already been cleared.
     */
    private CategoryListingsActivity target;

    @UiThread
    public CategoryListingsActivity_ViewBinding(CategoryListingsActivity target) {
        // The decor view contains the whole window hierarchy, so every id in the activity's layout
        // can be found under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CategoryListingsActivity_ViewBinding(CategoryListingsActivity target, View source) {
        this.target = target;

        // The quoted string is used only to name this field in the error if the lookup fails.
        target.synthesize_ll = Utils.findRequiredViewAsType(source, R.id.synthesize_ll, "field 'synthesize_ll'", LinearLayout.class);
        target.sales_volume_ll = Utils.findRequiredViewAsType(source, R.id.sales_volume_ll, "field 'sales_volume_ll'", LinearLayout.class);
        target.new_product_ll = Utils.findRequiredViewAsType(source, R.id.new_product_ll, "field 'new_product_ll'", LinearLayout.class);
        target.price_ll = Utils.findRequiredViewAsType(source, R.id.price_ll, "field 'price_ll'", LinearLayout.class);
        target.list_style_ll = Utils.findRequiredViewAsType(source, R.id.list_style_ll, "field 'list_style_ll'", LinearLayout.class);
        // The indicators are plain View fields, so they are looked up without a type check.
        target.indicator_1 = Utils.findRequiredView(source, R.id.indicator_1, "field 'indicator_1'");
        target.indicator_2 = Utils.findRequiredView(source, R.id.indicator_2, "field 'indicator_2'");
        target.indicator_3 = Utils.findRequiredView(source, R.id.indicator_3, "field 'indicator_3'");
        target.indicator_4 = Utils.findRequiredView(source, R.id.indicator_4, "field 'indicator_4'");
        target.style_list_view = Utils.findRequiredViewAsType(source, R.id.style_list_view, "field 'style_list_view'", PullToRefreshListView.class);
        target.style_grid_view = Utils.findRequiredViewAsType(source, R.id.style_grid_view, "field 'style_grid_view'", PullToRefreshGridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CategoryListingsActivity target = this.target;
        // Guards against a second unbind, which would otherwise silently null fields on an
        // activity that has already been released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is cleared first, so this binding itself no longer holds the
        // activity.
        this.target = null;

        target.synthesize_ll = null;
        target.sales_volume_ll = null;
        target.new_product_ll = null;
        target.price_ll = null;
        target.list_style_ll = null;
        target.indicator_1 = null;
        target.indicator_2 = null;
        target.indicator_3 = null;
        target.indicator_4 = null;
        target.style_list_view = null;
        target.style_grid_view = null;
    }
}
