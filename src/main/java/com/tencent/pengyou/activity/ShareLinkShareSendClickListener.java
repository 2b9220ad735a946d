/*
 * Click handler that reaches the activity through its ShareLinkCommentClickListener holder and
 * starts sharing, passing the localized sharing text.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.R;

final class ShareLinkShareSendClickListener  implements View.OnClickListener
{
	private ShareLinkCommentClickListener holder;
	
	ShareLinkShareSendClickListener(ShareLinkCommentClickListener holder)
	{
		this.holder = holder;
	}
	
	@Override
	public final void onClick(View v)
	{
		holder.activity.onClickShareButton(holder.activity.getString(R.string.sharing));
	}
}
