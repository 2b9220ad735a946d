/*
 * Handler for the quit-group result on the member screen. It ignores results after destroy and
 * always closes the wait dialog. On success with a RespMngGrp response it shows a toast, returns
 * RESULT_OK with operation CHATMEMBERDELETE to the caller and finishes; errors become toasts.
 */
package com.tencent.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;

import pengyou.RespMngGrp;

/**
 * 退群的handler
 */
final class QuitGroupHandler extends Handler {
    private IMChatMemberActivity activity;

    QuitGroupHandler(IMChatMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isDestroy)
            return;
        activity.closeMsgDialog();
        switch (msg.what) {
        case 1:// 成功
            // A success whose obj is null or not a RespMngGrp closes the dialog but leaves the
            // screen open without any message.
            if (null != msg.obj) {
                RespMngGrp rsp = null;
                if (msg.obj instanceof RespMngGrp) {
                    rsp = (RespMngGrp) msg.obj;
                }
                if (null != rsp) {
                    activity.appEntity
                            .showToastRes(R.string.quit_group_chat_success);
                    Intent intent = new Intent();
                    intent.putExtra("operation", IMChatMemberActivity.CHATMEMBERDELETE);// 群成员操作结果，0-退群
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            }
            break;
        case -100:// 服务请求错误
            // The -100 branch expects obj to be a String or null; null appends "null".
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
