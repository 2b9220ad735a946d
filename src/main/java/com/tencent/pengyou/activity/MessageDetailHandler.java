/*
 * Main-thread Handler for the result of replying on MessageDetailActivity. After dismissing the
 * publish dialog it branches on msg.what. A what of 1 toasts success, resets the editor and calls
 * load again. -100 toasts a failure with its reason string, -101 a timeout, and any other code its
 * optional text.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;

//消息详细页面的响应线程处理类
final class MessageDetailHandler extends Handler
{
    private MessageDetailActivity activity;
    MessageDetailHandler(MessageDetailActivity tempActivity)
    {
        this.activity = tempActivity;
    }
    @Override
    public final void handleMessage(Message msg)
    {
        // After the activity is destroyed, only a success toast is shown, using a different string
        // resource from the live path.
        if (activity.isDestroy)
        {
            switch (msg.what)
            {
                case 1:
                    activity.toast(R.string.toast_reply_success);
                    break;
            }
            return;
        }
        activity.publishDialog.dismiss();
        switch (msg.what)
        {
            case 1:
                activity.toast(R.string.reply_success);
                activity.resetEidtAndRefresh(false, false);
                activity.load();
                break;
            case -100:
                activity.toast(activity.getString(R.string.tab_text_reply) + activity.getString(R.string.fail) + ":" + (String) msg.obj);
                break;
            case -101:
                activity.toast(activity.getString(R.string.tab_text_reply) + activity.getString(R.string.timeout));
                break;
            default:
                if (null != msg.obj)
                {
                    activity.toast(activity.getString(R.string.tab_text_reply) + msg.obj.toString());
                }
                break;
        }
    }
}
