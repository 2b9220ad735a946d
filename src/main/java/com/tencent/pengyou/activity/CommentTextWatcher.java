/*
 * Keeps the comment send button in step with the edit box, so sending is possible only while the
 * box holds at least one character.
 */
package com.tencent.pengyou.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class CommentTextWatcher implements TextWatcher {
	private MyFeedActivity	activity;

	CommentTextWatcher(MyFeedActivity activity) {
		this.activity = activity;
	}

	/**
	 * Runs after every edit; a box holding only spaces still has length above zero and enables
	 * sending.
	 */
	public final void afterTextChanged(Editable paramEditable) {
		if (paramEditable.length() == 0) {
			activity.sendButton.setEnabled(false);
			return;
		}
		activity.sendButton.setEnabled(true);
	}

	public final void beforeTextChanged(CharSequence s,
			int start, int count, int after) {
	}

	public final void onTextChanged(CharSequence s,
			int start, int before, int count) {
	}
}
