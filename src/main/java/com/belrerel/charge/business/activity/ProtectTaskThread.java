package com.belrerel.charge.business.activity;

import com.belrerel.charge.common.util.PreferenceHelper;

/**
 * 充电保护过程任务线程: while the charger stays in, each minute of protection takes one minute of
 * protecttime; when the time is used up or the charger is out, protecting goes back to 1.
 */
class ProtectTaskThread extends Thread {

	private static final long MINUTE = 60 * 1000L;

	private final ProtectActivity activity;

	ProtectTaskThread(ProtectActivity activity) {
		this.activity = activity;
		setDaemon(true);
	}

	@Override
	public void run() {
		try {
			while (!activity.isFinishing() && activity.protectFlag != 0) {
				Thread.sleep(MINUTE);
				final int protectTime = Math.max(0,
						PreferenceHelper.getInt(activity, "protecttime", 0) - 1);
				PreferenceHelper.putInt(activity, "protecttime", protectTime);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						activity.protectTimeText.setText("充电保护剩余保护时间：" + protectTime + "分钟");
					}
				});
				if (protectTime == 0) {
					break;
				}
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		PreferenceHelper.putInt(activity, "protecting", 1);
	}
}
