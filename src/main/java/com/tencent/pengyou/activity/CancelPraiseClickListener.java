/*
 * Forwards a cancel-praise button click to DetailActivity.onClickPraiseButton with false;
 * PraiseClickListener passes true for the same method.
 */
package com.tencent.pengyou.activity;

import android.view.View;

final class CancelPraiseClickListener implements View.OnClickListener
{

	private DetailActivity activity;
	
	CancelPraiseClickListener(DetailActivity activity)
	{
		this.activity= activity;
	}
	
	public final void onClick(View v)
	{
		activity.onClickPraiseButton(false);
	}
}
