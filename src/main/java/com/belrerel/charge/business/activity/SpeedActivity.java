/*
 * Runs the charge-speedup screen. It shows the battery level, an estimated full-charge time and
 * the minutes saved so far, and plays a staged progress run driven through numbered messages to
 * speedHandler. Battery updates arrive through SpeedBatteryReceiver, which is registered in
 * onCreate and removed in onDestroy. Estimates assume a fixed 20 percent per hour. updateEstimate
 * stores the unaccelerated hours that updateSavedTime later subtracts from, so the estimate must
 * be set first. Shared preference flags decide whether the speedup starts on its own, and the back
 * key exits through AppManager.
 */
package com.belrerel.charge.business.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belrerel.charge.R;
import com.belrerel.charge.business.service.BatteryService;
import com.belrerel.charge.common.ad.launcher.AdLauncher;
import com.belrerel.charge.common.util.AppManager;
import com.belrerel.charge.common.util.PreferenceHelper;
import com.belrerel.charge.model.ad.AdSlot;

public class SpeedActivity extends BaseActivity {
	// 重要变量
	private int speedStep = 2;
	int speedFlag = 0;
	// 特殊变量
	private final float chargeRate = 20.0f;
	/**
	 * Hours to full without speedup, set only by updateEstimate. While it is still 0,
	 * updateSavedTime gives a saving of zero or less.
	 */
	private float estimatedHours = 0f;
	// 控件
	LinearLayout idleLayout;
	private ImageView batteryImage;
	TextView batteryLevelText;
	TextView savedTimeText;
	private TextView estimateText;
	private LinearLayout speedupLayout;
	private ImageView speedButton;
	LinearLayout speedingLayout;
	TextView percentText;
	ImageView rotateImage;
	TextView speedPercentText;
	ProgressBar speedProgressBar;
	private TextView speedEtaText;
	TextView speedTipText;
	ImageView speedIcon;
	LinearLayout resultLayout;
	LinearLayout stopLayout;
	// Handler
	private Handler speedHandler;
	// 广播接收器
	private BroadcastReceiver batteryReceiver = new SpeedBatteryReceiver(
			this);

	/**
	 * At 20 percent per hour, a battery of 60 gives (100 - 60) / 20 = 2.0 hours. The int is
	 * promoted to float, so fractions are kept, e.g. 55 gives 2.25.
	 */
	void updateEstimate(int currentBattery) {
		estimatedHours = (100 - currentBattery) / chargeRate;
		estimateText.setText("未加速,普通状态预计" + estimatedHours + "小时充满");
	}

	void updateBatteryIcon(int currentBattery) {
		// Twenty 5-point bands from 1 to 100, each with its own drawable; 47, for example, falls
		// in 45 < x <= 50. A value of 0, or anything outside 0 to 100, matches no band and leaves
		// the image unchanged.
		if (0 < currentBattery && currentBattery <= 5) {
			batteryImage.setImageResource(R.drawable.zz0);
		} else if (5 < currentBattery && currentBattery <= 10) {
			batteryImage.setImageResource(R.drawable.zz1);
		} else if (10 < currentBattery && currentBattery <= 15) {
			batteryImage.setImageResource(R.drawable.zz2);
		} else if (15 < currentBattery && currentBattery <= 20) {
			batteryImage.setImageResource(R.drawable.zz3);
		} else if (20 < currentBattery && currentBattery <= 25) {
			batteryImage.setImageResource(R.drawable.zz4);
		} else if (25 < currentBattery && currentBattery <= 30) {
			batteryImage.setImageResource(R.drawable.zz5);
		} else if (30 < currentBattery && currentBattery <= 35) {
			batteryImage.setImageResource(R.drawable.zz6);
		} else if (35 < currentBattery && currentBattery <= 40) {
			batteryImage.setImageResource(R.drawable.zz7);
		} else if (40 < currentBattery && currentBattery <= 45) {
			batteryImage.setImageResource(R.drawable.zz8);
		} else if (45 < currentBattery && currentBattery <= 50) {
			batteryImage.setImageResource(R.drawable.zz_0);
		} else if (50 < currentBattery && currentBattery <= 55) {
			batteryImage.setImageResource(R.drawable.zz_1);
		} else if (55 < currentBattery && currentBattery <= 60) {
			batteryImage.setImageResource(R.drawable.zz_2);
		} else if (60 < currentBattery && currentBattery <= 65) {
			batteryImage.setImageResource(R.drawable.zz_3);
		} else if (65 < currentBattery && currentBattery <= 70) {
			batteryImage.setImageResource(R.drawable.zz_4);
		} else if (70 < currentBattery && currentBattery <= 75) {
			batteryImage.setImageResource(R.drawable.zz_5);
		} else if (75 < currentBattery && currentBattery <= 80) {
			batteryImage.setImageResource(R.drawable.zz_6);
		} else if (80 < currentBattery && currentBattery <= 85) {
			batteryImage.setImageResource(R.drawable.zz_7);
		} else if (85 < currentBattery && currentBattery <= 90) {
			batteryImage.setImageResource(R.drawable.zz_8);
		} else if (90 < currentBattery && currentBattery <= 95) {
			batteryImage.setImageResource(R.drawable.zz_9);
		} else if (95 < currentBattery && currentBattery <= 100) {
			batteryImage.setImageResource(R.drawable.zz_10);
		}
	}

