/*
 * Handles the OK and cancel buttons of the card editing screen. OK copies both edit boxes into the
 * shared chirpSetCardRequest and sends it with setPhoneNumberHandler as the reply target. It then
 * posts 300 to open the request dialog and a delayed 100 as the timeout. Cancel closes the
 * keyboard and posts 201 while removing any pending 100 on both handlers, then finishes the
 * activity.
 */
package com.tencent.pengyou.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tencent.pengyou.R;
import com.tencent.pengyou.manager.AppSessionManager;

final class ChirpModifyTelNumClickListener implements View.OnClickListener {
    ChirpModifyTelNumClickListener(ChirpModifyTelNumActivity activity) {
        this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
    	case R.id.chirp_modify_tel_num_ok:
			// Both fields are overwritten on every tap, so each send carries the current box
			// texts.
			activity.chirpSetCardRequest.mobile = activity.edtEditor.getText().toString();
			activity.chirpSetCardRequest.email = activity.edtEditor2.getText().toString();
        	AppSessionManager.getInstance().getSendManager().sendSetcard(activity.chirpSetCardRequest, activity.setPhoneNumberHandler);
        	activity.setPhoneNumberHandler.sendEmptyMessage(300);
            // After 3000 ms the 100 timeout fires unless the handler removes it first on success.
            activity.setPhoneNumberHandler.sendEmptyMessageDelayed(100, 3000);
            break;
        case R.id.chirp_modify_tel_num_cancel:
        	activity.closeKeyBoard();
        	activity.setPhoneNumberHandler.sendEmptyMessage(201);
        	activity.setPhoneNumberHandler.removeMessages(100);
			
			// The email handler is cleared as well, so a timeout left pending from either flow
			// cannot fire after the screen closes.
			activity.setEmailHandler.sendEmptyMessage(201);
        	activity.setEmailHandler.removeMessages(100);
			
            Context ctx = activity.ctx;
            // The intent is only built, never started
            new Intent(ctx, CardDetailActivity.class).putExtra("type", (String) null);
            activity.finish();
            break;
        default:
        	break;
		}
		
	}
	
	private ChirpModifyTelNumActivity activity;
}
