/*
 * Runs a charge-protection screen that switches between idle, loading and done layouts, driven by
 * worker threads that post numbered messages to progressHandler and by preferences shared with
 * other screens. onCreate builds the views, creates the handler, registers a battery receiver and
 * starts ProtectInitThread. runCleanupSteps sends message 1, then, for each of four texts, message
 * 2 with the text and message 3 with a series of percents, and finally message 4. Remaining
 * protection time lives in the "protecttime" preference, and buyProtectTime trades 100 points for
 * 1200 more. The back key exits through AppManager instead of just closing this screen.
 */
package com.belrerel.charge.business.activity;

import android.app.AlertDialog;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Random;

import com.belrerel.charge.R;
import com.belrerel.charge.common.config.ProtectKeys;
import com.belrerel.charge.common.util.AppManager;
import com.belrerel.charge.common.util.PreferenceHelper;

import net.garnotia.android.os.OffersManager;
import net.garnotia.android.os.PointsChangeNotify;
import net.garnotia.android.os.PointsManager;

/**
 * 充电保护界面
 * 
 */
public class ProtectActivity extends BaseActivity implements PointsChangeNotify {
	/**
	 * Percent added per tick in runProgress, and it must be positive or that loop never ends. With
	 * 2, a stage sends 50 percent messages with 49 sleeps of 100 ms, about 4.9 s.
	 */
	private int progressStep = 2;
	// 电池各种状态标记
	int protectFlag = 0;
	// 积分
	private int pointBalance = 0;
	TextView statusText;
	ProgressBar progressBar;
	TextView progressText;
	ImageView spinnerImage;
	/**
	 * Null until initHandler runs in onCreate, and runProgress and runCleanupSteps send to it
	 * without a check.
	 */
	Handler progressHandler;
	/**
	 * The three containers are swapped by visibility: initViews shows only idle, and onResume
	 * switches back to idle in the cases it checks.
	 */
	LinearLayout loadingLayout;
	LinearLayout doneLayout;
	LinearLayout idleLayout;
	TextView protectTimeText;
	private ImageView helpImage;
	private LinearLayout addTimeLayout;
	private LinearLayout adLayout;
	/**
	 * onResume picks from this array with nextInt(length), so adding or removing entries needs no
	 * other change.
	 */
	int[] tipImageIds = { R.drawable.ad_jifen, R.drawable.ad_app01,
			R.drawable.ad_app02, R.drawable.ad_app03, R.drawable.ad_app04 };
	ImageView tipImage;
	ImageView iconImage;

	/**
	 * Registered in onCreate for ACTION_BATTERY_CHANGED, unregistered in onDestroy.
	 */
	private BroadcastReceiver batteryReceiver = new BatteryReceiver(this);

	/**
	 * Sends the stage text as message 2, then percents as message 3 in steps of progressStep,
	 * clamped to 100, sleeping 100 ms between ticks but not before the first. With step 3 the
	 * values would be 3, 6, ..., 99 and then 102 clamped to 100, so the last value sent is always
	 * 100. It blocks the calling thread, so it must not run on the UI thread.
	 */
	private void runProgress(String text) throws InterruptedException {
		Message msgText = new Message();
		msgText.what = 2;
		msgText.obj = text;
		progressHandler.sendMessage(msgText);
		int percent = 0;
		do {
			if (percent != 0) {
				Thread.sleep(100);
			}
			percent = percent + progressStep;
			Message msgPrecent = new Message();
			msgPrecent.what = 3;
			if (percent > 100) {
				msgPrecent.obj = 100;
			} else {
				msgPrecent.obj = percent;
			}
			progressHandler.sendMessage(msgPrecent);
		} while (percent < 100);
	}

