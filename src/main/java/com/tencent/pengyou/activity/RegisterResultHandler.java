/*
 * Applies the registration result on the guide profile screen, on the main thread. On success with
 * a Profile in obj, it stores that profile in ProfileCache, sets mIsOpenPengyou and replaces this
 * screen with NewUserAddFriendActivity. Failure, timeout and other codes only show toasts.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cannon.Profile;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.ProfileCache;

final class RegisterResultHandler extends Handler {
    private NewUserGuideProfileActivity activity;

    RegisterResultHandler(NewUserGuideProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (activity.isDestroy) {
            return;
        }
        // The message dialog closes before the switch, for every result code.
        activity.closeMsgDialog();
        switch (msg.what) {
            case 1:
                Profile pro = (Profile) msg.obj;
                // A success code with a null profile does nothing beyond closing the dialog, so
                // the user stays on this screen.
                if (pro != null) {
                    activity.appEntity.showToast("恭喜你，注册成功!");
                    ProfileCache.getInstance().setProfile(pro);
                    activity.mIsOpenPengyou = true;
                    Intent intent = new Intent(activity,
                            NewUserAddFriendActivity.class);
                    activity.startActivity(intent);
                    // Finishing removes this screen, so going back from the add-friend screen does
                    // not return here.
                    activity.finish();
                }
                break;
            case -100:
                activity.appEntity.showToast(activity
                        .getString(R.string.fail)
                        + ":" + (String) msg.obj);
                break;
            case -101:
                activity.appEntity.showToast(activity
                        .getString(R.string.timeout));
                break;
            default:
                if (msg.obj != null) {
                    activity.appEntity.showToast(msg.obj.toString());
                }
        }
    }
}
