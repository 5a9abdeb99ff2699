/*
 * Saves the switch state to preferences on each change, inverted: checked stores 0 and unchecked
 * stores 1, so anything that reads it must treat 0 as reminders on.
 */
package com.belrerel.charge.business.activity;

import android.widget.CompoundButton;

import com.belrerel.charge.common.util.PreferenceHelper;

/**
 * 低电量提醒开关: stores lowbatterynotify, 0 when checked (on) and 1 when not.
 */
class LowBatteryCheckListener implements CompoundButton.OnCheckedChangeListener {

	private final SettingActivity activity;

	LowBatteryCheckListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		PreferenceHelper.putInt(activity.getApplicationContext(), "lowbatterynotify",
				isChecked ? 0 : 1);
	}
}
