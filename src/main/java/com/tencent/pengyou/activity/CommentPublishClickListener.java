/*
 * Sends a photo comment on click by calling onClickBtnComment with the publishing text, then
 * clears the edit box. It reaches the activity through the CirclePhotoShowCommentClickListener it
 * was built with.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.R;

final class CommentPublishClickListener
    implements android.view.View.OnClickListener
{

    CommentPublishClickListener(CirclePhotoShowCommentClickListener showCommentClickListener)
    {
        holder = showCommentClickListener;
    }

    @Override
    public final void onClick(View view)
    {
        holder.activity.onClickBtnComment(holder.activity.getString(R.string.publishing));
        holder.activity.edit.setText("");
    }

    private CirclePhotoShowCommentClickListener holder;
}
