/*
 * Keeps the feed's send button enabled only while the edit text is non-empty, checking after each
 * change. The other two TextWatcher callbacks do nothing.
 */
package com.tencent.pengyou.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class SendButtonTextWatcher implements TextWatcher {
	private FriendFeedActivity activity;
	SendButtonTextWatcher(FriendFeedActivity activity) {
		this.activity = activity;
	}

	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}

	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public final void afterTextChanged(Editable s) {
		if (s.length() == 0) {
			activity.sendButton.setEnabled(false);
		} else {
			activity.sendButton.setEnabled(true);
		}
	}
}
