/*
 * Click handler that hands the back action to DetailActivity.doBack.
 */
package com.tencent.pengyou.activity;

import android.view.View;

final class DetailBackClickListener implements View.OnClickListener
{
	private DetailActivity	activity;
	
	DetailBackClickListener(DetailActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		activity.doBack();
	}
}
