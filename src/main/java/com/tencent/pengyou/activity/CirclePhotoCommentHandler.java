/*
 * Applies the reply to a photo comment or reply post on the creating thread. It closes the
 * activity's publish dialog, toasts the outcome, and on success resets the edit box and refreshes
 * through resetEidtAndRefresh. The activity's bReplyComment flag picks between the reply text and
 * the comment text.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;

final class CirclePhotoCommentHandler extends Handler{
	private CircleDetailPhotoActivity activity;
	
	CirclePhotoCommentHandler(CircleDetailPhotoActivity a) {
		this.activity = a;
	}	
	
	public final void handleMessage(Message msg) {
		if(activity.isDestroy) {
			// After the activity is destroyed, a success is still toasted so the user learns the
			// post went through, but the dialog and the edit box are not touched.
			if(1 == msg.what)
				activity.toast(R.string.comment_success);
			return;
		}
		// The dialog is dismissed before the switch, so it closes on every outcome while the
		// activity is alive.
		activity.publishDialog.dismiss();
		
		switch (msg.what) {
		case 1:
			if(activity.bReplyComment){
				// The flag is cleared on success so the next plain comment shows the normal
				// success text.
				activity.bReplyComment = false;
				activity.toast("回复成功");
			}
			else
				activity.toast(R.string.comment_success);
			activity.resetEidtAndRefresh(true, false);
			break;
			
		case -100:
			// obj is cast to String; a null obj is printed as "null" in the toast.
			activity.toast(activity.getString(R.string.tab_text_comment)
					+ activity.getString(R.string.fail)+":" + (String)msg.obj);					
			break;
		
		case -101:
			activity.toast(activity.getString(R.string.tab_text_comment)
					+ activity.getString(R.string.timeout));
			break;
			
		default:
			if(msg.obj != null)
				activity.toast(activity.getString(R.string.tab_text_comment)
						+ msg.obj.toString());		
		}
	}
}
