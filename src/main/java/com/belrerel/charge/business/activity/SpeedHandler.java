/*
 * Drives the speed-up screen through one run. Message 1 switches to the running layout and marks a
 * run active, 2 and 3 update its text and progress, and 4 shows the result, adds the minutes saved
 * to the stored total and clears the running mark. The speeding preference is 0 only between
 * messages 1 and 4, and SpeedClickListener checks it to ignore a second start.
 */
package com.belrerel.charge.business.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.belrerel.charge.common.util.PreferenceHelper;

/**
 * 加速界面Handler: 1 starts a run (speeding 0, spinner, the time it will save), 2 a step's text,
 * 3 the step's percent, 4 shows the result and adds the saved minutes to speedtime.
 */
class SpeedHandler extends Handler {

	private final SpeedActivity activity;

	SpeedHandler(SpeedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			PreferenceHelper.putInt(activity.getApplicationContext(), "speeding", 0);
			activity.idleLayout.setVisibility(View.GONE);
			activity.resultLayout.setVisibility(View.GONE);
			activity.stopLayout.setVisibility(View.GONE);
			activity.speedingLayout.setVisibility(View.VISIBLE);
			activity.speedIcon.setVisibility(View.VISIBLE);
			activity.startRotateAnimation();
			activity.startFadeAnimation();
			activity.updateSavedTime();
			break;
		case 2:
			activity.speedTipText.setText((String) msg.obj);
			break;
		case 3:
			int percent = (Integer) msg.obj;
			activity.speedProgressBar.setProgress(percent);
			activity.speedPercentText.setText(percent + "%");
			break;
		case 4:
			activity.rotateImage.clearAnimation();
			activity.speedIcon.clearAnimation();
			activity.speedIcon.setVisibility(View.GONE);
			activity.speedingLayout.setVisibility(View.GONE);
			activity.resultLayout.setVisibility(View.VISIBLE);
			// A negative saved time counts as 0, so the stored total never falls; for example, a
			// total of 30 with 12 minutes saved stores 42.
			int minutes = Math.max(0, activity.updateSavedTime());
			int speedTime = PreferenceHelper.getInt(activity.getApplicationContext(), "speedtime", 0)
					+ minutes;
			PreferenceHelper.putInt(activity.getApplicationContext(), "speedtime", speedTime);
			activity.savedTimeText.setText("已累计为您节省充电时间：" + speedTime + "分钟");
			// The percent is read from preferences and is 0 if it was never stored.
			activity.percentText.setText("充电速度已提升"
					+ PreferenceHelper.getInt(activity.getApplicationContext(), "speedupprecent", 0)
					+ "%，本次节省" + minutes + "分钟");
			activity.speedFlag = 1;
			PreferenceHelper.putInt(activity.getApplicationContext(), "speedflag", 1);
			// Set last, so a new run can start only once the result has been stored.
			PreferenceHelper.putInt(activity.getApplicationContext(), "speeding", 1);
			break;
		default:
			break;
		}
	}
}
