package com.tencent.im;

import android.view.View;

import com.tencent.pengyou.activity.HomeActivity;

/**
 * The title bar's left button: inside HomeActivity it slides in the home's left view; elsewhere
 * the click does nothing.
 */
final class HomeLeftClickListener implements View.OnClickListener
{
	private IMChatActivity activity;

	HomeLeftClickListener(IMChatActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		if (activity.getParent() != null && activity.getParent() instanceof HomeActivity)
		{
			((HomeActivity) activity.getParent()).toLeftView();
		}
	}
}
