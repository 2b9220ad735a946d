/*
 * Handles the preview screen's messages: 999999 submits the photo, and 999998 saves the file first
 * when mIsChange is set, else submits directly.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

final class UploadPreviewHandler extends Handler{
	private UploadPreviewPhotoActivity activity;
	
	UploadPreviewHandler(UploadPreviewPhotoActivity act) {
		this.activity = act;
	}

	@Override
	public final void handleMessage(Message paramMessage) {
		if (!activity.isDestroy) {
			
			switch (paramMessage.what) {
			case 999999:{
				this.activity.onSubmitPhoto();
			}
			break;
		    case 999998:{
		    	if( activity.mIsChange){
		    		// Clearing the flag before saving makes the next 999998 submit instead of
		    		// saving again.
		    		activity.mIsChange = false;
		    		activity.onSaveFile();
		    	}
		    	else{
		    		this.activity.onSubmitPhoto();
		    	}
		    }
			break;
			}
		}
	}
}
