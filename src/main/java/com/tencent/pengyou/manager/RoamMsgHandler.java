/*
 * Processes server replies to message roaming and prefetch requests on the IMManager work
 * handler's looper. Each reply carries its sequence number in arg1 and a command name in its data
 * bundle, and it is handled only when the manager's request map holds a MediaRef for that number.
 * Depending on the command, the returned one-to-one or group messages go to the database and the
 * MediaRef gets the new seek position and whether more remain. A copy then goes to the reply
 * handler and the map entry is removed. handleMessage moves the work to the push handler's thread
 * when one exists.
 */
package com.tencent.pengyou.manager;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import pengyou.RespGetC2CRoamMsg;
import pengyou.RespGetGrpPrefetchMsg;
import pengyou.RespGetGrpRoamMsg;
import pengyou.RespGetPrefetchMsg;
import pengyou.RoamGrpMsg;

/**
 * 漫游处理handler
 * 
 */
final class RoamMsgHandler extends Handler {

    private IMManager roamManager;
    /**
     * Receives a copy of every reply that matched a pending request.
     */
    private Handler replyHandler;

    private RoamMsgHandler(IMManager manager) {
        // Bound to the work handler's looper, so handleMessage runs on that thread.
        super(manager.appCore.getWorkHandler().getLooper());
        roamManager = manager;
    }

    public RoamMsgHandler(IMManager manager, Handler handler2) {
        this(manager);
        replyHandler = handler2;
    }

    final void processMessage(Message msg) {
        Bundle b = msg.getData();
        String cmd = b.getString("cmd");
        int seqNo = msg.arg1;
        String log = "IM CMD:" + cmd;
        // Replies with an unknown sequence number are dropped without being forwarded; a number
        // mapped to null is also dropped and its entry stays.
        if (roamManager.getRequestMap().containsKey(seqNo)) {
            MediaRef mediaRef = (MediaRef) roamManager.getRequestMap().get(seqNo);
            if (mediaRef != null) {
                switch (msg.what) {
                    // This code only disables the ref; no messages are stored.
                    case -100:
                        if (mediaRef != null) {
                            mediaRef.setEnabled(false);
                        }
                        break;
                    case 1:
                        if ("PYIMServer.ReqGetPrefetchMsg".equals(cmd)) {
                            if (msg.obj instanceof RespGetPrefetchMsg) {
                                RespGetPrefetchMsg resp = (RespGetPrefetchMsg) msg.obj;
                                // LeftMsg 3 gives true and 0 gives false, so the ref stays enabled
                                // only while the server reports more.
                                boolean next = resp.LeftMsg != 0;
                                mediaRef.setExpireTime(resp.MsgSeek);
                                // Hidden is set when the response carried at least one message.
                                mediaRef.setHidden(resp.C2CMsg != null && !resp.C2CMsg.isEmpty());
                                // The prefetch branches pass true to the database helper and take
                                // "more" from LeftMsg; the roam branches pass false and use the
                                // helper's return value.
                                IMManager.getInstance().addC2CMsgsToDb(resp.C2CMsg, mediaRef.getKind(), mediaRef, true);
                                mediaRef.setEnabled(next);
                            }
                        } else if ("PYIMServer.ReqGetGrpPrefetchMsg".equals(cmd)) {
                            if (msg.obj instanceof RespGetGrpPrefetchMsg) {
                                RespGetGrpPrefetchMsg resp = (RespGetGrpPrefetchMsg) msg.obj;
                                boolean next = resp.LeftMsg != 0;
                                mediaRef.setExpireTime(resp.GrpMsgSeek);
                                mediaRef.setHidden(resp.GrpMsgs != null && !resp.GrpMsgs.isEmpty());
                                IMManager.getInstance().addGroupMsgsToDb(resp.GrpMsgs, mediaRef.getKind(), mediaRef, true);
                                mediaRef.setEnabled(next);
                            }
                        } else if ("PYIMServer.ReqGetC2CRoamMsg".equals(cmd)) {
                            if (msg.obj instanceof RespGetC2CRoamMsg) {
                                RespGetC2CRoamMsg resp = (RespGetC2CRoamMsg) msg.obj;
                                boolean more = IMManager.addC2CMsgsToDb(resp.C2CMsg, mediaRef.getKind(),
                                        mediaRef, false);
                                mediaRef.setEnabled(more);
                                mediaRef.setExpireTime(resp.MsgSeek);
                            }
                        } else if ("PYIMServer.ReqGetGrpRoamMsg".equals(cmd)) {
                            if (msg.obj instanceof RespGetGrpRoamMsg) {
                                RespGetGrpRoamMsg resp = (RespGetGrpRoamMsg) msg.obj;
                                // Each RoamGrpMsg is unwrapped to its stMsg and null entries are
                                // skipped; a null list yields an empty one.
                                ArrayList gmsgsList = new ArrayList();
                                ArrayList<RoamGrpMsg> roamGmsgsList = resp.vRoamGrpMsg;
                                if (roamGmsgsList != null) {
                                    for (RoamGrpMsg rgm : roamGmsgsList) {
                                        if (rgm != null) {
                                            gmsgsList.add(rgm.stMsg);
                                        }
                                    }
                                }
                                boolean more = IMManager.addGroupMsgsToDb(gmsgsList, mediaRef.getKind(),
                                        mediaRef, false);
                                mediaRef.setEnabled(more);
                                mediaRef.setExpireTime(resp.MsgSeek);
                            }
                        }
                        break;
                    default:
                        break;
                }
                if (replyHandler != null) {
                    Handler handler3 = replyHandler;
                    // The original is recycled by the Looper after dispatch, so a copy is sent.
                    Message msg2 = new Message();
                    msg2.copyFrom(msg);
                    handler3.sendMessage(msg2);
                }
                // Removing the entry after forwarding means a second reply with the same sequence
                // number is dropped.
                if (roamManager.getRequestMap().containsKey(Integer.valueOf(seqNo))) {
                    roamManager.getRequestMap().remove(Integer.valueOf(seqNo));
                }
            }
        }
    }

    // 有推送handler时转到它的线程处理，否则直接处理
    @Override
    public final void handleMessage(Message msg) {
        Handler pushHandler = MessageManager.getPushHandler();
        Message msg2 = new Message();
        // The copy is needed because the runnable runs later, after this message has been
        // recycled.
        msg2.copyFrom(msg);
        String log = "IMManager.RoamMsgManagerHandler-pushHandler-" + pushHandler + "\t" + System.currentTimeMillis();
        if (pushHandler != null) {
            pushHandler.post(new MessageDispatchRunnable(this, msg2));
        } else {
            // Without a push handler, the original message is processed at once on this handler's
            // thread.
            processMessage(msg);
        }
    }

}
