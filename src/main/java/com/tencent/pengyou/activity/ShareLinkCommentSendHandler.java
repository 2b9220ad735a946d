/*
 * Applies the reply to sending a comment on a shared link. It closes the publish dialog and, on
 * success, toasts and resets the editor through resetEidtAndRefresh. On failure, timeout or
 * another code it toasts and puts the saved copyComment back into the edit box.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;

final class ShareLinkCommentSendHandler extends Handler{
	private ShareLinkDetailActivity activity;
	
	ShareLinkCommentSendHandler(ShareLinkDetailActivity a) {
		this.activity = a;
	}	
	
	public final void handleMessage(Message msg) {
		// After destruction only a success is toasted; the dialog and edit box are left alone.
		if(activity.isDestroy) {
			if(1 == msg.what)
				activity.toast(R.string.comment_success);
			return;
		}
		// Dismissed before the switch, so the dialog closes whatever the outcome.
		activity.publishDialog.dismiss();
		
		switch (msg.what) {
		case 1:
			activity.toast(R.string.comment_success);
			activity.resetEidtAndRefresh();
			break;
			
		case -100:
			activity.toast(activity.getString(R.string.tab_text_comment)
					+ activity.getString(R.string.fail)+":" + (String)msg.obj);		
			// Restoring copyComment gives back the text the user typed, so a failed send can be
			// retried without typing it again; the activity must have saved it before sending.
			activity.edit.setText(activity.copyComment);
			break;
		
		case -101:
			activity.toast(activity.getString(R.string.tab_text_comment)
					+ activity.getString(R.string.timeout));
			activity.edit.setText(activity.copyComment);
			break;
			
		default:
			if(msg.obj != null)
				activity.toast(activity.getString(R.string.tab_text_comment)
						+ msg.obj.toString());		
			activity.edit.setText(activity.copyComment);
		}
	}
}