	/**
	 * Sends message 2 with the text, then message 3 percents in steps of speedStep, clamped at
	 * 100, with 100 ms sleeps between ticks. At step 2 that is 50 ticks, about 4.9 s. It blocks
	 * the caller, and speedStep must be positive or the loop never ends.
	 */
	private void runProgress(String text) throws InterruptedException {
		Message msgText = new Message();
		msgText.what = 2;
		msgText.obj = text;
		speedHandler.sendMessage(msgText);
		int percent = 0;
		do {
			if (percent != 0) {
				Thread.sleep(100);
			}
			percent = percent + speedStep;
			Message msgPrecent = new Message();
			msgPrecent.what = 3;
			if (percent > 100) {
				msgPrecent.obj = 100;
			} else {
				msgPrecent.obj = percent;
			}
			speedHandler.sendMessage(msgPrecent);
		} while (percent < 100);
	}

	private void initViews() {
		// The screen starts in the progress state, with only the speeding container visible.
		idleLayout = findViewById(R.id.speed_idle_container);
		idleLayout.setVisibility(View.GONE);
		speedingLayout = findViewById(R.id.speed_progress_container);
		speedingLayout.setVisibility(View.VISIBLE);
		resultLayout = findViewById(R.id.speed_result_container);
		resultLayout.setVisibility(View.GONE);
		stopLayout = findViewById(R.id.speed_stop_container);
		stopLayout.setVisibility(View.GONE);
		batteryImage = findViewById(R.id.battery_image);
		speedButton = findViewById(R.id.speed_button);
		speedButton.setOnClickListener(new SpeedClickListener(this));
		batteryLevelText = findViewById(R.id.text_battery_level);
		savedTimeText = findViewById(R.id.text_saved_time);
		// Accumulated saved minutes, defaulting to 0, and also refreshed in onResume.
		int savedTime = PreferenceHelper.getInt(getApplicationContext(),
				"speedtime", 0);
		savedTimeText.setText("已累计为您节省充电时间：" + savedTime + "分钟");
		estimateText = findViewById(R.id.text_estimate_charge_time);
		speedupLayout = findViewById(R.id.speedup_layout);
		speedupLayout.setOnClickListener(new SpeedupClickListener(this));
		percentText = findViewById(R.id.text_speedup_percent);
		rotateImage = findViewById(R.id.rotate_image);
		speedPercentText = findViewById(R.id.text_speed_progress);
		speedProgressBar = findViewById(R.id.speed_progress);
		speedEtaText = findViewById(R.id.text_speed_eta);
		speedTipText = findViewById(R.id.text_speed_tip);
		speedIcon = findViewById(R.id.declaration_image);
		speedIcon.setVisibility(View.GONE);
		// 三个标记都为0时，自动启动加速线程
		if ((PreferenceHelper.getInt(getApplicationContext(), "chargeflag", 1) == 0)
				&& (PreferenceHelper.getInt(getApplicationContext(), "speeding", 1) == 0)
				&& (PreferenceHelper.getInt(getApplicationContext(),
						"autospeedup", 1) == 0)) {
			// All three flags default to 1, so the speedup starts on its own only when each has
			// been stored as 0, and MainActivity writes speeding as 1 on every launch. The
			// estimate is set before the thread starts so updateSavedTime has a baseline.
			int currentBattery = PreferenceHelper.getInt(getApplicationContext(),
					"currentbattery", 0);
			updateEstimate(currentBattery);
			startSpeedThread();
		}
	}

