package com.belrerel.charge.business.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.belrerel.charge.common.util.PreferenceHelper;

/**
 * 充电保护界面的电池广播: when the charger is plugged in, protection starts if protect time is
 * left, else the screen says the time is used up; unplugging lets the next plug-in start again.
 */
class BatteryReceiver extends BroadcastReceiver {

	private final ProtectActivity activity;

	BatteryReceiver(ProtectActivity activity) {
		this.activity = activity;
	}

	/** Battery level in percent from an ACTION_BATTERY_CHANGED intent. */
	static int level(Intent intent) {
		int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
		int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		return scale > 0 ? level * 100 / scale : level;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		boolean charging = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
		if (!charging) {
			activity.protectFlag = 0;
		} else if (activity.protectFlag == 0) {
			activity.protectFlag = 1;
			if (PreferenceHelper.getInt(context, "protecttime", 0) > 0) {
				activity.startProtection();
			} else {
				activity.showTimeDialog();
			}
		}
	}
}
