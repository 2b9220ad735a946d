/*
 * Puts the mood detail edit bar into forward mode: forward label and hint, the smiley button
 * hidden, QuoteButtonClickListener as the send action, and the keyboard shown.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.R;
import com.tencent.util.CommonUtils;

final class QuoteClickListener implements View.OnClickListener {
    final MoodDetailActivity activity;

    QuoteClickListener(final MoodDetailActivity moodDetailActivity) {
        activity = moodDetailActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.showLayoutEditComment();
        activity.sendButton.setText(R.string.forward);

        activity.edit.setText("");
        activity.edit.setHint(R.string.forwardmoodsay);
        activity.sendButton.setOnClickListener(new QuoteButtonClickListener(this));
        activity.btnSmiley.setVisibility(View.GONE);
        activity.edit.requestFocus();
        CommonUtils.showKeyboardDelayed(activity, activity.edit);

        // Forwarding your own mood needs text, so send starts disabled and empty text is refused.
        // Another user's mood may be forwarded with no text.
        if (activity.getHash().equals(activity.getSelfHash())) {
            activity.sendButton.setEnabled(false);
            activity.canSendEmptyComment = false;
        } else {
            activity.sendButton.setEnabled(true);
            activity.canSendEmptyComment = true;
        }
    }
}
