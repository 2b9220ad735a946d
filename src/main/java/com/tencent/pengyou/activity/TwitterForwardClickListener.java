/*
 * Click listener that switches ShareTwitterDetailActivity's shared edit area into forward mode.
 * Empty text is allowed, the send button is enabled at once with the share label, and the smiley
 * button is hidden. Sends go to a TwitterShareSendClickListener built around this listener.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.R;
import com.tencent.util.CommonUtils;

/**
 * 转发点击事件
 */
final class TwitterForwardClickListener implements View.OnClickListener {

    /**
     * ShareTwitterDetailActivity.
     */
    final ShareTwitterDetailActivity activity;
    
    TwitterForwardClickListener(ShareTwitterDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    public final void onClick(View v) {
        activity.showLayoutEditComment();
        activity.canSendEmptyComment = true;
        activity.sendButton.setText(activity.getString(R.string.tab_text_share));
        activity.sendButton.setEnabled(true);
        activity.edit.setText("");
        activity.edit.setHint(R.string.forwardmoodsay);
        activity.sendButton.setOnClickListener(new TwitterShareSendClickListener(this));
        activity.btnSmiley.setVisibility(View.GONE);
        activity.edit.requestFocus();
        CommonUtils.showKeyboardDelayed(activity, activity.edit);
    }

}
