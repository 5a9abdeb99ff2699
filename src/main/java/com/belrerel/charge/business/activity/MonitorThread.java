package com.belrerel.charge.business.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Message;

/**
 * 电池状态监控线程: every few seconds, while the screen lives, hands the battery level (arg1) and
 * whether it charges (arg2, 0 = charging) to the handler as message 1.
 */
class MonitorThread extends Thread {

	private static final long INTERVAL = 5000L;

	private final Activity activity;
	private final Handler handler;

	MonitorThread(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
		setDaemon(true);
	}

	@Override
	public void run() {
		while (!activity.isFinishing()) {
			Intent battery = activity.getApplicationContext().registerReceiver(null,
					new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
			if (battery != null) {
				Message msg = handler.obtainMessage(1);
				msg.arg1 = BatteryReceiver.level(battery);
				msg.arg2 = battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0 ? 0 : 1;
				handler.sendMessage(msg);
			}
			try {
				Thread.sleep(INTERVAL);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
