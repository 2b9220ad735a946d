/*
 * Caches the views of one reply row in CommentReplyActivity's list, plus a drawable callback, so a
 * recycled row can be refilled without looking its views up again.
 */
package com.tencent.pengyou.activity;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

final class CommentReplyViewHolder
{
    public ImageView avatarImage;
    public Drawable.Callback drawableCallback;
    public TextView nameText;
    public TextView contentText;
    public TextView timeText;
    private CommentReplyActivity activity;

    CommentReplyViewHolder(CommentReplyActivity paramCommentReplyActivity) {
        this.activity = paramCommentReplyActivity;
    }
}
