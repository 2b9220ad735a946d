/*
 * Click handler that reaches the activity through the holder's activity field. It calls
 * onClickShareButton with the R.string.sharing text, then saves the editor's current text into
 * copyComment.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.R;

final class BlogDetailShareSendClickListener implements View.OnClickListener {
    private BlogDetailCommentClickListener holder;

    BlogDetailShareSendClickListener(final BlogDetailCommentClickListener holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(final View view) {
        this.holder.activity.onClickShareButton(this.holder.activity.getString(R.string.sharing));
        this.holder.activity.copyComment = this.holder.activity.edit.getText().toString();
    }
}
