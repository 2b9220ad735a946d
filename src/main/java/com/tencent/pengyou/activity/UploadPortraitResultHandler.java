/*
 * Drives the portrait upload screen from result codes. Code 0 loads the image at desUserHeaderImg
 * into the icon and swaps the later button for the confirm button. Code 601 closes the dialog,
 * shows a success toast and opens home. Code 602 closes the dialog and shows a failure toast with
 * any attached reason.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tencent.pengyou.R;
import com.tencent.pengyou.logic.IntentHelper;
import com.tencent.pengyou.view.CachedImageDrawable;

final class UploadPortraitResultHandler extends Handler {
	private UploadPortraitActivity activity;
	
	UploadPortraitResultHandler(UploadPortraitActivity uploadPortraitActivity) {
		activity = uploadPortraitActivity;
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public final void handleMessage(Message msg) {
		// Results that arrive after destroy are dropped, so no views or dialogs are touched.
		if (activity.isDestroy) {
			return;
		}
		
		switch (msg.what) {
		case 0:
			activity.userIconBmp = CachedImageDrawable.loadBitmap(activity.desUserHeaderImg);
			activity.userIcon.setImageBitmap(activity.userIconBmp);
			
			activity.uploadComfirmButton.setVisibility(View.VISIBLE);
			activity.uploadLaterButton.setVisibility(View.GONE);
			break;
		case 601:
			activity.closePublishDialog();
			activity.toast(R.string.upload_portrait_success);
			
			Intent homeIntent = IntentHelper.buildHomeIntent(activity.ctx);
			activity.startActivity(homeIntent);
			// finish follows startActivity, so pressing back from home does not return to the
			// upload screen.
			activity.finish();
			
			break;
		case 602:
			activity.closePublishDialog();
			
			// Without an attached reason, only the plain failure text is shown.
			if (msg.obj != null) {
				activity.toast(activity.getString(R.string.upload_portrait_fail) + ":" + msg.obj);
			} else {
				activity.toast(R.string.upload_portrait_fail);
			}
			
			break;
		}
	}
}
