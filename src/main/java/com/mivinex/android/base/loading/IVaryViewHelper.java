/*
 * Contract for swapping a host view with another layout, inflating layouts in its context, and
 * restoring the original view.
 */
package com.mivinex.android.base.loading;

import android.content.Context;
import android.view.View;

public interface IVaryViewHelper {
	public View getView();

	public Context getContext();

	public void showLayout(View view);

	public View inflate(int layoutId);

	public void restoreView();

	public View getCurrentLayout();
}
