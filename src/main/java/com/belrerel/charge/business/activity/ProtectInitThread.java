package com.belrerel.charge.business.activity;

import net.garnotia.android.os.PointsManager;

/**
 * 充电保护界面初始化: registers the screen for points balance changes (onDestroy unregisters it).
 */
class ProtectInitThread extends Thread {

	private final ProtectActivity activity;

	ProtectInitThread(ProtectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		PointsManager.getInstance(activity).registerNotify(activity);
	}
}
