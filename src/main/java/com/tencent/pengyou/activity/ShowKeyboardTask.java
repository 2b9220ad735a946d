/*
 * TimerTask that asks the input method manager to show the soft keyboard for the activity's edit
 * box with flag 2 (SHOW_FORCED), with no other checks.
 */
package com.tencent.pengyou.activity;

import java.util.TimerTask;

final class ShowKeyboardTask extends TimerTask {
	
	private AddPoiWallMessageActivity activity;
	
	ShowKeyboardTask(AddPoiWallMessageActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void run() {
        activity.imm.showSoftInput(activity.edit, 2);
    }
    
}
