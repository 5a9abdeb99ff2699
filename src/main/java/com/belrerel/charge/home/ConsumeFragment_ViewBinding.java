/*
 * Fills ConsumeFragment's view fields from its root view and sends clicks on tv_opt and
 * rl_slide_menu to onViewClicked. unbind reverses this: it empties the fields, drops the two
 * listeners, and may run only once.
 */
package com.belrerel.charge.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrerel.charge.R;
import com.belrerel.charge.view.progress.WaveProgress;

/**
 * Binds the views and click handlers of ConsumeFragment. Every lookup is required, so a missing id
 * or a wrong view type throws while binding.
 */
public class ConsumeFragment_ViewBinding implements Unbinder {
  private ConsumeFragment target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View viewOpt;

  private View viewSlideMenu;

  @UiThread
  public ConsumeFragment_ViewBinding(final ConsumeFragment target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the exception thrown when the view is missing.
    target.mWaveProgress = Utils.findRequiredViewAsType(source, R.id.wave_progress, "field 'mWaveProgress'", WaveProgress.class);
    target.mTvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'mTvPercent'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mRlConsume = Utils.findRequiredViewAsType(source, R.id.rl_consume, "field 'mRlConsume'", RelativeLayout.class);
    // tv_opt is fetched untyped because it is both cast into a field and given a click listener.
    view = Utils.findRequiredView(source, R.id.tv_opt, "field 'mTvOpt' and method 'onViewClicked'");
    target.mTvOpt = Utils.castView(view, R.id.tv_opt, "field 'mTvOpt'", TextView.class);
    viewOpt = view;
    // The debouncing listener ignores a click that comes right after another, so one tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top_title, "field 'mRlTop'", RelativeLayout.class);
    // rl_slide_menu has no field; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.rl_slide_menu, "method 'onViewClicked'");
    viewSlideMenu = view;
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
    ConsumeFragment target = this.target;
    // A second unbind throws, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWaveProgress = null;
    target.mTvPercent = null;
    target.mTvTime = null;
    target.mRlConsume = null;
    target.mTvOpt = null;
    target.mRlTop = null;

    // Listeners are removed so the views stop calling into the fragment.
    viewOpt.setOnClickListener(null);
    viewOpt = null;
    viewSlideMenu.setOnClickListener(null);
    viewSlideMenu = null;
  }
}
