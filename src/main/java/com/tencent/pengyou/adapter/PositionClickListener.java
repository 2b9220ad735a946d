/*
 * Forwards a click to the comment adapter's listener with the row position captured at
 * construction; the listener is read at click time, and the click is ignored while it is null.
 */
package com.tencent.pengyou.adapter;

import android.view.View;

final class PositionClickListener implements View.OnClickListener 
{
	private int position;
	private CommentListAdapter adapter;
	
	PositionClickListener(CommentListAdapter adapter, int position) 
	{
		this.adapter = adapter;
		this.position = position;
	}


	@Override
	public final void onClick(View v) 
	{
		if (adapter.listener != null) 
		{
			adapter.listener.onAction(position);
		}
	}	
}
