/*
 * Puts the speed-up screen back to its starting state, so the next run begins from an empty bar.
 */
package com.belrerel.charge.business.activity;

import android.view.View;

/**
 * 加速结果的"完成": back to the speed-up button for another run.
 */
class SpeedupClickListener implements View.OnClickListener {

	private final SpeedActivity activity;

	SpeedupClickListener(SpeedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.resultLayout.setVisibility(View.GONE);
		activity.speedingLayout.setVisibility(View.VISIBLE);
		// Bar and percent text are reset together so they agree at zero.
		activity.speedProgressBar.setProgress(0);
		activity.speedPercentText.setText("0%");
	}
}
