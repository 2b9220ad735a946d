/*
 * Mirrors the agree checkbox into the activity's mIsCheck and relabels the header's right button:
 * checked shows "完成" (done), unchecked shows "下一步" (next).
 */
package com.tencent.pengyou.activity;

import android.widget.CompoundButton;

final class AgreeCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
	private NewUserAddFriendActivity activity;
	AgreeCheckChangeListener(NewUserAddFriendActivity activity) {
		this.activity = activity;
	}

    @Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.mIsCheck = isChecked;
		if (isChecked) {
			activity.mHeaderRightButton.setText("完成");
		} else {
			activity.mHeaderRightButton.setText("下一步");
		}
	}
}
