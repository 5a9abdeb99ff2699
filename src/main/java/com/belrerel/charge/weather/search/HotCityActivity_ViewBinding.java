/*
 * Uses Butter Knife helpers to look up HotCityActivity's hot-city list and top bar in a view tree
 * and store them in the activity's fields. A debouncing listener routes clicks on the search bar
 * to the activity's onViewClicked.
 */
package com.belrerel.charge.weather.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrerel.charge.R;

/**
 * Fills HotCityActivity's view fields from its layout and wires the search bar click to
 * onViewClicked; unbind() undoes both and may run only once.
 */
public class HotCityActivity_ViewBinding implements Unbinder {
  private HotCityActivity target;
  private View rlSearchView;

  @UiThread
  public HotCityActivity_ViewBinding(HotCityActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotCityActivity_ViewBinding(final HotCityActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another class; the quoted
    // text names the field in that error.
    target.mRvHotCity = Utils.findRequiredViewAsType(source, R.id.rv_hot_city, "field 'mRvHotCity'", RecyclerView.class);
    target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_search, "method 'onViewClicked'");
    rlSearchView = view;
    // DebouncingOnClickListener ignores further debounced clicks until a re-enable it posts to the
    // main thread has run, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HotCityActivity target = this.target;
    // target is cleared before anything else, so a repeated call fails here instead of working on
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvHotCity = null;
    target.mRlTop = null;

    // Removing the listener drops the anonymous class's hold on the activity.
    rlSearchView.setOnClickListener(null);
    rlSearchView = null;
  }
}
