/*
 * Creates an album from the dialog's name field when the create button is pressed.
 */
package com.tencent.pengyou.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

final class CreateAlbumClickListener implements View.OnClickListener {
	private LocalUploadAlbumItemClickListener dialog;

	CreateAlbumClickListener(LocalUploadAlbumItemClickListener dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// Trimming means a name of only spaces is rejected as empty and the dialog stays open;
		// otherwise the album is created and the dialog then closed.
		String albumName = dialog.activity.mEditText.getText().toString()
				.trim();
		if (TextUtils.isEmpty(albumName)) {
			Toast.makeText(dialog.activity, "相册名不能为空", Toast.LENGTH_SHORT).show();
		} else {
			dialog.activity.creatNewAlbum(albumName);
			dialog.activity.mDialog.dismiss();
		}
	}
}
