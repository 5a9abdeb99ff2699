/*
 * Runs as a started, unbound service that listens for battery broadcasts from onCreate until
 * onDestroy. Each broadcast is turned into a percent and a plugged flag, both stored in
 * preferences, and may post a notice through showLowBattery.
 */
package com.belrerel.charge.business.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.IBinder;

import com.belrerel.charge.R;
import com.belrerel.charge.common.util.PreferenceHelper;

/**
 * 电池服务: follows the battery, keeps currentbattery and chargeflag (0 = charging) current, and
 * posts the low-battery notice (at 20% or less, not charging) while lowbatterynotify is 0.
 */
public class BatteryService extends Service {

	private static final int LOW_BATTERY = 20;
	private static final int NOTIFY_ID = 1;
	private static final String CHANNEL_ID = "battery";

	/**
	 * Set once a notice is posted and cleared when charging or above the threshold, so each low
	 * spell gives at most one notice.
	 */
	private boolean notified;

	private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
			if (scale > 0) {
				// The level is scaled to a percent: level 45 with scale 50 gives 90; a scale of
				// zero or less keeps the raw level.
				level = level * 100 / scale;
			}
			// Any nonzero plugged source (AC, USB or wireless) counts as charging.
			boolean charging = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
			PreferenceHelper.putInt(context, "currentbattery", level);
			PreferenceHelper.putInt(context, "chargeflag", charging ? 0 : 1);
			if (charging || level > LOW_BATTERY) {
				notified = false;
			} else if (!notified
					&& PreferenceHelper.getInt(context, "lowbatterynotify", 0) == 0) {
				notified = true;
				showLowBattery(level);
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		// The battery broadcast is sticky, so registering delivers the current state right away.
		registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Asks the system to recreate the service if it is killed.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(batteryReceiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	// 低电量提醒
	private void showLowBattery(int level) {
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "电量提醒",
					NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(this, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(this);
		}
		builder.setSmallIcon(R.drawable.ic_action_chargebooster).setContentTitle("电量不足")
				.setContentText("当前电量" + level + "%，请及时充电").setAutoCancel(true);
		// The fixed id makes a later notice replace an earlier one.
		manager.notify(NOTIFY_ID, builder.build());
	}
}
