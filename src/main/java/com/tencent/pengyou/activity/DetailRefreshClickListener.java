/*
 * Click handler that starts the same refresh as DetailActivity.menuRefresh.
 */
package com.tencent.pengyou.activity;

import android.view.View;

final class DetailRefreshClickListener implements View.OnClickListener
{
	private DetailActivity activity;
	
	DetailRefreshClickListener(DetailActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		activity.menuRefresh();
	}
}
