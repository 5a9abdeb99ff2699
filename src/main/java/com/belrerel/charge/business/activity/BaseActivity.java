/*
 * Base for older screens; obtainFragmentManager returns the support library's fragment manager to
 * subclasses.
 */
package com.belrerel.charge.business.activity;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * 界面基类 of the older screens.
 */
public class BaseActivity extends FragmentActivity {

	protected FragmentManager obtainFragmentManager() {
		return getSupportFragmentManager();
	}
}
