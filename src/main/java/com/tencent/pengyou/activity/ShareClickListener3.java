package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.R;

final class ShareClickListener3  implements View.OnClickListener
{
	private ShareLinkCommentClickListener holder;
	
	ShareClickListener3(ShareLinkCommentClickListener holder)
	{
		this.holder = holder;
	}
	
	@Override
	public final void onClick(View v)
	{
		// Passes the sharing resource text to the holder activity's share handler.
		holder.activity.onClickShareButton(holder.activity.getString(R.string.sharing));
	}
}
