/*
 * Forwards a praise-button click to DetailActivity.onClickPraiseButton with true;
 * CancelPraiseClickListener passes false.
 */
package com.tencent.pengyou.activity;

import android.view.View;

final class PraiseClickListener implements View.OnClickListener
{

	private DetailActivity activity;
	
	PraiseClickListener(DetailActivity activity)
	{
		this.activity= activity;
	}
	
	public final void onClick(View v)
	{
		activity.onClickPraiseButton(true);
	}
}
