/*
 * Dialog button listener that dismisses the dialog and then finishes the blog editor activity, so
 * the editor screen closes.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

final class PublishBlogExitListener implements DialogInterface.OnClickListener
{
	private PublishBlogActivity activity;
	
	PublishBlogExitListener(PublishBlogActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		activity.finish();
	}
}
