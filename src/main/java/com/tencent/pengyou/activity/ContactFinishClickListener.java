/*
 * Click handler that finishes the contact activity, whichever view was clicked.
 */
package com.tencent.pengyou.activity;

import android.view.View;

final class ContactFinishClickListener
	implements View.OnClickListener
{
	private ContactMainActivity activity;

	ContactFinishClickListener(ContactMainActivity paramContactMainActivity)
	{
		this.activity = paramContactMainActivity;
	}

	@Override
	public final void onClick(View paramView)
	{
		this.activity.finish();
	}
}
