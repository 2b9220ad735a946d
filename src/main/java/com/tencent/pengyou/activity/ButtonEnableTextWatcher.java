/*
 * Enables the button while the watched text is non-empty and disables it when the text is cleared.
 */
package com.tencent.pengyou.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

final class ButtonEnableTextWatcher implements TextWatcher {
	private LocalUploadAlbumItemClickListener dialog;
	private Button button;

	ButtonEnableTextWatcher(LocalUploadAlbumItemClickListener dialog, Button button) {
		this.dialog = dialog;
		this.button = button;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// Only the length is checked, with no trim, so text made only of spaces still enables the
		// button.
		if (s.length() == 0)
			button.setEnabled(false);
		else
			button.setEnabled(true);
	}
}
