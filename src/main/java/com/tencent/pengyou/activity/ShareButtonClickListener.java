/*
 * Starts sharing with the sharing label through the owning listener's activity, then saves the
 * current edit text into copyComment.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.R;

final class ShareButtonClickListener implements View.OnClickListener {

	private CircleDetailShareClickListener me;
	
	ShareButtonClickListener(CircleDetailShareClickListener me) {
		this.me = me;
	}

	@Override
	public void onClick(View v) {
		me.activity.onClickBtnShare(me.activity.getString(R.string.sharing));
        me.activity.copyComment = me.activity.edit.getText().toString();
	}
}
