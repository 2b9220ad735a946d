/*
 * Handler for the result of blocking the chat partner. It ignores results after destroy and closes
 * the wait dialog. On success it adds friendHash to ServerConfigManager's id list; errors and
 * other codes become toasts.
 */
package com.tencent.im;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;
import com.tencent.pengyou.logic.ServerConfigManager;

/**
 * 屏蔽的handler
 */
final class ShieldHandler extends Handler {
    private ChatWindowActivity activity;

    ShieldHandler(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isDestroy)
            return;
        activity.closeMsgDialog();
        switch (msg.what) {
            case 1:// 成功
                activity.toast(R.string.shield_success);
                // LiftShieldHandler removes the same id when it succeeds.
                ServerConfigManager.getInstance().addId(activity.friendHash);
                break;
            case -100:// 服务请求错误
                activity.toast(activity.getString(R.string.fail) + ":" + (String) msg.obj);
                break;
            case -101:// 操作超时
                activity.toast(R.string.timeout);
                break;
            default:
                if (msg.obj != null) // 显示服务端返回的结果
                    activity.toast(msg.obj.toString());
                break;
        }
    }
}
