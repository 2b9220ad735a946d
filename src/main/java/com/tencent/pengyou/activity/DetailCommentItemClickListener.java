/*
 * Opens the reply screen for a tapped comment, taking the comment from the row view's tag.
 */
package com.tencent.pengyou.activity;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.pengyou.model.DetailCommentItem;

final class DetailCommentItemClickListener implements AdapterView.OnItemClickListener
{
	private DetailActivity	activity;
	
	DetailCommentItemClickListener(DetailActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3)
	{
		DetailCommentItem commentItem = (DetailCommentItem)arg1.getTag();
		// List positions count header views, so subtracting them gives the index in the comment
		// data; with one header, position 3 maps to 2.
		activity.mPosition = arg2 - activity.listView.getHeaderViewsCount();
		activity.toCommentReplyActivity(commentItem);
	}
}
