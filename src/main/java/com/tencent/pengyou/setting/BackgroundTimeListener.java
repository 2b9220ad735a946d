/*
 * Handles the OK and Cancel buttons of the receive-time dialog in BackgroundSettingActivity. OK
 * reads the start and end hours from the activity's two time pickers, saves them and refreshes the
 * summary text, while Cancel only closes the dialog.
 */
package com.tencent.pengyou.setting;

import android.view.View;
import android.widget.TextView;

import com.tencent.pengyou.R;

final class BackgroundTimeListener implements View.OnClickListener {
	private BackgroundSettingActivity activity;

	BackgroundTimeListener(BackgroundSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.im_setting_time_ok: {
			int rangeLeft = this.activity.startTimePicker.getCurrentHour();
			int rangeRight = this.activity.endTimePicker.getCurrentHour();
			this.activity.dialog.dismiss();
			this.activity.settings.saveImTimeRange(
					this.activity.ctx, rangeLeft, rangeRight);
			// Built from imTimeRange after the save, so if the save stores hours 8 and 22 there
			// the text reads 8:00 - 22:00 plus the suffix.
			String summary = this.activity.settings.imTimeRange[0] + ":00 - "
					+ this.activity.settings.imTimeRange[1] + ":00"
					+ "接收";
			TextView textView = (TextView) this.activity
					.findViewById(R.id.setting_accept_time_summary);
			textView.setText(summary);
			break;
		}
		case R.id.im_setting_time_cancel:
			this.activity.dialog.dismiss();
			break;
		}
	}
}
