/*
 * Writes the level from arg1 and the charge flag from arg2 of each message 1 into preferences;
 * messages with any other what are ignored.
 */
package com.belrerel.charge.business.activity;

import android.os.Handler;
import android.os.Message;

import com.belrerel.charge.common.util.PreferenceHelper;

/**
 * 主界面Handler: keeps currentbattery and chargeflag current from the monitor thread's message 1.
 */
class MainHandler extends Handler {

	private final MainActivity activity;

	MainHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			PreferenceHelper.putInt(activity, "currentbattery", msg.arg1);
			PreferenceHelper.putInt(activity, "chargeflag", msg.arg2);
		}
	}
}
