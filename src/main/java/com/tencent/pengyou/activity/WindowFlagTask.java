/*
 * Runnable that adds FLAG_ALLOW_LOCK_WHILE_SCREEN_ON to the upload task's activity window and
 * requests a new layout of its decor view.
 */
package com.tencent.pengyou.activity;

import android.view.WindowManager;

final class WindowFlagTask implements Runnable
{
	private FriendFeedPhotoUploadTask owner;
	
	WindowFlagTask(FriendFeedPhotoUploadTask owner)
	{
		this.owner = owner;
	}

	@Override
	public final void run()
	{
		owner.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
		owner.activity.getWindow().getDecorView().requestLayout();
	}
	
}
