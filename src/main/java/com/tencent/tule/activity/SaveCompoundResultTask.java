/*
 * Dismisses the save dialog and acts only when m_lastOperation is 1. In that case, a saved path in
 * getcontent mode is returned as a file URI with result -1 (RESULT_OK) and the activity finishes.
 * A null path shows a short save-failed toast. m_lastOperation is reset to 0 in every case.
 */
package com.tencent.tule.activity;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.tencent.pengyou.R;

import java.io.File;

final class SaveCompoundResultTask implements Runnable {
	private SaveCompoundImgTask state;

	SaveCompoundResultTask(SaveCompoundImgTask task) {
		state = task;
	}

	@Override
	public final void run() {
		state.dialog.dismiss();
		if (state.activity.m_lastOperation == 1) {
			if (state.activity.m_CompoundImgFilePath != null) {
				if (state.activity.getLaunchMode().equals("getcontent")) {
					Uri uri = Uri
							.fromFile(new File(
									state.activity.m_CompoundImgFilePath));
					Intent intent = new Intent(null, uri);
					state.activity.setResult(-1, intent);
					state.activity.finish();
				}
			} else {
				Toast.makeText(state.activity,
						state.activity.getString(R.string.share_save_fail),
						0).show();
			}
		}
		state.activity.m_lastOperation = 0;
	}
}
