/*
 * Created by ButterKnife.bind(this, view) in GdtSplashFragment; it looks up the fragment's four
 * views in the inflated layout, assigns them to its fields, and clears them again on unbind.
 * findRequiredViewAsType fails with an error naming the field when an id is missing or has the
 * wrong type. The bottom logo view is looked up without a type check. unbind works once; a second
 * call throws IllegalStateException because target is already null.
 */
package com.belrerel.charge.splash.gdt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrerel.charge.R;

public class GdtSplashFragment_ViewBinding implements Unbinder {
  private GdtSplashFragment target;

  @UiThread
  public GdtSplashFragment_ViewBinding(GdtSplashFragment target, View source) {
    this.target = target;

    target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field " +
            "'mFlContainer'", FrameLayout.class);
    target.mSkipView = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'mSkipView'",
            TextView.class);
    target.mIvHold = Utils.findRequiredViewAsType(source, R.id.iv_hold, "field 'mIvHold'",
            ImageView.class);
    target.mViewBottom = Utils.findRequiredView(source, R.id.view_logo_bottom, "field " +
            "'mViewBottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GdtSplashFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes any repeated unbind fail the check above.
    this.target = null;

    target.mFlContainer = null;
    target.mSkipView = null;
    target.mIvHold = null;
    target.mViewBottom = null;
  }
}
