/*
 * Click handler that opens the person page through DetailActivity.toPersonPageActivity.
 */
package com.tencent.pengyou.activity;

import android.view.View;

final class DetailPersonClickListener implements View.OnClickListener
{
	private DetailActivity	activity;
	
	DetailPersonClickListener(DetailActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		activity.toPersonPageActivity();
	}
}