	private void initHandler() {
		speedHandler = new SpeedHandler(SpeedActivity.this);
	}

	// 旋转动画
	final void startRotateAnimation() {
		Animation anim = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.speed_rotate);
		// LinearInterpolator gives a constant rotation speed, replacing any interpolator set in
		// the resource.
		anim.setInterpolator(new LinearInterpolator());
		rotateImage.startAnimation(anim);
	}

	final void startFadeAnimation() {
		Animation anim = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.fade);
		anim.setInterpolator(new LinearInterpolator());
		speedIcon.startAnimation(anim);
	}

	// 启动加速线程
	final void startSpeedThread() {
		// Each call creates and starts a new SpeedThread.
		SpeedThread speedThread = new SpeedThread(SpeedActivity.this);
		speedThread.start();
	}

	final void runCleanupSteps() throws InterruptedException {

		String[] actionMessages = new String[] { "正在检测手机充电状态..", "查找手机充电可加速进程..",
				"running applications will be cleared..", "accelerated program is running.." };
		// Message 1 goes before the four stages, about 20 s at step 2, and message 4 after them,
		// all sent in order from this one thread.
		speedHandler.sendEmptyMessage(1); // 开始加速
		for (String msg : actionMessages) {
			runProgress(msg);
		}
		Message msg = new Message();
		msg.what = 4;
		speedHandler.sendMessage(msg);
	}

	/**
	 * The speedup percent raises the rate: nowRate = p / 100 + 1. With p = 100 and a battery of
	 * 60, nowRate is 2 and the remaining time is 40 / 40 = 1.0 h. Against an estimate of 2.0 h,
	 * that gives (2.0 - 1.0) × 60 = 60 minutes. The int cast truncates toward zero. The preference
	 * key is spelled "speedupprecent" and must match wherever it is written.
	 */
	final int updateSavedTime() {
		int speedupPercent = PreferenceHelper.getInt(getApplicationContext(),
				"speedupprecent", 0);
		int currentBattery = PreferenceHelper.getInt(getApplicationContext(),
				"currentbattery", 0);
		float nowRate = speedupPercent / 100f + 1;
		float remainHours = (100 - currentBattery) / (chargeRate * nowRate);
		int downMinutes = (int) ((estimatedHours - remainHours) * 60);
		speedEtaText.setText("加速中，预计充满为您节省" + downMinutes + "分钟");
		return downMinutes;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_speed);

		// 注册广播接收器
		IntentFilter intentFilter = new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED);
		// onDestroy unregisters this receiver, and that call throws IllegalArgumentException if
		// this registration is removed.
		registerReceiver(batteryReceiver, intentFilter);
		// initViews may call startSpeedThread, whose steps send to speedHandler, so the handler
		// must be created first.
		initHandler();
		initViews();

		AppManager.getInstance().addActivity(SpeedActivity.this);

		// 启动服务
		Intent intent = new Intent(getApplicationContext(), BatteryService.class);
		// The same service MainActivity starts; calling startService while it is already running
		// does not create a second instance.
		startService(intent);

		// 打开广告
		adLauncher = new AdLauncher(SpeedActivity.this, AdSlot.DEFAULT_SLOT);
		adLauncher.show();
	}

	private AdLauncher adLauncher;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always calls AppManager.exit() and reports the key as handled, while other keys go
		// to the superclass.
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AppManager.getInstance().exit();
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;

	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-read on each resume, since the stored total may have changed while another screen was
		// in front.
		savedTimeText.setText("已累计为您节省充电时间："
				+ PreferenceHelper.getInt(getApplicationContext(), "speedtime", 0) + "分钟");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(batteryReceiver);
	}

}
