/*
 * Handler for the result of lifting a block on the chat partner. It drops results that arrive
 * after destroy and closes the wait dialog. On success it removes friendHash from
 * ServerConfigManager's id list; failures and other codes become toasts.
 */
package com.tencent.im;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;
import com.tencent.pengyou.logic.ServerConfigManager;

/**
 * 解除屏蔽的handler
 */
final class LiftShieldHandler extends Handler {
    private ChatWindowActivity activity;

    LiftShieldHandler(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isDestroy)
            return;
        activity.closeMsgDialog();
        switch (msg.what) {
            case 1:// 成功
                activity.toast(R.string.lift_shield_success);
                ServerConfigManager.getInstance()
                        .removeId(activity.friendHash);
                break;
            case -100:// 服务请求错误
                // This branch casts obj to String, so obj must be a String or null; null appends
                // "null".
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
