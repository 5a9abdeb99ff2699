/*
 * Connects a TopAdListAdapter.ItemViewHolder to its row view: the constructor looks up the icon
 * and title views by id, failing if either is absent or of the wrong type, and unbind clears those
 * fields again.
 */
package com.belrerel.charge.news.hot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrerel.charge.R;

public class TopAdListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private TopAdListAdapter.ItemViewHolder target;

  @UiThread
  public TopAdListAdapter$ItemViewHolder_ViewBinding(TopAdListAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_ad_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopAdListAdapter.ItemViewHolder target = this.target;
    // A second unbind on the same binding throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvTitle = null;
  }
}
