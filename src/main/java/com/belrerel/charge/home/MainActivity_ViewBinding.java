/*
 * Finds each view that MainActivity needs in its layout by resource id, stores it in the matching
 * activity field, and sends clicks from six of those views to the activity's single onViewClicked
 * handler. The constructor does every lookup and listener setup in one pass, and unbind undoes it
 * by nulling the activity's fields and detaching the listeners. The six clickable views are also
 * kept in this object's own fields, so unbind can still reach them after the activity's copies are
 * cleared. Both steps are marked for the UI thread, and unbind may run only once.
 */
package com.belrerel.charge.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrerel.charge.R;

/**
 * Lets the owner release every bound view through the single Unbinder call, unbind.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings were already
   * released.
   */
  private MainActivity target;

  /**
   * Kept apart from the activity's fields because unbind nulls those first and still needs these
   * views afterwards to remove their click listeners.
   */
  private View llTabChargeView;
  private View llTabRecoverView;
  private View llTabDiscoveryView;
  private View rlTabHotView;
  private View flContentFragmentView;
  private View rlSettingView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found as a plain View, cast into the typed activity
    // field, saved in this object, and then given a listener.
    View view;
    target.imgTabCharge = Utils.findRequiredViewAsType(source, R.id.img_tab_charge, "field 'imgTabCharge'", ImageView.class);
    target.tvTabCharge = Utils.findRequiredViewAsType(source, R.id.tv_tab_charge, "field 'tvTabCharge'", TextView.class);
    // The description string names the field and method, and Utils puts it into the error it
    // raises when the id is absent or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.ll_tab_charge, "field 'llTabCharge' and method 'onViewClicked'");
    target.llTabCharge = Utils.castView(view, R.id.ll_tab_charge, "field 'llTabCharge'", LinearLayout.class);
    llTabChargeView = view;
    // The debouncing listener drops rapid repeat clicks on bound views before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six clickable views share this one handler, so the activity must tell them apart by
        // the id of p0.
        target.onViewClicked(p0);
      }
    });
    target.imgTabRecover = Utils.findRequiredViewAsType(source, R.id.img_tab_recover, "field 'imgTabRecover'", ImageView.class);
    target.tvTabRecover = Utils.findRequiredViewAsType(source, R.id.tv_tab_recover, "field 'tvTabRecover'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_tab_recover, "field 'llTabRecover' and method 'onViewClicked'");
    target.llTabRecover = Utils.castView(view, R.id.ll_tab_recover, "field 'llTabRecover'", LinearLayout.class);
    llTabRecoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgTabDiscovery = Utils.findRequiredViewAsType(source, R.id.img_tab_discovery, "field 'imgTabDiscovery'", ImageView.class);
    target.tvTabDiscovery = Utils.findRequiredViewAsType(source, R.id.tv_tab_discovery, "field 'tvTabDiscovery'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_tab_discovery, "field 'llTabDiscovery' and method 'onViewClicked'");
    target.llTabDiscovery = Utils.castView(view, R.id.ll_tab_discovery, "field 'llTabDiscovery'", LinearLayout.class);
    llTabDiscoveryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain View with no cast, so any view type with this id is accepted.
    target.vDotDiscovery = Utils.findRequiredView(source, R.id.v_dot_discovery, "field 'vDotDiscovery'");
    target.rlTabDiscovery = Utils.findRequiredViewAsType(source, R.id.rl_tab_discovery, "field 'rlTabDiscovery'", RelativeLayout.class);
    target.imgTabHot = Utils.findRequiredViewAsType(source, R.id.img_tab_hot, "field 'imgTabHot'", ImageView.class);
    // The field tvTabHot is filled from the view whose id is tv_tab_found.
    target.tvTabHot = Utils.findRequiredViewAsType(source, R.id.tv_tab_found, "field 'tvTabHot'", TextView.class);
    target.mIvHotTip = Utils.findRequiredViewAsType(source, R.id.iv_red_hot_tip, "field 'mIvHotTip'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_tab_hot, "field 'rlTabHot' and method 'onViewClicked'");
    target.rlTabHot = Utils.castView(view, R.id.rl_tab_hot, "field 'rlTabHot'", RelativeLayout.class);
    rlTabHotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The content frame is also clickable and sends its clicks to the same onViewClicked handler
    // as the tabs.
    view = Utils.findRequiredView(source, R.id.fl_content_fragment, "field 'flContentFragment' and method 'onViewClicked'");
    target.flContentFragment = Utils.castView(view, R.id.fl_content_fragment, "field 'flContentFragment'", FrameLayout.class);
    flContentFragmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlMenuAd = Utils.findRequiredViewAsType(source, R.id.rl_menu_ad, "field 'mRlMenuAd'", RelativeLayout.class);
    target.mIvMenuAd = Utils.findRequiredViewAsType(source, R.id.iv_menu_ad, "field 'mIvMenuAd'", ImageView.class);
    target.mTvMenuAd = Utils.findRequiredViewAsType(source, R.id.tv_menu_ad, "field 'mTvMenuAd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_setting, "field 'rlSetting' and method 'onViewClicked'");
    target.rlSetting = Utils.castView(view, R.id.rl_setting, "field 'rlSetting'", RelativeLayout.class);
    rlSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like every lookup above, this one is required, so a layout without this id makes the
    // constructor throw.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
  }

  /**
   * CallSuper requires any subclass that overrides unbind to call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second call throws instead of passing silently, because target is cleared by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this before the fields means a repeat call is caught at the check above.
    this.target = null;

    target.imgTabCharge = null;
    target.tvTabCharge = null;
    target.llTabCharge = null;
    target.imgTabRecover = null;
    target.tvTabRecover = null;
    target.llTabRecover = null;
    target.imgTabDiscovery = null;
    target.tvTabDiscovery = null;
    target.llTabDiscovery = null;
    target.vDotDiscovery = null;
    target.rlTabDiscovery = null;
    target.imgTabHot = null;
    target.tvTabHot = null;
    target.mIvHotTip = null;
    target.rlTabHot = null;
    target.flContentFragment = null;
    target.mRlMenuAd = null;
    target.mIvMenuAd = null;
    target.mTvMenuAd = null;
    target.rlSetting = null;
    target.drawerLayout = null;

    // These saved copies are used because the activity's own fields are already null; removing
    // each listener also drops the anonymous class's reference to the activity.
    llTabChargeView.setOnClickListener(null);
    llTabChargeView = null;
    llTabRecoverView.setOnClickListener(null);
    llTabRecoverView = null;
    llTabDiscoveryView.setOnClickListener(null);
    llTabDiscoveryView = null;
    rlTabHotView.setOnClickListener(null);
    rlTabHotView = null;
    flContentFragmentView.setOnClickListener(null);
    flContentFragmentView = null;
    rlSettingView.setOnClickListener(null);
    rlSettingView = null;
  }
}
