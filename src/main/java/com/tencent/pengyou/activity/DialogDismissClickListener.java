/*
 * Hides the soft keyboard, using the name field's window token, and then closes the album dialog.
 */
package com.tencent.pengyou.activity;

import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener {
	private LocalUploadAlbumItemClickListener dialog;

	DialogDismissClickListener(LocalUploadAlbumItemClickListener dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.activity.imm.hideSoftInputFromWindow(
				dialog.activity.mEditText.getWindowToken(), 0);
		dialog.activity.mDialog.dismiss();
	}
}
