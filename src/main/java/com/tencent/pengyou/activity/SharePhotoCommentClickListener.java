/*
 * Turns the comment editor into a share box. It allows an empty message, relabels and enables the
 * send button, clears the text with a share hint, hides the smiley button and sends through a
 * SharePhotoShareSendClickListener.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.R;
import com.tencent.util.CommonUtils;

final class SharePhotoCommentClickListener implements View.OnClickListener
{
	final SharePhotoDetailActivity activity;

	SharePhotoCommentClickListener(SharePhotoDetailActivity act) {
		this.activity = act;
	}

	public final void onClick(View v) {
		activity.showLayoutEditComment();
		// 设置按钮
		activity.canSendEmptyComment = true;
		activity.sendButton.setText(activity.getString(R.string.tab_text_share));
		activity.sendButton.setEnabled(true);
		// 设置输入框
		activity.edit.setText("");
		activity.edit.setHint(R.string.forwardmoodsay);

		// 设置发送监听器
		activity.sendButton.setOnClickListener(new SharePhotoShareSendClickListener(this));

		activity.btnSmiley.setVisibility(View.GONE);
		activity.edit.requestFocus();
		CommonUtils.showKeyboardDelayed(activity, activity.edit);
	}

}
