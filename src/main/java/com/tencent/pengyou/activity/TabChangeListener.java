/*
 * Forwards each tab change to the members editor activity by calling getPage with the newly
 * selected tab's id string.
 */
package com.tencent.pengyou.activity;

import android.widget.TabHost;

final class TabChangeListener
	implements TabHost.OnTabChangeListener
{
	private CircleMembersEditorActivity activity;

	TabChangeListener(CircleMembersEditorActivity paramCircleMembersEditorActivity)
	{
		this.activity = paramCircleMembersEditorActivity;
	}

	@Override
	public final void onTabChanged(String paramString)
	{
		this.activity.getPage(paramString);
	}
}
