package com.belrerel.charge.business.activity;

import java.util.Random;

import com.belrerel.charge.common.util.PreferenceHelper;

/**
 * 加速线程: picks this run's speed-up (speedupprecent, 20 to 50 percent) and runs the speed-up
 * steps off the main thread.
 */
class SpeedThread extends Thread {

	private final SpeedActivity activity;

	SpeedThread(SpeedActivity activity) {
		this.activity = activity;
		setDaemon(true);
	}

	@Override
	public void run() {
		PreferenceHelper.putInt(activity.getApplicationContext(), "speedupprecent",
				20 + new Random().nextInt(31));
		try {
			activity.runCleanupSteps();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
