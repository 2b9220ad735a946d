/*
 * Handles the result of loading circle members for the @ friends screen, unless the activity is
 * destroyed. The search box is cleared first, the outcome is applied, and onLoad runs after every
 * outcome.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import circle.FetchGroupMemberResponse;

import com.tencent.pengyou.R;

final class CircleAtFriendsHandler extends Handler {

    private CircleAtFriendsActivity activity;

    CircleAtFriendsHandler(CircleAtFriendsActivity circleAtFriendsActivity) {
        this.activity = circleAtFriendsActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        if (!this.activity.isDestroy) {
            this.activity.editSearch.setText("");
            switch (message.what) {
                case -101:
                    this.activity.toast(R.string.toast_refresh_timeout);
                    break;
                // For a -100 failure, obj must be a String; it is shown after the fail text and a
                // colon.
                case -100:
                    this.activity.toast(this.activity.getString(R.string.toast_refresh_fail) + ":" + ((String) message.obj));
                    break;
                case 1:
                    this.activity.loaddata((FetchGroupMemberResponse) message.obj);
                    break;
                // Any other code shows obj as a toast when it is present.
                default:
                    if (message.obj != null) {
                        this.activity.toast(message.obj.toString());
                        break;
                    }
                    break;
            }
            this.activity.onLoad();
        }
    }
}
