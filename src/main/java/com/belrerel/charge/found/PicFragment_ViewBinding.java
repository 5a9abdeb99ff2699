/*
 * Wires PicFragment's views from a layout. The constructor looks up each required view by id,
 * stores it in the fragment's fields, and attaches a debounced click listener to the reload text
 * that calls the fragment's onClick. unbind reverses this by nulling the fields and removing that
 * listener, and it may run only once, because a second call throws.
 */
package com.belrerel.charge.found;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrerel.charge.R;

public class PicFragment_ViewBinding implements Unbinder {
  private PicFragment target;

  /**
   * Keeps the reload view so unbind can still detach its click listener after the fragment's
   * tvReload field has been nulled.
   */
  private View view2131624540;

  @UiThread
  public PicFragment_ViewBinding(final PicFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view has the wrong type, so the
    // layout must contain all nine views.
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.imgRotation = Utils.findRequiredViewAsType(source, R.id.img_rotation, "field 'imgRotation'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvReload, "field 'tvReload' and method 'onClick'");
    target.tvReload = Utils.castView(view, R.id.tvReload, "field 'tvReload'", TextView.class);
    view2131624540 = view;
    // The debouncing listener coalesces rapid repeat taps, so a burst of taps does not call
    // onClick once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rlLoading'", RelativeLayout.class);
    target.llError = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'llError'", LinearLayout.class);
    target.ivBlur = Utils.findRequiredViewAsType(source, R.id.iv_blur, "field 'ivBlur'", ImageView.class);
    target.tvTheme = Utils.findRequiredViewAsType(source, R.id.tv_theme, "field 'tvTheme'", TextView.class);
    target.vpClassifyWallpaper = Utils.findRequiredViewAsType(source, R.id.vp_classify_wallpaper, "field 'vpClassifyWallpaper'", ViewPager.class);
    target.llDots = Utils.findRequiredViewAsType(source, R.id.ll_dots, "field 'llDots'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicFragment target = this.target;
    // Clearing target before the fields makes a second unbind fail with IllegalStateException
    // instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlContent = null;
    target.imgRotation = null;
    target.tvReload = null;
    target.rlLoading = null;
    target.llError = null;
    target.ivBlur = null;
    target.tvTheme = null;
    target.vpClassifyWallpaper = null;
    target.llDots = null;

    view2131624540.setOnClickListener(null);
    view2131624540 = null;
  }
}
