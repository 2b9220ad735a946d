package com.tencent.pengyou.logic;

import android.content.Context;

import com.qq.taf.jce.JceInputStream;
import com.tencent.im.transfile.TransferKeyFormatter;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.model.ChatMessageInfo;
import com.tencent.pengyou.model.MessageRecordInfo;
import com.tencent.pengyou.model.MoodData;
import com.tencent.pengyou.model.PageInfo;
import com.tencent.pengyou.provider.MessageDbHelper;
import com.tencent.util.CommonUtils;
import com.tencent.util.cache.ImageCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import pengyou.GrpMsg;
import pengyou.GrpMsgType;
import pengyou.Msg;
import pengyou.MsgItem;
import pengyou.MsgType;
import pengyou.RichMsg;

/**
 * Helpers of the chat and nearby screens: avatar URLs, unread badges, system lines in chats,
 * turning received messages into stored rows, and the caches of the nearby screens.
 */
public final class PengyouUtils {

    /** Message type of the system lines shown in a chat (joins, quits, refusals). */
    private static final int MSG_TYPE_SYSTEM = 3;

    /** Version written first into the nearby caches, as LocationLBSActivity writes them. */
    private static final int CACHE_VERSION = 13;

    private PengyouUtils() {
    }

    /** The small avatar of a user, from the configured server. */
    public static String getFriendLogoUrl(String hash) {
        return App.getWebHost() + "/friend/" + hash + "/audited/60";
    }

    /** The file the image of a url is downloaded to. */
    public static String toCacheKey(String url) {
        return ImageCache.toCacheKey(url);
    }

    /** The unread badge text: the count, "99+" above 99, or empty (no badge) for none. */
    public static String formatUnreadCount(int count) {
        return count <= 0 ? "" : count > 99 ? "99+" : String.valueOf(count);
    }

    private static String joinNames(ArrayList names) {
        StringBuilder sb = new StringBuilder();
        if (names != null) {
            for (Object n : names) {
                if (sb.length() > 0) {
                    sb.append("、");
                }
                sb.append(String.valueOf(n));
            }
        }
        return sb.toString();
    }

    public static String buildJoinedGroupText(ArrayList names) {
        return "你邀请" + joinNames(names) + "加入了群聊";
    }

    public static String buildJoinFailedText(ArrayList names) {
        return joinNames(names) + "加入群聊失败";
    }

    /**
     * Stores a system line in a group chat. A "%s" in the text is replaced by the names of the
     * members in mids ("|" between them; a mid whose name is not known stands as it is).
     */
    public static void saveSystemMsg(long groupId, String mids, String text, int time) {
        String content = text == null ? "" : text;
        if (content.contains("%s")) {
            ArrayList<String> names = new ArrayList<String>();
            if (mids != null) {
                for (String mid : mids.split("\\|")) {
                    if (mid.length() == 0) {
                        continue;
                    }
                    RecentEntry e = FriendRelationManager.getInstance().getProfile(mid);
                    names.add(e != null && e.name != null ? e.name : mid);
                }
            }
            content = content.replace("%s", joinNames(names));
        }
        MessageRecordInfo rec = new MessageRecordInfo();
        rec.selfUin = ProfileCache.getInstance().getHash();
        rec.friendUin = String.valueOf(groupId);
        rec.msgSeq = groupId;
        rec.msg = content;
        rec.msgType = MSG_TYPE_SYSTEM;
        rec.uinType = 2;
        rec.time = time;
        rec.isRead = 1;
        MessageDbHelper.insertMessage(App.getStoredContext(), rec, 2, true);
    }

    /** Stores a system line in the chat with one person (uinType as the chat's). */
    public static void saveSystemMsgWithType(String friendHash, String text, int time, int uinType) {
        MessageRecordInfo rec = new MessageRecordInfo();
        rec.selfUin = ProfileCache.getInstance().getHash();
        rec.friendUin = friendHash;
        rec.msg = text;
        rec.msgType = MSG_TYPE_SYSTEM;
        rec.uinType = uinType;
        rec.time = time;
        rec.isRead = 1;
        MessageDbHelper.insertMessage(App.getStoredContext(), rec, uinType, true);
    }

