package com.tencent.pengyou.manager;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.tencent.pengyou.base.App;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.provider.MessageDbHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps the unread chat counts. The provider notifies the URIs below when messages change; on a
 * change of the unread URIs the counts are read again from the message tables and handed to the
 * listeners: friend chats (by friend) to the map listeners, stranger chats to the extra map
 * listeners, and the total to the count listener.
 */
public final class UnreadCountManager {

    private static final String BASE = "content://com.tencent.pengyou.provider/notify/";

    public static final Uri recentMsgUri = Uri.parse(BASE + "recentmsg");

    public static final Uri memberCountUri = Uri.parse(BASE + "membercount");

    public static final Uri circleChangeUri = Uri.parse(BASE + "circle");

    public static final Uri circleMemberChangeUri = Uri.parse(BASE + "circlemember");

    public static final Uri circleMemberInviteChangeUri = Uri.parse(BASE + "circlememberinvite");

    public static final Uri friendUnreadUri = Uri.parse(BASE + "friendunread");

    public static final Uri groupUnreadUri = Uri.parse(BASE + "groupunread");

    public static final Uri friendNewMsgUri = Uri.parse(BASE + "friendnewmsg");

    public static final Uri groupNewMsgUri = Uri.parse(BASE + "groupnewmsg");

    private static UnreadCountManager instance;

    /** UnreadMapListener or MapResultCallback entries. */
    private final ArrayList mapListeners = new ArrayList();

    private final ArrayList extraMapListeners = new ArrayList();

    private UnreadCountListener memberCountListener;

    private final ChatDbObserver observer;

    public static synchronized UnreadCountManager getInstance() {
        if (instance == null) {
            instance = new UnreadCountManager();
        }
        return instance;
    }

    private UnreadCountManager() {
        observer = new ChatDbObserver(this);
        ContentResolver resolver = App.getStoredContext().getContentResolver();
        resolver.registerContentObserver(friendUnreadUri, false, observer);
        resolver.registerContentObserver(groupUnreadUri, false, observer);
        resolver.registerContentObserver(recentMsgUri, false, observer);
    }

    public final synchronized void addMapListener(Object listener) {
        if (listener != null && !mapListeners.contains(listener)) {
            mapListeners.add(listener);
            onDbChanged(this);
        }
    }

    public final synchronized void addExtraMapListener(Object listener) {
        if (listener != null && !extraMapListeners.contains(listener)) {
            extraMapListeners.add(listener);
            onDbChanged(this);
        }
    }

    public final synchronized void removeMapListener(Object listener) {
        mapListeners.remove(listener);
        extraMapListeners.remove(listener);
    }

    public final synchronized void setMemberCountListener(UnreadCountListener listener) {
        memberCountListener = listener;
        onDbChanged(this);
    }

    public final synchronized void clearMemberCountListener() {
        memberCountListener = null;
    }

    /** Reads the counts of the current user again and tells every listener. */
    static void onDbChanged(UnreadCountManager manager) {
        Context context = App.getStoredContext();
        String self = ProfileCache.getInstance().getHash();
        if (context == null || self == null) {
            return;
        }
        HashMap friendCounts = MessageDbHelper.getUnreadFriendCounts(context, self);
        HashMap strangerCounts = MessageDbHelper.getUnreadGroupCounts(context, self);
        int total = MessageDbHelper.getUnreadMessageCount(context, self);
        Object[] maps;
        Object[] extras;
        UnreadCountListener countListener;
        synchronized (manager) {
            maps = manager.mapListeners.toArray();
            extras = manager.extraMapListeners.toArray();
            countListener = manager.memberCountListener;
        }
        for (Object l : maps) {
            deliver(l, friendCounts);
        }
        for (Object l : extras) {
            deliver(l, strangerCounts);
        }
        if (countListener != null) {
            countListener.onUnreadCountChanged(total);
        }
    }

    private static void deliver(Object listener, HashMap counts) {
        if (listener instanceof UnreadMapListener) {
            ((UnreadMapListener) listener).onUnreadMapChanged(new HashMap(counts));
        } else if (listener instanceof MapResultCallback) {
            ((MapResultCallback) listener).onResult(new HashMap(counts));
        }
    }
}
