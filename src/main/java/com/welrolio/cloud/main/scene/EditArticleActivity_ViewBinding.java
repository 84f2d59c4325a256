/*
 * Fills the view fields of an EditArticleActivity from its layout and routes taps on four views to
 * its onViewClicked; unbind reverses both. The clickable views are held in one array built from an
 * id list, so the constructor's loop and unbind's loop walk the same entries. The layout_scene
 * view is both stored in a field and listed among the clickable ids.
 */
package com.welrolio.cloud.main.scene;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrolio.cloud.R;
import com.welrolio.cloud.main.views.ToolBar;

public class EditArticleActivity_ViewBinding implements Unbinder {
  private EditArticleActivity target;

  /**
   * Same order and length as the ids array in the constructor; unbind uses it to remove every
   * listener.
   */
  private View[] clickViews;

  @UiThread
  public EditArticleActivity_ViewBinding(EditArticleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditArticleActivity_ViewBinding(final EditArticleActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolBar.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.layoutScene = Utils.findRequiredViewAsType(source, R.id.layout_scene, "field 'layoutScene' and method 'onViewClicked'", LinearLayout.class);
    target.layoutImageSelect = Utils.findRequiredViewAsType(source, R.id.layout_image_select, "field 'layoutImageSelect'", LinearLayout.class);
    target.layoutInner = Utils.findRequiredViewAsType(source, R.id.layout_inner, "field 'layoutInner'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.tvSceneChoose = Utils.findRequiredViewAsType(source, R.id.tv_scene_choose, "field 'tvSceneChoose'", TextView.class);
    // To add a clickable view, add its id here and handle that id in onViewClicked; the array
    // length follows automatically.
    int[] ids = {R.id.layout_add_tag, R.id.edit_article_image, R.id.edit_article_location, R.id.layout_scene};
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onViewClicked'");
      // Each listener captures the final target, which is why unbind has to clear them.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    EditArticleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etTitle = null;
    target.etContent = null;
    target.tvTag = null;
    target.layoutScene = null;
    target.layoutImageSelect = null;
    target.layoutInner = null;
    target.scrollView = null;
    target.tvSceneChoose = null;

    // If any lookup in the constructor had thrown, no binding object would exist, so clickViews is
    // fully populated whenever this runs.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
