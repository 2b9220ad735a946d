package com.tencent.pengyou.logic;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.pengyou.manager.AppSessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import cannon.Friend;
import cannon.Profile;

/**
 * Names of the people the chat screens show, by hash: what a profile reply or the friend cache
 * gave, and what is still being asked for. Screens register as ProfileUpdateListener and are told
 * when requested profiles arrive. Who became a friend is written to the friend cache.
 */
public final class FriendRelationManager {

    private static FriendRelationManager instance;

    private final HashMap<String, RecentEntry> entries = new HashMap<String, RecentEntry>();

    private final HashSet<String> requested = new HashSet<String>();

    private final ArrayList<ProfileUpdateListener> listeners = new ArrayList<ProfileUpdateListener>();

    private final Handler replyHandler = new ProfileBatchHandler(this);

    public static synchronized FriendRelationManager getInstance() {
        if (instance == null) {
            instance = new FriendRelationManager();
        }
        return instance;
    }

    private FriendRelationManager() {
    }

    /** The entry of a hash: one already seen, else the friend cache's; null when unknown. */
    public final RecentEntry getProfile(String hash) {
        if (hash == null) {
            return null;
        }
        synchronized (entries) {
            RecentEntry e = entries.get(hash);
            if (e != null) {
                return e;
            }
        }
        RecentEntry cached = FriendProfileCache.getInstance().getEntry(hash);
        if (cached != null) {
            synchronized (entries) {
                entries.put(hash, cached);
            }
        }
        return cached;
    }

    /** Asks the server for the profiles of the hashes not known and not already asked for. */
    public final void requestProfiles(String[] hashes) {
        if (hashes == null) {
            return;
        }
        ArrayList<String> wanted = new ArrayList<String>();
        synchronized (entries) {
            for (String h : hashes) {
                if (h != null && h.length() > 0 && !entries.containsKey(h) && requested.add(h)) {
                    wanted.add(h);
                }
            }
        }
        if (!wanted.isEmpty()) {
            AppSessionManager.getInstance().getSendManager().getProfileInfoBatch(wanted, replyHandler);
        }
    }

    /** Takes a profile the server sent. */
    public final void cacheProfile(Profile profile) {
        if (profile == null || profile.hash == null) {
            return;
        }
        RecentEntry e = put(profile.hash, profile.name, profile.target_isfriend);
        notifyListeners(new RecentEntry[] { e });
    }

    final void onProfilesReceived(ArrayList list) {
        ArrayList<RecentEntry> updated = new ArrayList<RecentEntry>();
        if (list != null) {
            for (Object o : list) {
                if (o instanceof Friend) {
                    updated.add(put(((Friend) o).hash, ((Friend) o).name, true));
                } else if (o instanceof Profile) {
                    updated.add(put(((Profile) o).hash, ((Profile) o).name, ((Profile) o).target_isfriend));
                }
            }
        }
        if (!updated.isEmpty()) {
            notifyListeners(updated.toArray(new RecentEntry[updated.size()]));
        }
    }

    /** Lets the hashes of a failed request be asked for again. */
    final void onRequestFailed() {
        synchronized (entries) {
            requested.clear();
        }
    }

    /** Keeps a name and whether the person is a friend (isTop: a friend's chat, else a stranger's). */
    private RecentEntry put(String hash, String name, boolean isFriend) {
        synchronized (entries) {
            RecentEntry e = entries.get(hash);
            if (e == null) {
                e = new RecentEntry();
                e.hash = hash;
                entries.put(hash, e);
            }
            e.name = name;
            e.isTop = isFriend;
            e.isDirty = true;
            requested.remove(hash);
            return e;
        }
    }

    private void notifyListeners(RecentEntry[] updated) {
        ProfileUpdateListener[] ls;
        synchronized (listeners) {
            ls = listeners.toArray(new ProfileUpdateListener[listeners.size()]);
        }
        for (ProfileUpdateListener l : ls) {
            l.onUpdateProfile(updated);
        }
    }

    public final void addListener(ProfileUpdateListener listener) {
        synchronized (listeners) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public final void removeListener(ProfileUpdateListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /** Records that a person became (or stopped being) a friend. */
    public final void setFriend(String hash, boolean isFriend) {
        if (hash == null) {
            return;
        }
        synchronized (entries) {
            RecentEntry e = entries.get(hash);
            if (e != null) {
                e.isTop = isFriend;
            }
        }
        FriendProfileCache.getInstance().setFriend(hash, isFriend);
    }

    /** Forgets everything of the previous user (on logout or account switch). */
    public final void clearAll() {
        synchronized (entries) {
            entries.clear();
            requested.clear();
        }
        FriendProfileCache.getInstance().clearMemory();
    }

    /** Receives the batch profile replies on the main thread. */
    private static final class ProfileBatchHandler extends Handler {
        private final FriendRelationManager manager;

        ProfileBatchHandler(FriendRelationManager manager) {
            super(Looper.getMainLooper());
            this.manager = manager;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1 && msg.obj instanceof ArrayList) {
                manager.onProfilesReceived((ArrayList) msg.obj);
            } else if (msg.what != 1) {
                manager.onRequestFailed();
            }
        }
    }
}
