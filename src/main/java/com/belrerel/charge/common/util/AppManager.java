/*
 * Keeps a process-wide list of the screens that registered themselves, so that exit can close
 * every one of them.
 */
package com.belrerel.charge.common.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面管理: holds the screens added to it; exit() finishes them all.
 */
public class AppManager {

	private static final AppManager instance = new AppManager();

	private final List<Activity> activities = new ArrayList<Activity>();

	private AppManager() {
	}

	public static AppManager getInstance() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	// 退出程序
	public void exit() {
		for (Activity activity : activities) {
			// Screens already finishing are skipped.
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		// The list is emptied so it holds no finished screens.
		activities.clear();
	}
}
