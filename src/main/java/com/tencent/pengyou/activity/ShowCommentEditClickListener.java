/*
 * Switches the video detail screen's shared edit panel into comment mode. It is the counterpart of
 * ShowShareEditClickListener, which reuses the same edit box, send button and smiley views for
 * sharing.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.R;
import com.tencent.util.CommonUtils;

final class ShowCommentEditClickListener implements View.OnClickListener {

	final ShareVideoDetailActivity activity;

	ShowCommentEditClickListener(ShareVideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.showLayoutEditComment();
        activity.sendButton.setText(R.string.btn_comment);
        // A comment may not be empty, so send starts disabled. The button is rewired to
        // ShareVideoCommentSendClickListener.
        activity.canSendEmptyComment = false;
        activity.edit.setText("");
        activity.edit.setHint(R.string.publishcommenthint);
        activity.sendButton.setEnabled(false);
        activity.sendButton.setOnClickListener(new ShareVideoCommentSendClickListener(this));
        activity.btnSmiley.setVisibility(View.VISIBLE);
        activity.edit.requestFocus();
        
        // The keyboard request comes last, after requestFocus, so it targets the focused edit box.
        CommonUtils.showKeyboardDelayed(activity, activity.edit);
	}
}
