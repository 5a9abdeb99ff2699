/*
 * Binds ChargeFragment's annotated fields to views in the given layout by id. A missing or
 * wrong-typed view fails with a message naming the field. Taps on the charge button and the slide
 * menu go to onViewClicked through debouncing listeners. unbind nulls every bound field, detaches
 * both listeners, and must be called only once.
 */
package com.belrerel.charge.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrerel.charge.R;
import com.belrerel.charge.view.BatteryChargeBar;

public class ChargeFragment_ViewBinding implements Unbinder {
  private ChargeFragment target;

  /**
   * Held only so unbind can detach the click listeners. The fragment does not keep these views as
   * fields.
   */
  private View viewChargeBtn;

  private View viewSlideMenu;

  @UiThread
  public ChargeFragment_ViewBinding(final ChargeFragment target, View source) {
    this.target = target;

    View view;
    target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top_title, "field 'mRlTop'", RelativeLayout.class);
    target.mIvQuickCharge = Utils.findRequiredViewAsType(source, R.id.iv_quick_charge, "field 'mIvQuickCharge'", ImageView.class);
    target.viewQuickCharge = Utils.findRequiredView(source, R.id.view_quick_charge, "field 'viewQuickCharge'");
    target.mIvChargeStep2 = Utils.findRequiredViewAsType(source, R.id.iv_charge_step2, "field 'mIvChargeStep2'", ImageView.class);
    target.viewChargeStep2 = Utils.findRequiredView(source, R.id.view_charge_step2, "field 'viewChargeStep2'");
    target.mIvChargeOver = Utils.findRequiredViewAsType(source, R.id.iv_charge_over, "field 'mIvChargeOver'", ImageView.class);
    target.viewChargeOver = Utils.findRequiredView(source, R.id.view_charge_over, "field 'viewChargeOver'");
    target.mTvQuichCharge = Utils.findRequiredViewAsType(source, R.id.tv_quick_charge, "field 'mTvQuichCharge'", TextView.class);
    target.mTvChargeStep2 = Utils.findRequiredViewAsType(source, R.id.tv_charge_step2, "field 'mTvChargeStep2'", TextView.class);
    target.mTvChargeOver = Utils.findRequiredViewAsType(source, R.id.tv_charge_over, "field 'mTvChargeOver'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // This one view is both a bound field and a click target. castView checks that it is a
    // TextView before assigning it.
    view = Utils.findRequiredView(source, R.id.tv_charge_btn, "field 'mTvQuichChargeState' and method 'onViewClicked'");
    target.mTvQuichChargeState = Utils.castView(view, R.id.tv_charge_btn, "field 'mTvQuichChargeState'", TextView.class);
    viewChargeBtn = view;
    // The debouncing listener collapses rapid repeat taps, so onViewClicked does not flip the
    // quick-charge toggle twice from one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.batteryChargeBar = Utils.findRequiredViewAsType(source, R.id.batteryChargeBar, "field 'batteryChargeBar'", BatteryChargeBar.class);
    target.mTvChargeTip = Utils.findRequiredViewAsType(source, R.id.tv_charge_tip, "field 'mTvChargeTip'", TextView.class);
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
    ChargeFragment target = this.target;
    // Clearing target first makes a second unbind throw, not re-null the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlTop = null;
    target.mIvQuickCharge = null;
    target.viewQuickCharge = null;
    target.mIvChargeStep2 = null;
    target.viewChargeStep2 = null;
    target.mIvChargeOver = null;
    target.viewChargeOver = null;
    target.mTvQuichCharge = null;
    target.mTvChargeStep2 = null;
    target.mTvChargeOver = null;
    target.tvTime = null;
    target.mTvQuichChargeState = null;
    target.batteryChargeBar = null;
    target.mTvChargeTip = null;

    // Detaching the listeners drops their captured target, so the fragment no longer receives
    // clicks from the old views.
    viewChargeBtn.setOnClickListener(null);
    viewChargeBtn = null;
    viewSlideMenu.setOnClickListener(null);
    viewSlideMenu = null;
  }
}
