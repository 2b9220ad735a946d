/*
 * Reports the result of ending a friend relationship with a toast: a success message for code 1,
 * and timeout or failure text for the error codes. It then calls doRefreshNew on the activity
 * whatever the result. Nothing happens once the activity is destroyed.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;

final class PersonRelationHandler extends Handler {
    private MyFriendsActivity activity;

    PersonRelationHandler(MyFriendsActivity activity){
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        String what = ""+msg.what;
        if (activity.isDestroy) {
            return;
        }
        switch (msg.what) {
            case 1:
                activity.toast(R.string.personpage_releived_relation);
                break;
            case -101:
            	activity.toast(R.string.timeout);
                break;
            case -100:
            	activity.toast(activity.getString(R.string.fail)+":"+(String)msg.obj);
                break;
            default:
                if(msg.obj!=null){
                	activity.toast(msg.obj.toString());
                }
                break;
        }
        activity.doRefreshNew();
    }

}
