package com.belrerel.charge.common.ad.launcher;

import android.app.Activity;

import com.belrerel.charge.model.ad.AdSlot;

import net.garnotia.android.st.SpotManager;

/**
 * 打开广告: shows the spot ad of a slot on a screen.
 */
public class AdLauncher {

	private final Activity activity;
	private final AdSlot slot;

	public AdLauncher(Activity activity, AdSlot slot) {
		this.activity = activity;
		this.slot = slot;
	}

	public void show() {
		SpotManager.getInstance(activity).showSpotAds(activity);
	}
}
