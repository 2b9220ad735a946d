/*
 * Keeps the activity's map of checked friends in step with each row's checkbox, and enables the OK
 * button only while that map holds at least one entry.
 */
package com.tencent.pengyou.activity;

import android.widget.CompoundButton;

import cannon.Friend;

final class AtFriendsCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {
	private AtFriendsActivity activity;
	
	AtFriendsCheckListener(AtFriendsActivity atFriendsActivity) {
		activity = atFriendsActivity;
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.widget.CompoundButton.OnCheckedChangeListener#onCheckedChanged(android.widget.CompoundButton, boolean)
	 */
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The row's Friend is read from the button's tag, so the tag must be set before the box
		// can change. The friend's hash is the map key and the name is the value.
		Friend contact = (Friend)buttonView.getTag();
		if (isChecked) {
			activity.checkedHashMap.put(contact.hash, contact.name);
		} else {
			activity.checkedHashMap.remove(contact.hash);
		}
		
		if (null == activity.checkedHashMap || activity.checkedHashMap.isEmpty()) {
			activity.btnOk.setEnabled(false);
		} else {
			activity.btnOk.setEnabled(true);
		}
	}
	
}
