/*
 * Switches the album detail editor into comment mode. It clears the text, sets the comment hint
 * and button label, starts with sending disabled and empty comments disallowed, attaches the
 * comment send listener, shows the smiley button and opens the keyboard.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.R;
import com.tencent.util.CommonUtils;

final class ShowCommentClickListener implements View.OnClickListener {
	final ShareAlbumDetailActivity activity;
	ShowCommentClickListener(ShareAlbumDetailActivity a) {
		activity = a;
	}

	@Override
	public final void onClick(View v) {
		activity.showLayoutEditComment();
		activity.sendButton.setText(R.string.btn_comment);
		activity.canSendEmptyComment = false;
		activity.edit.setText("");
		// 设置评论暗提示
		activity.edit.setHint(R.string.publishcommenthint);
		activity.sendButton.setEnabled(false);
		// Setting this listener replaces any send listener attached earlier, such as the one used
		// for sharing.
		activity.sendButton.setOnClickListener(new ShareAlbumCommentSendClickListener(this));

		// 显示评论表情按钮
		activity.btnSmiley.setVisibility(View.VISIBLE);
		activity.edit.requestFocus();
		CommonUtils.showKeyboardDelayed(activity, activity.edit);
	}
}
