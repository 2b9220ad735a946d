/*
 * Handler for the results of fetching new and roaming messages on the chat screen. The request's
 * command name is read from the message's data bundle under "cmd". After the destroy check it
 * hides the load-more spinner. On timeout or failure it falls back to the local database; on
 * success it calls loadmore for prefetch commands or moreMsgLoadOver for roam commands.
 */
package com.tencent.im;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;

/**
 * 新消息与漫游消息拉取的Handler
 */
final class RoamMsgHandler extends Handler {
    private ChatWindowActivity activity;

    RoamMsgHandler(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // getData returns an empty bundle when none was set, so command is null then and no
        // success branch matches.
        Bundle data = msg.getData();
        String command = (String) data.get("cmd");
        if (activity.isDestroy)
            return;
        activity.showLoadMoreProgressBar(false);
        switch (msg.what) {
            // Both error codes still call readFromDB(false), so the list shows what is stored
            // locally.
            case -101:
                activity.toast(R.string.timeout);
                activity.readFromDB(false);
                break;
            case -100:
                activity.toast(activity.getString(R.string.fail));
                activity.readFromDB(false);
                break;
            case 1:
                // A success with a null obj or an unknown command only hides the spinner.
                if (msg.obj != null) {

                    if ("PYIMServer.ReqGetPrefetchMsg".equals(command))// 单人新消息拉取
                    {
                        activity.loadmore();
                    } else if ("PYIMServer.ReqGetGrpPrefetchMsg"
                            .equals(command))// 群新消息拉取
                    {
                        activity.loadmore();
                    } else if ("PYIMServer.ReqGetC2CRoamMsg".equals(command))// 单人漫游消息拉取
                    {
                        activity.moreMsgLoadOver();
                    } else if ("PYIMServer.ReqGetGrpRoamMsg".equals(command))// 群漫游消息拉取
                    {
                        activity.moreMsgLoadOver();

                    }
                }
                break;
            default:
                if (msg.obj != null) {
                    activity.toast(msg.obj.toString());
                }
                break;
        }
    }

}
