package com.tencent.pengyou.activity;

import java.util.TimerTask;

final class ShowKeyboardIfNeededTask extends TimerTask {
	
	private AddPoiWallMessageActivity activity;
	
	ShowKeyboardIfNeededTask(AddPoiWallMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The keyboard is only requested while the editTextControl emoticon panel is not showing.
		if (!activity.editTextControl.isEmoViewShowing()) {
			activity.imm.showSoftInput(activity.edit, 2);
		}
	}
}
