/*
 * Applies a choice from the picture-size dialog: it updates the summary text, stores the index in
 * settings.picSize, commits the index to preferences as a string and closes the dialog.
 */
package com.tencent.pengyou.setting;

import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.tencent.pengyou.R;

final class PicSizeDialogListener implements DialogInterface.OnClickListener {
	private MainSettingActivity activity;

	PicSizeDialogListener(MainSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		TextView summaryView2 = (TextView) this.activity
				.findViewById(R.id.setting_pic_size_summary);
		switch (which) {
		case 0: {
			summaryView2.setText("自动切换大小图");
			break;
		}
		case 1: {
			summaryView2.setText("始终显示大图");
			break;
		}
		case 2: {
			summaryView2.setText("始终显示小图");
			break;
		}
		}
		activity.settings.picSize = which;
		// Saved as text, e.g. the third item saves "2", while the field keeps the int.
		PreferenceManager
				.getDefaultSharedPreferences(activity.ctx)
				.edit()
				.putString("setting_pic_size",
						String.valueOf(which)).commit();
		dialog.dismiss();
	}
}
