/*
 * Switches the shared edit panel into share mode. Empty text is allowed, so send is enabled at
 * once. The smiley button is hidden, and the send button gets ShareClickListener. Focus and the
 * delayed keyboard follow.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.R;
import com.tencent.util.CommonUtils;

final class ShowShareEditClickListener implements View.OnClickListener {

	final ShareVideoDetailActivity activity;

	ShowShareEditClickListener(ShareVideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.showLayoutEditComment();
		activity.canSendEmptyComment = true;
		activity.sendButton.setText(activity.getString(R.string.tab_text_share));
		activity.sendButton.setEnabled(true);
		activity.edit.setText("");
		activity.edit.setHint(R.string.forwardmoodsay);
		activity.sendButton.setOnClickListener(new ShareClickListener(this));
		activity.btnSmiley.setVisibility(View.GONE);
		activity.edit.requestFocus();
		
        CommonUtils.showKeyboardDelayed(activity, activity.edit);
	}
}
