/*
 * Creates the group with an empty name and closes the name dialog, clearing isOnBack first so the
 * dismissal does not finish the activity.
 */
package com.tencent.im;

import android.view.View;

final class CreateGroupClickListener implements View.OnClickListener
{
	private MemberProcessActivity activity;
	CreateGroupClickListener(MemberProcessActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onClick(View v)
	{
		activity.isOnBack  = false;
		activity.createGrp("");
		activity.mGrpNameDialog.dismiss();
	}
}