	private void initViews() {
		adLayout = (LinearLayout) findViewById(R.id.ad_wall_container);
		// The ad wall container is visible only when the switch preference is exactly 1, and any
		// other value hides it.
		int switchValue = PreferenceHelper.getInt(ProtectActivity.this,
				ProtectKeys.SWITCH_KEY, ProtectKeys.DEFAULT_SWITCH);
		if (switchValue == 1) {
			adLayout.setVisibility(View.VISIBLE);
		} else {
			adLayout.setVisibility(View.GONE);
		}
		idleLayout = (LinearLayout) findViewById(R.id.protect_idle_container);
		idleLayout.setVisibility(View.VISIBLE);
		loadingLayout = (LinearLayout) findViewById(R.id.protect_loading_container);
		loadingLayout.setVisibility(View.GONE);
		doneLayout = (LinearLayout) findViewById(R.id.protect_done_container);
		doneLayout.setVisibility(View.GONE);
		protectTimeText = (TextView) findViewById(R.id.text_protect_time);
		int protectTime = PreferenceHelper.getInt(getApplicationContext(),
				"protecttime", 0);
		// The same label text is also built in onResume and addProtectTime, so all three must keep
		// the same format.
		protectTimeText.setText("充电保护剩余保护时间：" + protectTime + "分钟");
		helpImage = (ImageView) findViewById(R.id.help_image);
		helpImage.setOnClickListener(new HelpClickListener(this));
		addTimeLayout = (LinearLayout) findViewById(R.id.add_time_layout);
		addTimeLayout.setOnClickListener(new AddTimeClickListener(this));
		spinnerImage = (ImageView) findViewById(R.id.spinner);
		progressText = (TextView) findViewById(R.id.progress_text);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		tipImage = (ImageView) findViewById(R.id.protect_tip_image);
		iconImage = (ImageView) findViewById(R.id.protect_icon);
		statusText = (TextView) findViewById(R.id.text_status);
	}

	private void initHandler() {
		progressHandler = new ProtectHandler(this);
	}

	// 启动充电保护线程
	final void startProtection() {
		// Written before the thread starts, so the value is already stored when the thread begins.
		PreferenceHelper.putInt(getApplicationContext(), "protecting", 0);
		ProtectThread protectThread = new ProtectThread(ProtectActivity.this);
		protectThread.start();
	}

	final void runCleanupSteps() throws InterruptedException {

		// Four stages, each a full 0 to 100 sweep in runProgress, so at step 2 the whole run takes
		// about 20 s.
		String[] actionMessages = new String[] { "正在检测手机充电状态...",
				"正在清理后台手机应用...", "mobile phone is being adjusted..",
				"temperature is decreased..." };
		// Message 1 goes before every stage message and message 4 after the last. They are all
		// sent from this one thread to one handler, so the handler receives them in that order.
		progressHandler.sendEmptyMessage(1); // 开始清理
		for (String msg : actionMessages) {
			runProgress(msg);
		}
		Message msg = new Message();
		msg.what = 4;
		progressHandler.sendMessage(msg);
	}

	// 充电保护过程任务线程
	final void startProtectTask() {
		ProtectTaskThread protectTaskThread = new ProtectTaskThread(
				ProtectActivity.this);
		protectTaskThread.start();
	}

