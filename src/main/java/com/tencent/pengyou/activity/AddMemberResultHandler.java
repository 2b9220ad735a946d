/*
 * Handles the reply to an add-member request on the UI thread. It ignores the message once the
 * activity is destroyed, otherwise closes the progress dialog, shows a short toast for codes -100
 * and -101, or sets the result and exits for code 1.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class AddMemberResultHandler extends Handler
{
	private CircleMembersEditorActivity activity;

	AddMemberResultHandler(CircleMembersEditorActivity paramCircleMembersEditorActivity)
	{
		this.activity = paramCircleMembersEditorActivity;
	}

	@Override
	public final void handleMessage(Message paramMessage)
	{
		if (this.activity.isDestroy)
			return;
		this.activity.closeMsgDialog();
		switch (paramMessage.what)
		{
		default:
			return;
		case -100:
			// Code -100 carries the error text in obj; it is appended to the toast, so a null obj
			// here would throw.
			Toast.makeText(this.activity, "添加成员失败:" + paramMessage.obj.toString(), 0).show();
			return;
		case -101:
			Toast.makeText(this.activity, "添加成员超时", 0).show();
			return;
		// Case 1 falls out of the switch to reach setResultAndExit, while every other code returns
		// first.
		case 1:
		}
		this.activity.setResultAndExit();
	}
}
