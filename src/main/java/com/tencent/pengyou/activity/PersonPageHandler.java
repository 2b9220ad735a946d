/*
 * Handles the reply to saving the self-introduction on the person page. It closes the message
 * dialog, then shows a failure or timeout toast, or on success shows mNewIntroduceString in
 * introduceDetail.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 个人页处理消息的handler
 */
final class PersonPageHandler extends Handler {

    private PersonPageNewActivity activity;

    PersonPageHandler(PersonPageNewActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        if (activity.isDestroy) {
            return;
        }
        activity.closeMsgDialog();
        switch (msg.what) {
            case -100:
                activity.toast("设置失败！");
                break;
            case -101:
                activity.toast("设置超时！");
                break;
            case 1:
                // Clearing the hint means an empty new introduction shows as blank rather than as
                // the hint text.
                activity.introduceDetail.setHint("");
                activity.introduceDetail.setText(activity.mNewIntroduceString);
                break;

            default:
                break;
        }
    }
}