    /**
     * The rows to store for one received (or own, echoed) chat message: one per item of a rich
     * message (text, picture, voice), else one text row; items already stored are left out. The
     * last row, which the recent-chat entry is made from, is added to recent.
     */
    public static ArrayList toMsgRecordList(Msg msg, int uinType, ArrayList recent) {
        ArrayList<MessageRecordInfo> rows = new ArrayList<MessageRecordInfo>();
        Context context = App.getStoredContext();
        String self = ProfileCache.getInstance().getHash();
        boolean own = msg.strFromMid != null && msg.strFromMid.equals(self);
        String selfUin = own ? msg.strFromMid : msg.strToMid;
        String friendUin = own ? msg.strToMid : msg.strFromMid;
        if (msg.shMsgType == MsgType.MsgTypeRich.value()) {
            for (MsgItem item : readItems(msg.strMsg)) {
                MessageRecordInfo rec = itemRecord(context, item, selfUin, friendUin, msg.iMsgTime, uinType);
                if (rec != null) {
                    rec.isSend = own;
                    rows.add(rec);
                }
            }
        } else {
            String content = CommonUtils.bytesToString(msg.strMsg);
            if (content != null && !MessageDbHelper.hasMessage(context, selfUin, friendUin, content, msg.iMsgTime, uinType, 0)) {
                MessageRecordInfo rec = newRecord(selfUin, friendUin, msg.iMsgTime, uinType);
                rec.msg = content;
                rec.isSend = own;
                rows.add(rec);
            }
        }
        addRecent(rows, recent, 0L);
        return rows;
    }

    /** The same for a group message; the rows keep the group id in msgSeq (the msgseq column). */
    public static ArrayList toGroupRecordList(GrpMsg msg, int uinType, ArrayList recent) {
        ArrayList<MessageRecordInfo> rows = new ArrayList<MessageRecordInfo>();
        Context context = App.getStoredContext();
        String self = ProfileCache.getInstance().getHash();
        boolean own = msg.lFromMid != null && msg.lFromMid.equals(self);
        if (msg.shMsgType == GrpMsgType.RICH_MSG.value()) {
            for (MsgItem item : readItems(msg.strMsg)) {
                MessageRecordInfo rec = itemRecord(context, item, self, msg.lFromMid, msg.iMsgTime, uinType);
                if (rec != null) {
                    rec.isSend = own;
                    rec.msgSeq = msg.lGrpId;
                    rows.add(rec);
                }
            }
        } else {
            String content = CommonUtils.bytesToString(msg.strMsg);
            if (content != null && !MessageDbHelper.hasMessage(context, self, msg.lFromMid, content, msg.iMsgTime, uinType, 0)) {
                MessageRecordInfo rec = newRecord(self, msg.lFromMid, msg.iMsgTime, uinType);
                rec.msg = content;
                rec.isSend = own;
                rec.msgSeq = msg.lGrpId;
                rows.add(rec);
            }
        }
        addRecent(rows, recent, msg.lGrpId);
        return rows;
    }

    private static ArrayList<MsgItem> readItems(byte[] data) {
        RichMsg rich = new RichMsg();
        if (data != null) {
            JceInputStream in = new JceInputStream(data);
            in.setServerEncoding("utf-8");
            rich.readFrom(in);
        }
        return rich.VecMsg == null ? new ArrayList<MsgItem>() : rich.VecMsg;
    }

    private static MessageRecordInfo newRecord(String selfUin, String friendUin, int time, int uinType) {
        MessageRecordInfo rec = new MessageRecordInfo();
        rec.selfUin = selfUin;
        rec.friendUin = friendUin;
        rec.time = time;
        rec.uinType = uinType;
        rec.isRead = 0;
        return rec;
    }

