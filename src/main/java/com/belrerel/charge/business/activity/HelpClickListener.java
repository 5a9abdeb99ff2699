/*
 * Shows a dialog that explains protection with a fixed message; its one button only closes it,
 * since its listener is null.
 */
package com.belrerel.charge.business.activity;

import android.app.AlertDialog;
import android.view.View;

/**
 * 充电保护说明
 */
class HelpClickListener implements View.OnClickListener {

	private final ProtectActivity activity;

	HelpClickListener(ProtectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(activity).setTitle("充电保护")
				.setMessage("插上充电器后自动开启充电保护，每分钟消耗1分钟剩余保护时间；100积分可添加1200分钟。")
				.setPositiveButton("知道了", null).show();
	}
}
