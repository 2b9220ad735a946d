/*
 * Starts a share through the activity reached via its host listener, passing the text of the
 * sharing string resource.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.R;

final class PhotoDetailShareSendClickListener implements View.OnClickListener
{
	
	private PhotoDetailCommentClickListener host;
	
	PhotoDetailShareSendClickListener(PhotoDetailCommentClickListener listener)
	{
		host = listener;
	}
	
	public void onClick(View v)
	{
		host.activity.onClickShareButton(host.activity.getString(R.string.sharing));
	}
}
