/*
 * Checkbox listener that keeps the activity's mSelectedUsers map, keyed by member hash, in step
 * with checked boxes and reports each change to mUpdateSelectHandler with the hash in obj.
 */
package com.tencent.pengyou.activity;

import android.os.Message;
import android.widget.CompoundButton;

import com.tencent.pengyou.model.UserBasicInfo;

/**
 * 选中圈成员的监听
 * 
 */
final class PengyouMemberCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

	/**
	 * Activity
	 */
	private CircleMembersPengyouActivity activity;

	/**
	 * Create
	 * 
	 * @param activity
	 *            The activity belongs to
	 */
	PengyouMemberCheckedChangeListener(CircleMembersPengyouActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		UserBasicInfo ub = (UserBasicInfo) buttonView.getTag();
		if (ub != null) {
			Message msg = new Message();
			msg.arg1 = 0;
			msg.obj = ub.hash;
			// Checking adds the member only when its hash is absent and sends what 1; unchecking
			// sends what 2 only when the hash is present, and does not remove the entry here.
			if (isChecked) {
				if (!activity.mSelectedUsers.containsKey(ub.hash)) {
					activity.mSelectedUsers.put(ub.hash, ub);
					msg.what = 1;
					// Calling handleMessage directly runs it at once on this thread instead of
					// queueing the message.
					activity.mUpdateSelectHandler.handleMessage(msg);
				}
			} else {
				if (activity.mSelectedUsers.containsKey(ub.hash)) {
					msg.what = 2;
					activity.mUpdateSelectHandler.handleMessage(msg);
				}
			}
		}
	}
}
