/*
 * Handles the reply to sending a video comment. Success shows a toast and resets the editor.
 * Failures show a reason and restore the edit box from copyComment, so the typed text comes back.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;

final class ShareVideoCommentSendHandler extends Handler {
	
	private ShareVideoDetailActivity activity;
	
	ShareVideoCommentSendHandler(ShareVideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void handleMessage(Message msg) {
    	// After destroy, only the success toast is shown; the dialog and views are left alone.
    	if (activity.isDestroy) {
	    	if (msg.what == 1) {
    	        activity.toast(R.string.comment_success);
	    	}
	    	return;
    	}
    	// While the activity is alive, publishDialog is dismissed before the switch for every
    	// result.
    	activity.publishDialog.dismiss();
        switch (msg.what) {
            case 1:
                activity.toast(R.string.comment_success);
                activity.resetEidtAndRefresh();
                break;
            case -101:
                activity.toast(activity.getString(R.string.tab_text_comment) +  activity.getString(R.string.timeout));
                activity.edit.setText(activity.copyComment);
                break;
            case -100:
                // Result -100 appends msg.obj as the reason after the failure text. Other codes
                // add msg.obj only when it is not null.
                activity.toast(activity.getString(R.string.tab_text_comment) + activity.getString(R.string.fail) + ":" + (String) msg.obj);
                activity.edit.setText(activity.copyComment);
                break;    
            default:
                if (msg.obj != null) {
                    activity.toast(activity.getString(R.string.tab_text_comment) + msg.obj.toString());
                }
                activity.edit.setText(activity.copyComment);
                break;
        }
        
    }
}
