/*
 * Switches the shared edit bar of the mood detail screen into comment mode: comment label, empty
 * text, the smiley button shown, and CommentPublishListener as the send action.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.R;
import com.tencent.util.CommonUtils;

final class CommentActivityHolder implements View.OnClickListener {
    final MoodDetailActivity activity;

    CommentActivityHolder(final MoodDetailActivity moodDetailActivity) {
        activity = moodDetailActivity;
    }

    public final void onClick(View view) {
        activity.showLayoutEditComment();
        activity.sendButton.setText(R.string.btn_comment);
        // Empty comments are refused and send starts disabled. In the forward mode that
        // QuoteClickListener sets, another user's mood may be sent empty.
        activity.canSendEmptyComment = false;
        activity.edit.setText("");
        activity.edit.setHint(R.string.publishcommenthint);
        activity.sendButton.setEnabled(false);
        // A new listener is attached on each click, replacing the send action of whichever mode
        // was set before.
        activity.sendButton.setOnClickListener(new CommentPublishListener(this));
        activity.btnSmiley.setVisibility(View.VISIBLE);
        activity.edit.requestFocus();
        CommonUtils.showKeyboardDelayed(activity, activity.edit);
    }
}
