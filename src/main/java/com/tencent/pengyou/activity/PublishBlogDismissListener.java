/*
 * Dialog button listener that only dismisses the dialog, leaving the blog editor open and its
 * content unchanged.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

final class PublishBlogDismissListener implements DialogInterface.OnClickListener
{
	private PublishBlogActivity activity;
	
	PublishBlogDismissListener(PublishBlogActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
