package com.belrerel.charge.business.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belrerel.charge.common.util.PreferenceHelper;

/**
 * 加速界面的电池广播: shows the level, its icon band and the normal charge estimate, and keeps
 * currentbattery current.
 */
class SpeedBatteryReceiver extends BroadcastReceiver {

	private final SpeedActivity activity;

	SpeedBatteryReceiver(SpeedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int level = BatteryReceiver.level(intent);
		PreferenceHelper.putInt(context, "currentbattery", level);
		activity.batteryLevelText.setText("当前电量：" + level + "%");
		activity.updateBatteryIcon(level);
		activity.updateEstimate(level);
	}
}
