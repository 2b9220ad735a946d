/*
 * Turns status messages into UI feedback. msg.what selects one of these: a resource-id toast, a
 * text toast, a plain app toast, showing the message dialog, or closing it.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

final class CircleFeedMessageHandler extends Handler {

    private CircleFeedActivity activity;

    CircleFeedMessageHandler(CircleFeedActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // The string of msg.obj must be a decimal integer, or Integer.parseInt throws
                // NumberFormatException.
                activity.toast(Integer.parseInt(msg.obj.toString())); // 错误消息为数字时，从资源ID中找值
                break;
            case 1:
                activity.toast((String) msg.obj); // 错误消息为字符串时，直接显示
                break;
            case 2: // 其它消息
                // Cases 2 and 3 call toString on msg.obj, so it must not be null there.
                activity.appEntity.showToast(msg.obj.toString());
                break;
            case 3: // 显示对话框
                activity.showMsgDialog(activity, msg.obj.toString());
                break;
            case 4: // 隐藏对话框
                activity.closeMsgDialog();
                break;
            default:
                activity.toast("invalidate message"); // 如果出现该错误消息，说明传递消息时出了问题
                break;
        }
    }
}
