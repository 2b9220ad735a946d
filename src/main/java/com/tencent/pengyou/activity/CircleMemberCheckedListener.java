/*
 * Reacts to a member checkbox being toggled in CircleMembersContactActivity. The UserBasicInfo
 * stored as the button's tag is keyed by its hash in the activity's mSelectedUsers map. Each real
 * change is reported by calling mUpdateSelectHandler.handleMessage directly, so it runs at once
 * rather than being queued: what 1 means added and what 2 means removed, with arg1 set to 2 and
 * obj set to the hash.
 */
package com.tencent.pengyou.activity;

import android.os.Message;
import android.widget.CompoundButton;

import com.tencent.pengyou.model.UserBasicInfo;

final class CircleMemberCheckedListener implements
		CompoundButton.OnCheckedChangeListener {
	private CircleMembersContactActivity activity;

	CircleMemberCheckedListener(
			CircleMembersContactActivity paramCircleMembersContactActivity) {
		this.activity = paramCircleMembersContactActivity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton paramCompoundButton,
			boolean paramBoolean) {
		UserBasicInfo localUserBasicInfo = (UserBasicInfo) paramCompoundButton
				.getTag();
		// Buttons without a tag are ignored.
		if (localUserBasicInfo == null)
			return;
		Message localMessage = new Message();
		localMessage.arg1 = 2;
		String str = localUserBasicInfo.getHash();
		localMessage.obj = str;
		// Checking a hash that is already selected, or unchecking one that is not in the map,
		// sends nothing. The unchecked branch does not change the map here.
		if (paramBoolean) {
			if (!this.activity.mSelectedUsers.containsKey(str)) {
				this.activity.mSelectedUsers.put(str, localUserBasicInfo);
				localMessage.what = 1;
				this.activity.mUpdateSelectHandler.handleMessage(localMessage);
			}
		} else if (this.activity.mSelectedUsers.containsKey(str)) {
			localMessage.what = 2;
			this.activity.mUpdateSelectHandler.handleMessage(localMessage);
		}
	}
}
