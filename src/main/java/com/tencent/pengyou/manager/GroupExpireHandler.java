/*
 * Handles a message whose obj holds a RespMngGrp for an expired group. It builds a description
 * saying that the group expired and will be rebuilt, with the group's id.
 */
package com.tencent.pengyou.manager;

import android.os.Handler;
import android.os.Message;

import pengyou.RespMngGrp;

final class GroupExpireHandler extends Handler
{

    GroupExpireHandler(ImResponseReceiver imreceiver)
    {
        manager = imreceiver;
    }

    @Override
    public final void handleMessage(Message message)
    {
        String classInfo = getClass().getSimpleName();
        // The cast throws ClassCastException if obj is another type, and a null obj throws
        // NullPointerException when GrpId is read.
        String messageInfo = (new StringBuilder()).append(classInfo).append("-群过期，重新建群，grpId:").append(((RespMngGrp)message.obj).GrpId).toString();
    }

    private ImResponseReceiver manager;
}
