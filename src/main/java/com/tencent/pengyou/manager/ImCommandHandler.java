package com.tencent.pengyou.manager;

import android.os.Handler;
import android.os.Message;

/**
 * Receives the replies of the group requests GroupManager sends and hands each to GroupManager by
 * its command. Follow-up pages are requested with this handler again; once a command is done
 * (the GroupManager step returns true) the reply is passed on to the target handler, if any.
 */
final class ImCommandHandler extends Handler {

    private final GroupManager manager;

    private final Handler target;

    /** Set for a batch request of one group: the reply is always passed on. */
    private final boolean passAlways;

    ImCommandHandler(GroupManager manager) {
        this(manager, null);
    }

    ImCommandHandler(GroupManager manager, Handler target) {
        this.manager = manager;
        this.target = target;
        this.passAlways = false;
    }

    ImCommandHandler(GroupManager manager, Handler target, byte single) {
        this.manager = manager;
        this.target = target;
        this.passAlways = true;
    }

    @Override
    public final void handleMessage(Message msg) {
        String cmd = msg.getData().getString("cmd");
        boolean done = true;
        if ("PYIMServer.ReqGetGrpList".equals(cmd)) {
            done = GroupManager.onGroupList(manager, msg);
        } else if ("PYIMServer.ReqGetGrpAlterInfo".equals(cmd)) {
            done = GroupManager.onAlterInfo(manager, msg, this);
        } else if ("PYIMServer.ReqGetGrpDiff".equals(cmd)) {
            done = GroupManager.onGroupDiff(manager, msg);
        } else if ("PYIMServer.ReqGetGrpMemberArch".equals(cmd)) {
            done = GroupManager.onMemberArch(manager, msg, this);
        } else if ("PYIMServer.ReqGetRecentFriendsV2".equals(cmd)) {
            done = GroupManager.onRecentFriends(manager, msg);
        } else if ("PYIMServer.ReqGetBatchGrpData".equals(cmd)) {
            done = GroupManager.onBatchGroupData(manager, msg, this);
        } else if ("PYIMServer.ReqGetGrpOffLMsg".equals(cmd)) {
            done = GroupManager.onOfflineMessages(manager, msg, this);
        }
        if (target != null && (done || passAlways)) {
            Message copy = Message.obtain();
            copy.copyFrom(msg);
            target.sendMessage(copy);
        }
    }
}
