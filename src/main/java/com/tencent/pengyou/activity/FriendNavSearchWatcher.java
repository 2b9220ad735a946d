/*
 * Registered as a TextWatcher for FriendNavActivity's search text, but all three callbacks have
 * empty bodies, so edits trigger nothing here.
 */
package com.tencent.pengyou.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class FriendNavSearchWatcher implements TextWatcher {
	private FriendNavActivity activity;
	
	FriendNavSearchWatcher(FriendNavActivity activity) {
		this.activity = activity;
	}
	
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public final void afterTextChanged(Editable s) {
	}

}
