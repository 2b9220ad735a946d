package com.tencent.pengyou.manager;

import android.os.Handler;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceInputStream;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.util.FilterActionListener;

import QQService.SvcMsgPush;
import pengyou.AccostSvrMsg;
import pengyou.ReqDownGrpMsg;
import pengyou.SvrMsg;

/**
 * Receives the pushes the service delivers (messages, group messages, accost messages, notice
 * pushes). Each push is a WUP packet named after the struct it carries; it is decoded and handed
 * to the callback, on the handler's thread when a handler is set.
 */
final class PushListener extends FilterActionListener {

    private final com.tencent.pengyou.manager.base.PushListener callback;

    private Handler handler;

    PushListener(com.tencent.pengyou.manager.base.PushListener callback) {
        this.callback = callback;
    }

    final void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onFilterActionResult(FromServiceMsg msg) {
        Handler h = handler;
        if (h != null) {
            h.post(new ServiceMsgTask(this, msg));
        } else {
            dispatchMessage(msg);
        }
    }

    /**
     * Decodes one push and calls the callback method of its struct; unknown pushes are dropped.
     * A notice push (NotifyPushManager) carries the SvcMsgPush bytes in the extra data "pushMsgs"
     * rather than a packet.
     */
    final void dispatchMessage(FromServiceMsg msg) {
        if (callback == null || msg == null) {
            return;
        }
        byte[] notice = msg.extraData.getByteArray("pushMsgs");
        if (notice != null) {
            JceInputStream in = new JceInputStream(notice);
            in.setServerEncoding("utf-8");
            SvcMsgPush m = new SvcMsgPush();
            m.readFrom(in);
            callback.onSvcPush(m);
            return;
        }
        if (msg.getWupBuffer() == null) {
            return;
        }
        UniPacket packet = new UniPacket(true);
        packet.setEncodeName("utf-8");
        try {
            packet.decode(msg.getWupBuffer());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        String func = packet.getFuncName();
        if ("SvrMsg".equals(func)) {
            SvrMsg m = packet.getByClass("SvrMsg", new SvrMsg());
            if (m != null) {
                callback.onServerMsg(m);
            }
        } else if ("ReqDownGrpMsg".equals(func)) {
            ReqDownGrpMsg m = packet.getByClass("ReqDownGrpMsg", new ReqDownGrpMsg());
            if (m != null) {
                callback.onDownGroupMsg(m);
            }
        } else if ("AccostSvrMsg".equals(func)) {
            AccostSvrMsg m = packet.getByClass("AccostSvrMsg", new AccostSvrMsg());
            if (m != null) {
                callback.onAccost(m);
            }
        } else if ("SvcMsgPush".equals(func)) {
            SvcMsgPush m = packet.getByClass("SvcMsgPush", new SvcMsgPush());
            if (m != null) {
                callback.onSvcPush(m);
            }
        }
    }
}
