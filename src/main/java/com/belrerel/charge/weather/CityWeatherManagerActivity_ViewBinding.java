/*
 * Binds CityWeatherManagerActivity. It looks up the RecyclerView and top bar in the given root,
 * stores them in the activity's fields, and routes clicks on the back view to onViewClicked
 * through a debounced listener. unbind clears those fields and the listener, and leaves a null
 * target that makes a second call throw.
 */
package com.belrerel.charge.weather;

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
 * Fills CityWeatherManagerActivity's view fields from its layout and wires the back click to
 * onViewClicked; unbind() undoes both and may run only once.
 */
public class CityWeatherManagerActivity_ViewBinding implements Unbinder {
  private CityWeatherManagerActivity target;
  private View rlBackView;

  @UiThread
  public CityWeatherManagerActivity_ViewBinding(CityWeatherManagerActivity target) {
    // Given only an activity, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityWeatherManagerActivity_ViewBinding(final CityWeatherManagerActivity target, View source) {
    this.target = target;

    View view;
    // Throws with this description if the id is missing or the view has another type.
    target.mRvCity = Utils.findRequiredViewAsType(source, R.id.rv_city, "field 'mRvCity'", RecyclerView.class);
    target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
    rlBackView = view;
    // Butter Knife's debouncing listener ignores further clicks that come in the same frame as the
    // first.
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
    CityWeatherManagerActivity target = this.target;
    // The target also serves as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvCity = null;
    target.mRlTop = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
