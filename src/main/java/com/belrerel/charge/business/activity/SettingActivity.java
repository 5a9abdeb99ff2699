/*
 * Shows the settings screen: a low-battery notification checkbox backed by the "lowbatterynotify"
 * preference, a feedback row and the version label. It syncs the feedback agent each time the
 * screen is created. The action bar is styled after the content view is set, and its home button
 * closes the screen.
 */
package com.belrerel.charge.business.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrerel.charge.R;
import com.belrerel.charge.common.application.MyApplication;
import com.belrerel.charge.common.util.PreferenceHelper;
import com.umeng.fb.FeedbackAgent;

public class SettingActivity extends BaseActivity {

	private LinearLayout feedbackLayout;
	private CheckBox lowBatteryCheckBox;
	private TextView versionText;

	FeedbackAgent feedbackAgent;

	private void initViews() {
		lowBatteryCheckBox = findViewById(R.id.setting_low_battery_notify_checkbox);
		int switchValue = PreferenceHelper.getInt(getApplicationContext(),
				"lowbatterynotify", 0);
		// The stored value is inverted: 0, which is also the default when the key is absent, means
		// checked, and any other value means unchecked. LowBatteryCheckListener must write back
		// using the same sense.
		if (switchValue == 0) {
			lowBatteryCheckBox.setChecked(true);
		} else {
			lowBatteryCheckBox.setChecked(false);
		}
		lowBatteryCheckBox
				.setOnCheckedChangeListener(new LowBatteryCheckListener(
						SettingActivity.this));

		feedbackLayout = findViewById(R.id.feedback_layout);
		feedbackLayout.setOnClickListener(new FeedbackClickListener(
				SettingActivity.this));

		versionText = findViewById(R.id.text_version);
		// The version name comes from the MyApplication singleton and gets a "V" prefix.
		versionText.setText("V"
				+ MyApplication.getInstance().getVersionName());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		initViews();

		feedbackAgent = new FeedbackAgent(SettingActivity.this);
		// Runs on every creation of this screen, not once per app launch.
		feedbackAgent.sync();
		getActionBar().setBackgroundDrawable(
				new ColorDrawable(getResources().getColor(
						R.color.top_background_color)));
		getActionBar().setIcon(R.drawable.ic_action_chargebooster);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle("设置");
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// finish() closes only this screen, and the item still falls through to the
			// superclass.
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
