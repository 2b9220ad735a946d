/*
 * Scrolls the activity's selected-icon scroller all the way to its right end; 66 is
 * View.FOCUS_RIGHT.
 */
package com.tencent.pengyou.activity;

final class IconScrollRunnable
	implements Runnable
{
	private CircleMembersEditorActivity activity;

	IconScrollRunnable(CircleMembersEditorActivity paramCircleMembersEditorActivity)
	{
		activity = paramCircleMembersEditorActivity;
	}

	@Override
	public final void run()
	{
		activity.mIconSelectedScroller.fullScroll(66);
	}
}