	// 动画旋转第一阶段
	final void animateStage1() {
		Animation anim = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.anti_clockwise_360_first);
		// setFillAfter keeps the spinner at the animation's end state instead of snapping back
		// when it finishes.
		anim.setFillAfter(true);
		spinnerImage.startAnimation(anim);
	}

	final void animateStage2() {
		Animation anim = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.anti_clockwise_360_second);
		anim.setFillAfter(true);
		spinnerImage.startAnimation(anim);
	}

	final void animateStage3() {
		Animation anim = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.anti_clockwise_360_third);
		anim.setFillAfter(true);
		spinnerImage.startAnimation(anim);
	}

	/**
	 * A synchronous query whose result replaces the cached balance.
	 */
	final void refreshPoints() {
		pointBalance = PointsManager.getInstance(ProtectActivity.this)
				.queryPoints();
	}

	private AlertDialog pointsDialog;

	/**
	 * Reached only from buyProtectTime when the cached balance is below 100, and the button's
	 * action is in GetPointsClickListener.
	 */
	private void showPointsDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(ProtectActivity.this);
		builder.setTitle("温馨提示:");
		builder.setMessage("您的积分不足100，请先获取积分！");
		builder.setPositiveButton("立即获取", new GetPointsClickListener(
				ProtectActivity.this));
		pointsDialog = builder.create();
		pointsDialog.show();
	}

	private AlertDialog timeDialog;

	final void showTimeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(ProtectActivity.this);
		builder.setTitle("温馨提示:");
		builder.setMessage("您的剩余保护时间不足，无法开启充电保护");
		builder.setPositiveButton("立即添加", new AddTimeDialogListener(
				ProtectActivity.this));
		// Reassigned on each call, so only the latest dialog stays referenced.
		timeDialog = builder.create();
		timeDialog.show();
	}

	// 立即添加充电保护剩余时间
	final void buyProtectTime() {
		// The threshold and the cost are both 100. A balance of 100 passes and spendPoints charges
		// 100, while 99 opens the points dialog instead. The cached pointBalance is not reduced
		// here; it changes only through refreshPoints or onPointBalanceChange.
		if (pointBalance >= 100) {
			PointsManager.getInstance(ProtectActivity.this).spendPoints(100);
			Toast.makeText(ProtectActivity.this, "已消耗100积分", Toast.LENGTH_SHORT)
					.show();
			addProtectTime();
		} else {
			showPointsDialog();
		}
	}

	/**
	 * Reads "protecttime" (0 if absent), adds 1200 and writes it back, so 30 becomes 1230, then
	 * updates the label and shows a toast.
	 */
	private void addProtectTime() {
		int protectTime = PreferenceHelper.getInt(getApplicationContext(),
				"protecttime", 0);
		protectTime = protectTime + 1200;
		PreferenceHelper.putInt(getApplicationContext(), "protecttime", protectTime);
		protectTimeText.setText("充电保护剩余保护时间：" + protectTime + "分钟");
		String content = "添加保护时间：1200分钟";
		Toast.makeText(getApplicationContext(), content, Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_protect);
		initViews();
		initHandler();

		// 注册广播接收器
		IntentFilter intentFilter = new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED);
		// If this registration is removed, unregisterReceiver in onDestroy throws
		// IllegalArgumentException.
		registerReceiver(batteryReceiver, intentFilter);

		// Started last among the setup steps, after the views and progressHandler exist.
		ProtectInitThread protectInitThread = new ProtectInitThread(
				ProtectActivity.this);
		protectInitThread.start();

		// Added to AppManager, the same object whose exit() the back key calls in onKeyDown.
		AppManager.getInstance().addActivity(ProtectActivity.this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(batteryReceiver);
		// 关闭积分监听
		PointsManager.getInstance(ProtectActivity.this).unRegisterNotify(this);
		OffersManager.getInstance(this).onAppExit();
	}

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
	public void onPointBalanceChange(int balance) {
		// Replaces the cached balance with the value reported by the points SDK.
		pointBalance = balance;
	}

	@Override
	public void onResume() {
		super.onResume();
		// 获取积分
		refreshPoints();

		// Read fresh on each resume, so time added or used elsewhere shows up here.
		protectTimeText.setText("充电保护剩余保护时间："
				+ PreferenceHelper.getInt(getApplicationContext(), "protecttime", 0) + "分钟");

		// 充电保护停止(结束)后，恢复初始状态
		if (0 == PreferenceHelper.getInt(getApplicationContext(), "protectflag", 1)) {
			// 充电保护已完成且剩余保护时间为0时，清除保护完成状态
			if ((1 == PreferenceHelper.getInt(ProtectActivity.this,
					ProtectKeys.SWITCH_KEY, ProtectKeys.DEFAULT_SWITCH))
					&& (0 == PreferenceHelper.getInt(getApplicationContext(),
							"protecttime", 0))) {
				// Reached only when protectflag is 0, the switch is 1 and protecttime is 0; the
				// flag then goes back to 1. With protectflag at 0 and either of the other two
				// conditions failing, the current layouts are left as they are.
				idleLayout.setVisibility(View.VISIBLE);
				loadingLayout.setVisibility(View.GONE);
				doneLayout.setVisibility(View.GONE);
				// 动画清空
				spinnerImage.clearAnimation();
				// 初始化充电保护的标记为1
				PreferenceHelper.putInt(getApplicationContext(), "protectflag", 1);
			}
		} else {
			// protectflag defaults to 1, so with no stored value this branch also runs and resets
			// the screen to idle.
			idleLayout.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.GONE);
			doneLayout.setVisibility(View.GONE);
			// 动画清空
			spinnerImage.clearAnimation();
		}

		// 随机显示一张提示图片
		Random random = new Random();
		// Any of the five tip images.
		int index = random.nextInt(tipImageIds.length);
		// Picks any index from 0 to length minus 1 on every resume, so the same image may repeat.
		tipImage.setImageResource(tipImageIds[index]);
	}
}
