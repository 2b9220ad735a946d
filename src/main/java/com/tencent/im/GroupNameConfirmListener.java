/*
 * Creates the group with the trimmed name typed in the dialog's edit text, clearing isOnBack first
 * so dismissing the dialog does not finish the activity.
 */
package com.tencent.im;

import android.view.View;

final class GroupNameConfirmListener implements View.OnClickListener 
{
	private MemberProcessActivity activity;
	GroupNameConfirmListener(MemberProcessActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onClick(View v)
	{
		String groupName = activity.mGrpNameEditText.getText().toString().trim();
		activity.isOnBack  = false;
		activity.createGrp(groupName);
		activity.mGrpNameDialog.dismiss();
	}
}
