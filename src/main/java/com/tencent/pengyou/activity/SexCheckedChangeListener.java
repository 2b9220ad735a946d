/*
 * Records the radio choice as sex: 1 for the man button and 0 for the woman button.
 */
package com.tencent.pengyou.activity;

import android.widget.RadioGroup;

final class SexCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
	private RegisterActivity	activity;

	SexCheckedChangeListener(RegisterActivity activity) {
		this.activity = activity;
	}

	public final void onCheckedChanged(RadioGroup paramRadioGroup, int paramInt) {
		if (paramInt == this.activity.man.getId()) {
			this.activity.sex = 1;
			return;
		}
		// An id matching neither button leaves sex unchanged.
		if (paramInt == this.activity.woman.getId()) {
			this.activity.sex = 0;
		}
	}
}
