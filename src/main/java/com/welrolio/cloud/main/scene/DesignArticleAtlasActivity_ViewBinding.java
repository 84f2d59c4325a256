/*
 * Finds the views of DesignArticleAtlasActivity by resource id, stores them in the activity's
 * fields, and later clears those fields. The one-argument constructor searches the activity's
 * whole window, and the two-argument one searches any root view it is given. Each lookup through
 * Utils.findRequiredView or findRequiredViewAsType throws if the id is missing or the view is of
 * another type, and the quoted field name is used in the error message. unbind can run only once
 * per instance.
 */
package com.welrolio.cloud.main.scene;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cloud.lashou.widget.recycle.SlideRecycleView;
import com.welrolio.cloud.R;
import com.welrolio.cloud.main.views.ToolbarEditor;

public class DesignArticleAtlasActivity_ViewBinding implements Unbinder {
    private DesignArticleAtlasActivity target;

    @UiThread
    public DesignArticleAtlasActivity_ViewBinding(DesignArticleAtlasActivity target) {
        // The decor view is the root of the whole window, so setContentView must already have been
        // called when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DesignArticleAtlasActivity_ViewBinding(DesignArticleAtlasActivity target, View source) {
        this.target = target;

        target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", ToolbarEditor.class);
        target.bottomImgSelect = Utils.findRequiredViewAsType(source, R.id.bottom_imgselect, "field 'bottomImgSelect'", LinearLayout.class);
        target.input_atlas_img_desc = Utils.findRequiredViewAsType(source, R.id.input_atlas_img_desc, "field 'input_atlas_img_desc'", LinearLayout.class);
        target.matlasList = Utils.findRequiredViewAsType(source, R.id.matlas_list, "field 'matlasList'", SlideRecycleView.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
        target.tv_imgdesc_cancel = Utils.findRequiredViewAsType(source, R.id.tv_imgdesc_cancel, "field 'tv_imgdesc_cancel'", TextView.class);
        target.tv_imgdesc_sure = Utils.findRequiredViewAsType(source, R.id.tv_imgdesc_sure, "field 'tv_imgdesc_sure'", TextView.class);
        target.horProgress = Utils.findRequiredViewAsType(source, R.id.progress_bar_horizontal, "field 'horProgress'", ProgressBar.class);
        // marking_half is stored as a plain View, so no type check is done for it.
        target.marking_half = Utils.findRequiredView(source, R.id.marking_half, "field 'marking_half'");
        target.et_img_desc = Utils.findRequiredViewAsType(source, R.id.et_img_desc, "field 'et_img_desc'", EditText.class);
        target.img_to_select_photo = Utils.findRequiredViewAsType(source, R.id.img_to_select_photo, "field 'img_to_select_photo'", ImageView.class);
        target.tv_null = Utils.findRequiredViewAsType(source, R.id.tv_null, "field 'tv_null'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DesignArticleAtlasActivity target = this.target;
        // Nulling target before the fields makes a second unbind call fail with this exception
        // rather than pass silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the references means the activity no longer holds these views after unbinding.
        target.toolBar = null;
        target.bottomImgSelect = null;
        target.input_atlas_img_desc = null;
        target.matlasList = null;
        target.tvProgress = null;
        target.tv_imgdesc_cancel = null;
        target.tv_imgdesc_sure = null;
        target.horProgress = null;
        target.marking_half = null;
        target.et_img_desc = null;
        target.img_to_select_photo = null;
        target.tv_null = null;
    }
}
