/*
 * Ties a Handler to a photo detail activity; handleMessage takes no action on any message it
 * receives.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

final class CirclePhotoHandler extends Handler {

	private CircleDetailPhotoActivity activity;
	CirclePhotoHandler(CircleDetailPhotoActivity a) {
		activity = a;
	}
	
	public final void handleMessage(Message msg) {
	}	
}
