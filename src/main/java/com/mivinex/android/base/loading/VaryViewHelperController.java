/*
 * Shows loading, error, empty and network-error states over a host view and hands the result to an
 * IVaryViewHelper. Each state inflates a fresh message or loading layout, fills in its text and
 * icon, and passes it to showLayout. restore() puts the host view back. A click listener, when
 * given, is set on the whole inflated layout rather than on a child view.
 */
package com.mivinex.android.base.loading;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivinex.android.base.R;

public class VaryViewHelperController {

	private IVaryViewHelper helper;

	/**
	 * Wraps the view in VaryViewHelper; the other constructor lets a different IVaryViewHelper be
	 * supplied.
	 */
	public VaryViewHelperController(View view) {
		this(new VaryViewHelper(view));
	}

	public VaryViewHelperController(IVaryViewHelper iVaryViewHelper) {
		helper = iVaryViewHelper;
	}

	public void showNetworkError(View.OnClickListener onClickListener) {
		View layout = helper.inflate(R.layout.base_common_message);
		TextView textView = layout.findViewById(R.id.message_info);
		textView.setText(helper.getContext().getResources().getString(R.string.base_common_no_network_msg));
		ImageView imageView = layout.findViewById(R.id.message_icon);
		imageView.setImageResource(R.drawable.base_common_ic_exception);
		if (null != onClickListener) {
			layout.setOnClickListener(onClickListener);
		}
		helper.showLayout(layout);
	}

	public void showError(String errorMsg, View.OnClickListener onClickListener) {
		View layout = helper.inflate(R.layout.base_common_message);
		TextView textView = layout.findViewById(R.id.message_info);
		// A null or empty message falls back to the generic error string resource.
		if (!TextUtils.isEmpty(errorMsg)) {
			textView.setText(errorMsg);
		} else {
			textView.setText(helper.getContext().getResources().getString(R.string.base_common_error_msg));
		}
		ImageView imageView = layout.findViewById(R.id.message_icon);
		imageView.setImageResource(R.drawable.base_common_ic_error);
		if (null != onClickListener) {
			layout.setOnClickListener(onClickListener);
		}
		helper.showLayout(layout);
	}

	public void showEmpty(String emptyMsg, View.OnClickListener onClickListener) {
		View layout = helper.inflate(R.layout.base_common_message);
		TextView textView = layout.findViewById(R.id.message_info);
		// A null or empty message falls back to the generic empty string resource, shown with the
		// same icon as the network error.
		if (!TextUtils.isEmpty(emptyMsg)) {
			textView.setText(emptyMsg);
		} else {
			textView.setText(helper.getContext().getResources().getString(R.string.base_common_empty_msg));
		}
		ImageView imageView = layout.findViewById(R.id.message_icon);
		imageView.setImageResource(R.drawable.base_common_ic_exception);
		if (null != onClickListener) {
			layout.setOnClickListener(onClickListener);
		}
		helper.showLayout(layout);
	}

	/**
	 * A null emptyView is ignored and leaves the current layout on screen.
	 */
	public void showEmpty(View emptyView, View.OnClickListener onClickListener) {
		if (null != emptyView) {
			if (null != onClickListener) {
				emptyView.setOnClickListener(onClickListener);
			}
			helper.showLayout(emptyView);
		}
	}

	public void showView(View view, View.OnClickListener onClickListener) {
		if (view != null && onClickListener != null) {
			view.setOnClickListener(onClickListener);
		}
		if (null != view) {
			helper.showLayout(view);
		}
	}

	public void showLoading(String msg) {
		View layout = helper.inflate(R.layout.base_common_loading);
		// With a null or empty message, the loading layout keeps the text it was inflated with.
		if (!TextUtils.isEmpty(msg)) {
			TextView textView = layout.findViewById(R.id.loading_msg);
			textView.setText(msg);
		}
		helper.showLayout(layout);
	}

	public void restore() {
		helper.restoreView();
	}
}
