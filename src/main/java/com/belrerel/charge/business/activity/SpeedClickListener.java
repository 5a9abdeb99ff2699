package com.belrerel.charge.business.activity;

import android.view.View;

import com.belrerel.charge.common.util.PreferenceHelper;

/**
 * 一键加速: starts a speed-up run from the current battery level unless one is running.
 */
class SpeedClickListener implements View.OnClickListener {

	private final SpeedActivity activity;

	SpeedClickListener(SpeedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (PreferenceHelper.getInt(activity.getApplicationContext(), "speeding", 1) == 0) {
			return;
		}
		activity.updateEstimate(PreferenceHelper.getInt(activity.getApplicationContext(),
				"currentbattery", 0));
		activity.startSpeedThread();
	}
}
