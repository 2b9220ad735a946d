/*
 * Opens the profile page of a comment's author when the comment row is clicked, building the
 * intent through the adapter's context from the comment's trimmed and formatted name, its hash and
 * its picture.
 */
package com.tencent.pengyou.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.tencent.pengyou.logic.IntentHelper;
import com.tencent.pengyou.model.CircleDetailCommentItem;
import com.tencent.util.StringUtil;

final class CommentClickListener implements View.OnClickListener 
{
	private CircleDetailCommentItem comment;
	private CommentListAdapter adapter;
	
	CommentClickListener(CommentListAdapter adapter, CircleDetailCommentItem comment) 
	{
		this.adapter = adapter;
		this.comment = comment;
	}
	
	@Override
	public final void onClick(View v) 
	{
		// A comment with an empty or null hash has no profile to open, so the click does nothing;
		// a null intent is skipped the same way.
		if (!TextUtils.isEmpty(comment.hash)) 
		{
			Intent its = IntentHelper.buildPersonPageIntent(adapter.getContext(),
					StringUtil.formatDisplayName(comment.name.trim()), comment.hash, comment.pic,
					1);
			if (its != null) 
			{
				adapter.getContext().startActivity(its);
			}
		}			
	}
}
