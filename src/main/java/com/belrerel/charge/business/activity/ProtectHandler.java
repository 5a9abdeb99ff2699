package com.belrerel.charge.business.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.belrerel.charge.common.util.PreferenceHelper;

/**
 * 充电保护界面Handler: 1 shows the loading layout, 2 a step's text (each of the first three steps
 * turns the spinner one stage on), 3 the step's percent, 4 the done layout, and then the
 * protection task runs.
 */
class ProtectHandler extends Handler {

	private final ProtectActivity activity;
	private int step;

	ProtectHandler(ProtectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			step = 0;
			activity.idleLayout.setVisibility(View.GONE);
			activity.loadingLayout.setVisibility(View.VISIBLE);
			activity.doneLayout.setVisibility(View.GONE);
			activity.progressBar.setProgress(0);
			break;
		case 2:
			step++;
			activity.statusText.setText((String) msg.obj);
			if (step == 1) {
				activity.animateStage1();
			} else if (step == 2) {
				activity.animateStage2();
			} else if (step == 3) {
				activity.animateStage3();
			}
			break;
		case 3:
			int percent = (Integer) msg.obj;
			activity.progressBar.setProgress(percent);
			activity.progressText.setText(percent + "%");
			break;
		case 4:
			activity.spinnerImage.clearAnimation();
			activity.loadingLayout.setVisibility(View.GONE);
			activity.doneLayout.setVisibility(View.VISIBLE);
			// 充电保护已完成
			PreferenceHelper.putInt(activity.getApplicationContext(), "protectflag", 0);
			activity.startProtectTask();
			break;
		default:
			break;
		}
	}
}
