/*
 * Opens the blog comment editor when clicked. It resets the BlogDetailActivity's shared edit box
 * and send button to an empty comment state, and sets a new send listener that holds this
 * listener.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.R;
import com.tencent.util.CommonUtils;

final class BlogCommentButtonListener
    implements android.view.View.OnClickListener
{

    BlogCommentButtonListener(BlogDetailActivity blogdetailactivity)
    {
        activity = blogdetailactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.showLayoutEditComment();
        activity.sendButton.setText(R.string.btn_comment);
        activity.canSendEmptyComment = false;
        activity.edit.setText("");
        activity.edit.setHint(R.string.publishcommenthint);
        // The button starts disabled and canSendEmptyComment is false, so a blank comment cannot
        // be sent from this state.
        activity.sendButton.setEnabled(false);
        activity.sendButton.setOnClickListener(new BlogDetailCommentSendClickListener(this));
        activity.btnSmiley.setVisibility(0);
        activity.edit.requestFocus();
        CommonUtils.showKeyboardDelayed(activity, activity.edit);
    }

    final BlogDetailActivity activity;
}
