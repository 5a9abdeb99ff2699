/*
 * Forwards the dialog's button press to ProtectActivity.buyProtectTime, the same call the add-time
 * button makes; which button was pressed is ignored.
 */
package com.belrerel.charge.business.activity;

import android.content.DialogInterface;

/**
 * 保护时间不足对话框的"立即添加"
 */
class AddTimeDialogListener implements DialogInterface.OnClickListener {

	private final ProtectActivity activity;

	AddTimeDialogListener(ProtectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.buyProtectTime();
	}
}
