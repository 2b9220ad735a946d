package com.tencent.pengyou.logic;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.tencent.pengyou.base.App;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.qphone.base.util.MD5;

import java.util.ArrayList;
import java.util.HashSet;

import KQQConfig.ServerListInfo;
import pengyou.RespConf;
import pengyou.RespGetSilentFlag;

/**
 * What the IM server told about its configuration and the user's settings there: the file server
 * for chat pictures and voice, the group size limit, the stranger-message setting, the blocked
 * users, and the group stamps (kept per user across runs, so group data is only fetched again
 * when the server's stamps change).
 */
public final class ServerConfigManager {

    private static ServerConfigManager instance;

    /** Group size before the server has said otherwise. */
    private static final int DEFAULT_MAX_GROUP_MEMBERS = 20;

    private final HashSet<String> blockedIds = new HashSet<String>();

    private final ArrayList<StateListener> listeners = new ArrayList<StateListener>();

    private String fileSvrIp;

    private int fileSvrPort;

    private int maxGroupMemberNum = DEFAULT_MAX_GROUP_MEMBERS;

    private String uin;

    public static synchronized ServerConfigManager getInstance() {
        String current = ProfileCache.getInstance().getUin();
        if (instance == null || (current != null && !current.equals(instance.uin))) {
            instance = new ServerConfigManager(current);
        }
        return instance;
    }

    private ServerConfigManager(String uin) {
        this.uin = uin;
    }

    private SharedPreferences prefs() {
        return App.getStoredContext().getSharedPreferences("server_config_" + uin, Context.MODE_PRIVATE);
    }

    // ---- file server

    /**
     * The file server to use (the configuration names one for every network kind, so the kind
     * is not looked at); null until the server configuration has arrived.
     */
    public final synchronized ServerListInfo pickServer(int networkKind) {
        if (fileSvrIp == null || fileSvrIp.length() == 0) {
            return null;
        }
        ServerListInfo info = new ServerListInfo();
        info.sIP = fileSvrIp;
        info.iPort = fileSvrPort;
        return info;
    }

    /** The key the file transfer encrypts its user info with: the MD5 of "ip:port". */
    public final synchronized byte[] getFileSvrKey() {
        return MD5.toMD5Byte((fileSvrIp == null ? "" : fileSvrIp) + ":" + fileSvrPort);
    }

    /** Waits for the next configuration; a null listener is ignored. */
    public final synchronized void addListener(StateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Keeps the server's configuration and tells the waiting listeners. */
    public final void saveConfig(RespConf conf) {
        StateListener[] waiting;
        boolean hasServer;
        synchronized (this) {
            if (conf == null) {
                return;
            }
            if (conf.fileSvrConf != null) {
                fileSvrIp = conf.fileSvrConf.strIP;
                fileSvrPort = conf.fileSvrConf.iPort;
            }
            if (conf.grpConf != null && conf.grpConf.MaxGrpMemberNum > 0) {
                maxGroupMemberNum = conf.grpConf.MaxGrpMemberNum;
            }
            hasServer = fileSvrIp != null && fileSvrIp.length() > 0;
            waiting = listeners.toArray(new StateListener[listeners.size()]);
            listeners.clear();
        }
        for (StateListener l : waiting) {
            if (hasServer) {
                l.onReconnectSuccess();
            } else {
                l.onReconnectFailed();
            }
        }
    }

    public final synchronized int getMaxGroupMemberNum() {
        return maxGroupMemberNum;
    }

    // ---- stranger messages

    /**
     * Keeps the server's stranger-message setting (0 accepts, 1 rejects) as the settings screen
     * reads it.
     */
    public final synchronized void saveSilentFlag(RespGetSilentFlag flag) {
        if (flag != null) {
            PreferenceManager.getDefaultSharedPreferences(App.getStoredContext()).edit()
                    .putBoolean("imcheckbox_stranger", flag.setType == 0).commit();
        }
    }

    // ---- blocked users

    public final synchronized void setIdList(ArrayList ids) {
        blockedIds.clear();
        if (ids != null) {
            for (Object o : ids) {
                blockedIds.add(String.valueOf(o));
            }
        }
    }

    public final synchronized boolean containsId(String id) {
        return id != null && blockedIds.contains(id);
    }

    public final synchronized void addId(String id) {
        if (id != null) {
            blockedIds.add(id);
        }
    }

    public final synchronized void removeId(String id) {
        blockedIds.remove(id);
    }

    // ---- group stamps

    public final long getSvrGrpListStamp() {
        return prefs().getLong("grp_list_stamp", 0L);
    }

    public final void setSvrGrpListStamp(long stamp) {
        prefs().edit().putLong("grp_list_stamp", stamp).commit();
    }

    public final long getSvrGrpArchStamp() {
        return prefs().getLong("grp_arch_stamp", 0L);
    }

    public final void setSvrGrpArchStamp(long stamp) {
        prefs().edit().putLong("grp_arch_stamp", stamp).commit();
    }

    public final long getSvrGrpDataStamp() {
        return prefs().getLong("grp_data_stamp", 0L);
    }

    public final void setSvrGrpDataStamp(long stamp) {
        prefs().edit().putLong("grp_data_stamp", stamp).commit();
    }
}