    /** Item type 1 text, 3 picture, 4 voice; pictures and voices keep their transfer key. */
    private static MessageRecordInfo itemRecord(Context context, MsgItem item, String selfUin, String friendUin, int time,
            int uinType) {
        String content = CommonUtils.bytesToString(item.MsgContent);
        int type;
        switch (item.cType) {
        case 1:
            type = 0;
            break;
        case 3:
            type = 1;
            break;
        case 4:
            type = 2;
            break;
        default:
            return null;
        }
        if (content == null || MessageDbHelper.hasMessage(context, selfUin, friendUin, content, time, uinType, type)) {
            return null;
        }
        MessageRecordInfo rec = newRecord(selfUin, friendUin, time, uinType);
        rec.msgType = type;
        rec.msg = type == 0 ? content : TransferKeyFormatter.format(content, 0L, false);
        return rec;
    }

    private static void addRecent(ArrayList<MessageRecordInfo> rows, ArrayList recent, long groupId) {
        if (rows.isEmpty() || recent == null) {
            return;
        }
        // IMManager reads the entry as the row itself (group id in msgSeq, as stored)
        recent.add(rows.get(rows.size() - 1));
    }

    // ---- caches of the nearby screens: an int version, true, then a HashMap

    private static HashMap readCache(Context context, String name) {
        File file = new File(context.getCacheDir(), name);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            if (in.readInt() != CACHE_VERSION || !in.readBoolean()) {
                return null;
            }
            return (HashMap) in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /** The nearby places a user saw last (LocationLBSActivity writes the file). */
    public static PageInfo loadPoiLocation(Context context, String hash) {
        HashMap h = readCache(context, "POILocation_" + hash);
        if (h == null) {
            return null;
        }
        PageInfo pi = new PageInfo();
        pi.cookie = (String) h.get("hash");
        pi.data = (byte[]) h.get("devicedata");
        Object page = h.get("poiCurrentPage");
        pi.total = page instanceof Integer ? ((Integer) page).intValue() : 0;
        pi.hasMore = Boolean.TRUE.equals(h.get("poiHasMore"));
        pi.items = (ArrayList) h.get("poiList");
        Object eventPage = h.get("eventCurrentPage");
        pi.pageSize = eventPage instanceof Integer ? ((Integer) eventPage).intValue() : 0;
        pi.finished = Boolean.TRUE.equals(h.get("eventHasMore"));
        pi.extraItems = (ArrayList) h.get("eventList");
        return pi;
    }

    /** The nearby people a user saw last: device data, cells, wifis and the three lists. */
    public static MoodData loadNearPerson(Context context, String hash) {
        HashMap h = readCache(context, "NearPerson_" + hash);
        if (h == null) {
            return null;
        }
        MoodData data = new MoodData();
        data.title = (String) h.get("hash");
        data.thumbnail = (byte[]) h.get("devicedata");
        data.pictures = (ArrayList) h.get("cells");
        data.comments = (ArrayList) h.get("wifis");
        data.likes = (ArrayList) h.get("all");
        data.albums = (ArrayList) h.get("man");
        data.tags = (ArrayList) h.get("woman");
        return data;
    }

    public static void saveNearPerson(Context context, MoodData data) {
        if (data == null || data.title == null) {
            return;
        }
        HashMap<String, Object> h = new HashMap<String, Object>();
        h.put("hash", data.title);
        h.put("devicedata", data.thumbnail);
        h.put("cells", data.pictures);
        h.put("wifis", data.comments);
        h.put("all", data.likes);
        h.put("man", data.albums);
        h.put("woman", data.tags);
        File file = new File(context.getCacheDir(), "NearPerson_" + data.title);
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeInt(CACHE_VERSION);
            out.writeBoolean(true);
            out.writeObject(h);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                }
            }
        }
    }
}
