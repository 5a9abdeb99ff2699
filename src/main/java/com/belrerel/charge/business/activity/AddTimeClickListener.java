/*
 * Forwards a click on the add-time button to ProtectActivity.buyProtectTime and keeps no state of
 * its own.
 */
package com.belrerel.charge.business.activity;

import android.view.View;

/**
 * 添加保护时间
 */
class AddTimeClickListener implements View.OnClickListener {

	private final ProtectActivity activity;

	AddTimeClickListener(ProtectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.buyProtectTime();
	}
}
