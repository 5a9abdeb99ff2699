/*
 * Hosts the tabbed main screen and, when created, resets several shared preference flags, starts
 * the ad SDKs, a monitor thread and BatteryService, then shows an ad. The steps run in a fixed
 * order: views first, then the handler, and only then the monitor thread that receives that
 * handler. Each time the screen returns to the front, onResume reads the "adwallflag" preference
 * and shows spot ads only when it is 1. When the activity is destroyed, OffersManager is told the
 * app is exiting.
 */
package com.belrerel.charge.business.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.belrerel.charge.R;
import com.belrerel.charge.business.adapter.TabPagerAdapter;
import com.belrerel.charge.business.service.BatteryService;
import com.belrerel.charge.business.view.PagerSlidingTabStrip;
import com.belrerel.charge.common.ad.launcher.AdLauncher;
import com.belrerel.charge.common.config.AdConfig;
import com.belrerel.charge.common.util.PreferenceHelper;
import com.belrerel.charge.model.ad.AdSlot;

import net.garnotia.android.AdManager;
import net.garnotia.android.os.OffersManager;
import net.garnotia.android.st.SpotManager;

import unnamed.AppNameToast;

public class MainActivity extends BaseActivity {

	private PagerSlidingTabStrip tabStrip;
	private ViewPager viewPager;

	private TabPagerAdapter pagerAdapter;

	/**
	 * Package-private and assigned only in initHandler, so it stays null until onCreate reaches
	 * that call.
	 */
	Handler handler;

	// 开启监控线程
	private void startMonitor(Handler handler) {
		// Each call starts a new thread, and the handler passed in is its only link back to this
		// activity, so it must already exist.
		MonitorThread monitorThread = new MonitorThread(this, handler);
		monitorThread.start();
	}

	private void initViews() {
		tabStrip = findViewById(R.id.tabs);
		viewPager = findViewById(R.id.pager);
		pagerAdapter = new TabPagerAdapter(obtainFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		tabStrip.setBackgroundColor(this.getResources().getColor(
				R.color.battery_green));
		tabStrip.setViewPager(viewPager);
		getActionBar().setBackgroundDrawable(
				new ColorDrawable(getResources().getColor(
						R.color.top_background_color)));
		tabStrip.setTextColor(this.getResources().getColor(
				R.color.top_background_color));
		tabStrip.setIndicatorColor(this.getResources().getColor(
				R.color.top_background_color));
		tabStrip.setOnPageChangeListener(new PageChangeListener(MainActivity.this));
	}

	private void initHandler() {
		handler = new MainHandler(MainActivity.this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate, ahead of the base activity's own setup.
		AppNameToast.toast(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initViews();
		// 开始时将加速标记为0
		PreferenceHelper.putInt(this, "speedflag", 0);
		// 开始时不在加速状态
		PreferenceHelper.putInt(this, "speeding", 1);
		// These keys are overwritten on every onCreate, so values left by an earlier launch do not
		// survive. Writing speeding as 1 keeps SpeedActivity's auto-start check, which needs 0,
		// from passing until something else stores 0.
		PreferenceHelper.putInt(this, "currentbattery", 0);
		// 广告初始化
		AdManager.getInstance(this).init(AdConfig.APP_ID, AdConfig.APP_SECRET, false);
		// 积分墙广告初始化
		OffersManager.getInstance(this).onAppLaunch();
		// 开屏广告
		SpotManager.getInstance(this).loadSpotAds();
		// Spot ad options are set on the same singleton right after loadSpotAds, and the values go
		// straight to the ad SDK.
		SpotManager.getInstance(this).setAutoCloseSpot(true);
		SpotManager.getInstance(this).setCloseTime(5000L);
		SpotManager.getInstance(this).setShowInterval(10);
		SpotManager.getInstance(this).setSpotTimeout(0L);
		// Must come before startMonitor, which hands this handler to the monitor thread.
		initHandler();
		// 开启电池各个状态监控
		startMonitor(handler);

		// 启动电池服务
		Intent intent = new Intent(MainActivity.this, BatteryService.class);
		startService(intent);

		// 打开广告
		adLauncher = new AdLauncher(MainActivity.this, AdSlot.DEFAULT_SLOT);
		adLauncher.show();
	}

	private AdLauncher adLauncher;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		// 积分墙广告退出
		super.onDestroy();
		// Pairs with onAppLaunch in onCreate and runs after super.onDestroy.
		OffersManager.getInstance(this).onAppExit();
	}

	// 菜单中设置选项
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_settings) {
			Intent intent = new Intent(MainActivity.this, SettingActivity.class);
			startActivity(intent);
		}
		// Even after starting SettingActivity, the item still goes to the superclass, which
		// decides the return value.
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		int switchValue = PreferenceHelper.getInt(getApplicationContext(),
				"adwallflag", 0);
		// Only the exact value 1 shows spot ads, and an absent key reads as 0, which keeps them
		// off.
		if (1 == switchValue) {
			SpotManager.getInstance(this).showSpotAds(MainActivity.this);
		}
	}

}
