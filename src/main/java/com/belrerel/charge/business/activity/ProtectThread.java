package com.belrerel.charge.business.activity;

/**
 * 充电保护线程: runs the protect screen's cleanup steps off the main thread.
 */
class ProtectThread extends Thread {

	private final ProtectActivity activity;

	ProtectThread(ProtectActivity activity) {
		this.activity = activity;
		setDaemon(true);
	}

	@Override
	public void run() {
		try {
			activity.runCleanupSteps();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
