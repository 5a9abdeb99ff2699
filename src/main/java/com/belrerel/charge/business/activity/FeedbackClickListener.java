/*
 * Reads the activity's feedbackAgent field at click time, so that field must be set before the
 * button can be clicked.
 */
package com.belrerel.charge.business.activity;

import android.view.View;

/**
 * 意见反馈: opens the feedback agent's screen.
 */
class FeedbackClickListener implements View.OnClickListener {

	private final SettingActivity activity;

	FeedbackClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.feedbackAgent.startFeedbackActivity();
	}
}
