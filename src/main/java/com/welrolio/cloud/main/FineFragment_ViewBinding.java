/*
 * Looks up ten views in a fragment's layout and stores them into fields of a FineFragment, then
 * sets those fields back to null on unbind. The constructor must run on the UI thread with a view
 * tree that holds every listed id. unbind may run only once per instance, and afterwards the
 * fragment's fields read null.
 */
package com.welrolio.cloud.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cloud.lashou.widget.pulltorefresh.PullToRefreshScrollView;
import com.welrolio.cloud.R;

public class FineFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind; a null value marks the binding as already
   * cleared.
   */
  private FineFragment target;

  @UiThread
  public FineFragment_ViewBinding(FineFragment target, View source) {
    this.target = target;

    // Each lookup searches source by id and casts the view to the given class; a missing id or a
    // wrong type throws an IllegalStateException that quotes the field description string.
    target.refresh_layoput = Utils.findRequiredViewAsType(source, R.id.refresh_layoput, "field 'refresh_layoput'", PullToRefreshScrollView.class);
    target.weather_rl = Utils.findRequiredViewAsType(source, R.id.weather_rl, "field 'weather_rl'", RelativeLayout.class);
    target.search_ll = Utils.findRequiredViewAsType(source, R.id.search_ll, "field 'search_ll'", LinearLayout.class);
    target.temperature_tv = Utils.findRequiredViewAsType(source, R.id.temperature_tv, "field 'temperature_tv'", TextView.class);
    target.weather_ll = Utils.findRequiredViewAsType(source, R.id.weather_ll, "field 'weather_ll'", LinearLayout.class);
    target.pollution_tv = Utils.findRequiredViewAsType(source, R.id.pollution_tv, "field 'pollution_tv'", TextView.class);
    target.weather_tv = Utils.findRequiredViewAsType(source, R.id.weather_tv, "field 'weather_tv'", TextView.class);
    target.weather_iv = Utils.findRequiredViewAsType(source, R.id.weather_iv, "field 'weather_iv'", ImageView.class);
    target.fine_content = Utils.findRequiredViewAsType(source, R.id.fine_content, "field 'fine_content'", LinearLayout.class);
    // Bound as a plain View, so only the view's presence is checked, not its type.
    target.get_data = Utils.findRequiredView(source, R.id.get_data, "field 'get_data'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FineFragment target = this.target;
    // The target is read and nulled before any field is cleared, so a second call fails at this
    // check rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh_layoput = null;
    target.weather_rl = null;
    target.search_ll = null;
    target.temperature_tv = null;
    target.weather_ll = null;
    target.pollution_tv = null;
    target.weather_tv = null;
    target.weather_iv = null;
    target.fine_content = null;
    target.get_data = null;
  }
}
