/*
 * Applies the filter value in msg.arg1 to the nearby-people activity when a what=0 message
 * arrives. Other messages are ignored, as is every message after the activity is destroyed.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

final class PersonFilterHandler extends Handler {
	
	private PersonLBSSearchActivity activity;
	
	PersonFilterHandler(PersonLBSSearchActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void handleMessage(Message msg) {
        if (activity.isDestroy) {
	        return;
        }
        switch (msg.what) {
            case 0:
                activity.setFilter(msg.arg1);
        }
    }
}
