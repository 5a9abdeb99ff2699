/*
 * Opens the offer wall from the dialog's button, with the protect activity as the context; the
 * dialog and the pressed button are not read.
 */
package com.belrerel.charge.business.activity;

import android.content.DialogInterface;

import net.garnotia.android.os.OffersManager;

/**
 * 积分不足对话框的"立即获取": opens the offer wall.
 */
class GetPointsClickListener implements DialogInterface.OnClickListener {

	private final ProtectActivity activity;

	GetPointsClickListener(ProtectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		OffersManager.getInstance(activity).showOffersWall();
	}
}
