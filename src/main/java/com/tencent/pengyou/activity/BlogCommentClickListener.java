/*
 * Click listener that switches ShareBlogDetailActivity's shared edit area into comment mode. It
 * shows the edit layout, clears the text and sets the comment hint, and disallows empty sends.
 * Sends then go to a ShareBlogCommentSendClickListener built around this listener.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.R;
import com.tencent.util.CommonUtils;

/**
 * 回复点击事件
 */
final class BlogCommentClickListener implements View.OnClickListener  {

    /**
     * ShareBlogDetailActivity.
     */
    final ShareBlogDetailActivity activity;
    
    BlogCommentClickListener(ShareBlogDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    public final void onClick(View v){
        
        activity.showLayoutEditComment();
        activity.sendButton.setText(R.string.btn_comment);
        activity.canSendEmptyComment = false;
        activity.edit.setText("");
        activity.edit.setHint(R.string.publishcommenthint);
        // The button starts disabled in comment mode, unlike forward mode, which enables it at
        // once.
        activity.sendButton.setEnabled(false);
        activity.sendButton.setOnClickListener(new ShareBlogCommentSendClickListener(this));
        activity.btnSmiley.setVisibility(View.VISIBLE);
        activity.edit.requestFocus();
        CommonUtils.showKeyboardDelayed(activity, activity.edit);
    }
}
