/*
 * Shares on click through the activity of the owning ShowShareEditClickListener, passing the
 * sharing text.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.R;

final class ShareClickListener implements View.OnClickListener
{
	private ShowShareEditClickListener sharer;

	ShareClickListener(ShowShareEditClickListener sharer)
	{
		this.sharer = sharer;
	}

	public final void onClick(View paramView)
	{
		this.sharer.activity.onClickShareButton(this.sharer.activity.getString(R.string.sharing));
	}
}
