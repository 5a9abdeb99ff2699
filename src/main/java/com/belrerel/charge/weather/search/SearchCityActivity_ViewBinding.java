/*
 * Looks up SearchCityActivity's top bar, keyword box and result list in a view tree and stores
 * them in the activity's fields. Clicks on the cancel text go through a debouncing listener to the
 * activity's onViewClicked.
 */
package com.belrerel.charge.weather.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrerel.charge.R;

/**
 * Fills SearchCityActivity's view fields from its layout and wires the cancel click to
 * onViewClicked; unbind() undoes both and may run only once.
 */
public class SearchCityActivity_ViewBinding implements Unbinder {
  private SearchCityActivity target;
  private View tvCancelView;

  @UiThread
  public SearchCityActivity_ViewBinding(SearchCityActivity target) {
    // The decor view is the search root, so this only works after the activity has set its content
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchCityActivity_ViewBinding(final SearchCityActivity target, View source) {
    this.target = target;

    View view;
    target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
    // Throws if no view with this id exists or it is not an EditText, rather than leaving the
    // field null.
    target.mEditKeyWord = Utils.findRequiredViewAsType(source, R.id.edit_search_keyword, "field 'mEditKeyWord'", EditText.class);
    target.mRvResult = Utils.findRequiredViewAsType(source, R.id.rv_result, "field 'mRvResult'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    tvCancelView = view;
    // Rapid repeated taps on cancel are collapsed: after one click, further debounced clicks are
    // dropped until the main thread runs the listener's posted re-enable.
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
    SearchCityActivity target = this.target;
    // This check makes a second unbind throw rather than call setOnClickListener on a view
    // reference that was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlTop = null;
    target.mEditKeyWord = null;
    target.mRvResult = null;

    // Detaching the listener releases its captured reference to the activity.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
