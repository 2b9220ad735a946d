package com.tencent.im;

import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.provider.MessageDbHelper;

/**
 * 在后台线程中按聊天类型，给数据库中还没有时间的消息补上最后消息时间
 */
final class MsgLoadThread extends Thread {
    private ChatWindowActivity activity;
    private int loadCount;

    MsgLoadThread(ChatWindowActivity activity, int loadCount) {
        this.activity = activity;
        this.loadCount = loadCount;
    }

    /**
     * Runs off the UI thread. Types 0 and 1 stamp by friendHash, type 2 by grpId as a decimal
     * string, and other types change nothing.
     */
    @Override
    public void run() {
        switch (activity.chatType) {
            case 0:
            case 1:
                MessageDbHelper.setUnsentMessageTime(activity,
                        ProfileCache.getInstance().getHash(), activity.friendHash,
                        activity.chatType, loadCount);
                break;
            case 2:
                MessageDbHelper.setUnsentMessageTime(activity,
                        ProfileCache.getInstance().getHash(),
                        String.valueOf(activity.grpId), activity.chatType,
                        loadCount);
                break;
            default:
                break;
        }
    }
}
