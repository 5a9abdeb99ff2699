/*
 * Ties three views of the news list layout to a NewsListFragment's fields and clears them again.
 * The constructor looks each view up by id in the given root view, and unbind later sets the
 * fields back to null; unbind works only once.
 */
package com.belrerel.charge.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrerel.charge.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewsListFragment_ViewBinding implements Unbinder {
  private NewsListFragment target;

  @UiThread
  public NewsListFragment_ViewBinding(NewsListFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted text names
    // the field in that error.
    target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'",
            RelativeLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field " +
            "'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRvNewsList = Utils.findRequiredViewAsType(source, R.id.rv_news_list, "field " +
            "'mRvNewsList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsListFragment target = this.target;
    // A second unbind ends here, because the first one cleared target on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlTop = null;
    target.mRefreshLayout = null;
    target.mRvNewsList = null;
  }
}
