/*
 * Looks up FoundMainFragment's five container views by id in source and stores them in the
 * fragment's fields. unbind nulls them again and throws if called a second time. After unbind, the
 * fragment's ad callbacks find mFlGdtContainer null and skip their view work.
 */
package com.belrerel.charge.found.found;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrerel.charge.R;

public class FoundMainFragment_ViewBinding implements Unbinder {
  private FoundMainFragment target;

  @UiThread
  public FoundMainFragment_ViewBinding(FoundMainFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not the expected type.
    target.rlBanner = Utils.findRequiredViewAsType(source, R.id.rl_banner, "field 'rlBanner'", RelativeLayout.class);
    target.rlSmall = Utils.findRequiredViewAsType(source, R.id.rl_small, "field 'rlSmall'", RelativeLayout.class);
    target.rlMid = Utils.findRequiredViewAsType(source, R.id.rl_mid, "field 'rlMid'", RelativeLayout.class);
    target.rlBig = Utils.findRequiredViewAsType(source, R.id.rl_big, "field 'rlBig'", RelativeLayout.class);
    target.mFlGdtContainer = Utils.findRequiredViewAsType(source, R.id.fl_gdt_container, "field 'mFlGdtContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FoundMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields turns a repeat call into an IllegalStateException.
    this.target = null;

    target.rlBanner = null;
    target.rlSmall = null;
    target.rlMid = null;
    target.rlBig = null;
    target.mFlGdtContainer = null;
  }
}
