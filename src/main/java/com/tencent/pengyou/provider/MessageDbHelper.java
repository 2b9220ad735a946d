/*
 * Reads and writes chat data through the ContentResolver across three stores:
 * DiscussHistoryContract URIs when uinType is 2, ChatHistoryContract URIs for the other types, and
 * RecentMessageContract for the recent-contact list. Writes go to a contract's notifyUri or
 * noNotifyUri. Counting and lookup queries go to paths built with buildUri ("messagecount",
 * "recentcount", "lastmsgtime", "messagelist"), and count readers take column 0 of the first row.
 * For uinType 2 the peer string is matched against the msgseq column in the history stores and
 * against grpid in the recent list. Recent-list entries are upserted: saveMessage asks
 * hasRecentContactMessages and then calls updateRecentContact or insertRecentContact. Most readers
 * swallow exceptions and fall back to 0, false, a partial map or list, or null.
 */
package com.tencent.pengyou.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.pengyou.model.ChatMessageInfo;
import com.tencent.pengyou.model.MessageRecordInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds no fields; each method is static and takes the Context whose resolver or preferences it
 * uses, so calls can come in any order.
 */
public final class MessageDbHelper {
    /**
     * A null record does nothing. Otherwise the record fills the ContentValues itself, and the row
     * id the provider hands back is stored on the record.
     */
    public static void insertMessage(Context context, MessageRecordInfo messageRecord, int uinType, boolean notifyChange) {
        if (messageRecord != null) {
            ContentValues values = new ContentValues();
            ContentResolver contentResolver = context.getContentResolver();
            messageRecord.writeToValues(values);
            // uinType 2 picks a DiscussHistoryContract URI and any other value picks a
            // ChatHistoryContract one; notifyChange then picks the notifyUri or noNotifyUri
            // variant. Example: uinType 1 with notifyChange false resolves to
            // ChatHistoryContract.noNotifyUri.
            Uri messageUri = contentResolver.insert(
                    uinType == 2 ? 
                            notifyChange ? 
                                    DiscussHistoryContract.notifyUri : DiscussHistoryContract.noNotifyUri : 
                            notifyChange ?
                                    ChatHistoryContract.notifyUri : ChatHistoryContract.noNotifyUri, values);
            if (messageUri != null) {
                // The new id is read from the second path segment of the returned URI: a path of
                // /table/57 gives "57", so id becomes 57. When insert returns null, id keeps
                // whatever value the record already had.
                messageRecord.id = Integer.parseInt(messageUri.getPathSegments().get(1));
            }
        }
    }
    /**
     * Returns the provider's bulkInsert result, or 0 for a null list; an empty list passes a
     * zero-length array. Unlike insertMessage, no row ids are written back to the records.
     */
    public static int insertMessages(Context context, ArrayList messageList, int uinType) {
        if (messageList == null)
            return 0;
        ContentResolver contentResolver = context.getContentResolver();
        int size = messageList.size();
        ContentValues[] valuesArray = new ContentValues[size];
        for (int i = 0; i < size; i++) {
            // The raw list is cast element by element, so every entry must be a MessageRecordInfo
            // or this line throws ClassCastException.
            MessageRecordInfo record = (MessageRecordInfo) messageList.get(i);
            ContentValues values = new ContentValues();
            record.writeToValues(values);
            valuesArray[i] = values;
        }
        // The batch goes to noNotifyUri in both branches; there is no notifying variant here.
        return contentResolver.bulkInsert(
                uinType == 2 ? DiscussHistoryContract.noNotifyUri : ChatHistoryContract.noNotifyUri, 
                valuesArray);
    }
    /**
     * Gives a real time to the rows of one conversation whose time is still 0, for example turning
     * time 0 into 12345.
     */
    public static void setUnsentMessageTime(Context context, String selfUin, String frienduin, int uinType, int time) {
        // A time of 0 is skipped because it is the very value the selection matches on, so writing
        // it would change nothing.
        if (TextUtils.isEmpty(selfUin) || TextUtils.isEmpty(frienduin) || time == 0) return;
        ContentValues values = new ContentValues();
        values.put("time", time);
        // The last argument is String.valueOf(0), i.e. "0", bound to the time placeholder.
        context.getContentResolver().update(
                uinType == 2 ? DiscussHistoryContract.notifyUri : ChatHistoryContract.notifyUri,
                values, "selfuin=? and frienduin=? and time=?", new String[] {selfUin, frienduin, String.valueOf(0)});
    }
    /**
     * Sets shmsgseq on the single history row with this _id, in the store chosen by uinType.
     */
    public static void updateShmsgseq(Context context, long id, int shmsgseq, int uinType) {
        // Id 0 is treated as "no row" and skipped.
        if (id == 0) return;
        ContentValues values = new ContentValues();
        values.put("shmsgseq", shmsgseq);
        context.getContentResolver().update(
                uinType == 2 ? DiscussHistoryContract.notifyUri : ChatHistoryContract.notifyUri,
                values, "_id=?", new String[] {String.valueOf(id)});
    }

    /**
     * Maps each frienduin to the count column returned by the chat store's "recentcount" path,
     * limited to unread (isread=0) rows with uintype 0. A null selfUin gives an empty map.
     */
    public static HashMap getUnreadFriendCounts(Context context, String selfUin) {
        HashMap<String, Integer> counts = new HashMap<String, Integer>();
        if (selfUin != null) {
            // The selection is handed to the "recentcount" path, which supplies the frienduin and
            // count columns read below.
            Uri uri = ChatHistoryContract.buildUri("recentcount", false);
            Cursor cursor = context.getContentResolver().query(uri, null, "selfuin=? and isread=0 and uintype=0",
                    new String[]{selfUin}, null);
            // Read errors are swallowed, so the map keeps whatever entries were added before the
            // failure; a repeated frienduin overwrites the earlier count.
            try {
                while (cursor.moveToNext()) {
                    counts.put(cursor.getString(cursor.getColumnIndex("frienduin")),
                            cursor.getInt(cursor.getColumnIndex("count")));
                }
            } catch (Exception e) {
                
            } finally {
                // The cursor is closed in finally so it is released even when reading throws.
                cursor.close();
            }
        }
        return counts;
    }
    /**
     * Same as getUnreadFriendCounts, but the selection limits rows to uintype 1.
     */
    public static HashMap getUnreadGroupCounts(Context context, String selfUin) {
        HashMap<String, Integer> counts = new HashMap<String, Integer>();
        if (selfUin != null) {
            Uri uri = ChatHistoryContract.buildUri("recentcount", false);
            Cursor cursor = context.getContentResolver().query(uri, null, "selfuin=? and isread=0 and uintype=1",
                    new String[]{selfUin}, null);
            try {
                while (cursor.moveToNext()) {
                    counts.put(cursor.getString(cursor.getColumnIndex("frienduin")),
                            cursor.getInt(cursor.getColumnIndex("count")));
                }
            } catch (Exception e) {
                
            } finally {
                cursor.close();
            }
        }
        return counts;
    }
    /**
     * Queries the discussion store's "recentcount" path filtered only by selfuin and keys the
     * result by msgseq instead of frienduin.
     */
    public static HashMap getUnreadCountsByMsgSeq(Context context, String selfUin) {
        HashMap<String, Integer> counts = new HashMap<String, Integer>();
        if (selfUin != null) {
            Uri uri = DiscussHistoryContract.buildUri("recentcount", false);
            Cursor cursor = context.getContentResolver().query(uri, null, "selfuin=?",
                    new String[]{selfUin}, null);
            try {
                while (cursor.moveToNext()) {
                    // The long msgseq becomes the string key, so msgseq 42 is stored under "42",
                    // the form callers pass as frienduin for uinType 2.
                    counts.put(String.valueOf(cursor.getLong(cursor.getColumnIndex("msgseq"))),
                            cursor.getInt(cursor.getColumnIndex("count")));
                }
            } catch (Exception e) {
                
            } finally {
                cursor.close();
            }
        }
        return counts;
    }
    /**
     * Returns an open cursor that the caller must close, or null when selfUin or frienduin is null
     * or id is 0.
     */
    public static Cursor queryMessageList(Context context, String selfUin, String frienduin, int id, int uinType) {
        Cursor cursor = null;
        if (selfUin != null && frienduin != null && id != 0) {
            Uri uri = null;
            if (uinType == 2) {
                uri = DiscussHistoryContract.buildUri("messagelist", true);
            } else {
                uri = ChatHistoryContract.buildUri("messagelist", true);
            }
            // The selection is null while three arguments are passed, so the "messagelist" path
            // built with true consumes selfUin, frienduin and id by position.
            cursor = context.getContentResolver().query(uri, null, null,
                    new String[]{selfUin, frienduin, String.valueOf(id)}, null);
        }
        return cursor;
    }
    /**
     * Flags unread rows of one conversation as read and returns how many rows changed, or 0 when
     * either uin is null.
     */
    public static int markMessagesRead(Context context, String selfUin, String frienduin, int uinType) {
        int count = 0;
        if (selfUin != null && frienduin != null) {
            ContentValues values = new ContentValues();
            values.put("isread", 1);
            Uri uri = null;
            String selection = null;
            String[] selectionArgs = null;
            // For uinType 2 the frienduin argument is bound to the msgseq column, so callers pass
            // the discussion's sequence number as a string.
            if (uinType == 2) {
                uri = DiscussHistoryContract.notifyUri;
                selection = "selfuin=? and msgseq=? and isread=0";
                selectionArgs = new String[]{selfUin, frienduin};
            } else {
                uri = ChatHistoryContract.notifyUri;
                selection = "selfuin=? and frienduin=? and isread=0";
                selectionArgs = new String[]{selfUin, frienduin};
            }
            count = context.getContentResolver().update(uri, values, selection, selectionArgs);
        }
        return count;
    }

    /**
     * Only touches the discussion store: rows of this msgseq with isread 2 go back to 0, which
     * makes them match the isread=0 filters used by the unread counts again. A msgseq of 0 is
     * skipped.
     */
    public static int resetFailedMessages(Context context, String selfUin, long msgseq) {
        int count = 0;
        if (selfUin != null && msgseq != 0) {
            ContentValues values = new ContentValues();
            values.put("isread", 0);
            Uri uri = DiscussHistoryContract.notifyUri;
            String selection = "selfuin=? and msgseq=? and isread=2";
            String[] selectionArgs = new String[]{selfUin, String.valueOf(msgseq)};
            count = context.getContentResolver().update(uri, values, selection, selectionArgs);
        }
        return count;
    }
    /**
     * Applies one unread filter to both the chat store and the discussion store and adds the two
     * update counts, for example 3 + 2 = 5.
     */
    public static int markAllGroupMessagesRead(Context context, String selfUin) {
        int count = 0;
        if (selfUin == null)
            return count;
        ContentValues values = new ContentValues();
        values.put("isread", 1);
        ContentResolver contentResolver = context.getContentResolver();
        String selection = "selfuin=?  and isread=0 and uintype=1";
        // Each update returns its own row count, and count accumulates them.
        count += contentResolver.update(ChatHistoryContract.notifyUri, values, selection, new String[]{selfUin});
        selection = "selfuin=?  and isread=0 and uintype=1";
        count += contentResolver.update(DiscussHistoryContract.notifyUri, values, selection, new String[]{selfUin});
        return count;
    }
    /**
     * Deletes a whole conversation and returns the number of rows removed, or 0 when either uin is
     * null.
     */
    public static int deleteMessages(Context context, String selfUin, String frienduin, int uinType) {
        int count = 0;
        if (selfUin != null && frienduin != null) {
            Uri uri = null;
            String selection = null;
            ContentResolver contentResolver = context.getContentResolver();
            // As elsewhere, uinType 2 matches frienduin against msgseq instead of frienduin.
            if (uinType == 2) {
                uri = DiscussHistoryContract.notifyUri;
                selection = "selfuin=? and msgseq=?";
            } else {
                uri = ChatHistoryContract.notifyUri;
                selection = "selfuin=? and frienduin=?";
            }
            count = contentResolver.delete(uri, selection, new String[] {selfUin, frienduin});
        }
        return count;
    }
    /**
     * Counts the conversation's rows whose isread is not 2, through the "messagecount" path; null
     * input or a failed read gives 0.
     */
    public static int getMessageCount(Context context, String selfUin, String frienduin, int uinType) {
        int count = 0;
        if (selfUin != null && frienduin != null) {
            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = null;
            String selection = null;
            if (uinType == 2) {
                uri = DiscussHistoryContract.buildUri("messagecount", false);
                selection = "selfuin=? and msgseq=? and isread<>2";
            } else {
                uri = ChatHistoryContract.buildUri("messagecount", false);
                selection = "selfuin=? and frienduin=? and isread<>2";
            }
            // The "messagecount" path returns the count in column 0 of its first row, which is why
            // getInt(0) is read below.
            Cursor cursor = contentResolver.query(uri, null, selection, new String[] {selfUin, frienduin}, null);
            try {
                if (cursor.moveToFirst()) {
                    count = cursor.getInt(0);
                }
            } catch (Exception e) {
            } finally {
                cursor.close();
            }
        }
        return count;
    }
    /**
     * Counts unread uintype 1 rows in the chat store only; the discussion store is not queried.
     */
    public static int getUnreadGroupMessageCount(Context context, String selfUin) {
        int count = 0;
        if (selfUin == null)
            return count;
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = ChatHistoryContract.buildUri("messagecount", false);
        String selection = "selfuin=? and isread=0 and uintype=1";
        Cursor cursor = contentResolver.query(uri, null, selection, new String[] {selfUin}, null);
        try {
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
        } finally {
            cursor.close();
        }
        return count;
    }
    /**
     * Dispatches on type: 0 asks for an exact text match, 1 and 2 share a substring match, and any
     * other type, or a null msg or uin, answers false.
     */
    public static boolean hasMessage(Context context, String selfUin, String frienduin, String msg, int time, int uinType, int type) {
        boolean has = false;
        if (selfUin != null && frienduin != null) {
            if (msg != null) {
                // A type outside 0 to 2 matches no case and leaves has false.
                switch (type) {
                case 0:
                    has = hasExactMessage(context, selfUin, frienduin, msg, time, uinType);
                    break;
                case 1:
                case 2:
                    has = hasMessageContaining(context, selfUin, frienduin, msg, time, uinType);
                    break;
                }
            }
        }
        return has;
    }
    /**
     * True when at least one row has this exact selfuin, frienduin, msg and time; a null cursor or
     * a read failure gives false.
     */
    private static boolean hasExactMessage(Context context, String selfUin, String frienduin, String msg, int time, int uinType) {
        if (selfUin == null || frienduin == null || msg == null)
            return false;
        Uri uri = null;
        if (uinType == 2) {
            uri = DiscussHistoryContract.buildUri("messagecount", false);
        } else {
            uri = ChatHistoryContract.buildUri("messagecount", false);
        }
        Cursor cursor = context.getContentResolver().query(uri, null,
                "selfuin=? and frienduin=? and msg=? and time=?",
                new String[] {selfUin, frienduin, msg, String.valueOf(time)}, null);
        // A null cursor is returned as false here, before the try block would call moveToFirst on
        // it.
        if (cursor == null)
            return false;
        int count = 0;
        try {
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            count = 0;
        } finally {
            cursor.close();
        }
        return count > 0;
    }
    /**
     * Like hasExactMessage, but msg only has to appear inside the stored text; time must still be
     * equal.
     */
    private static boolean hasMessageContaining(Context context, String selfUin, String frienduin, String msg, int time, int uinType) {
        if (selfUin == null || frienduin == null || msg == null)
            return false;
        ContentResolver contentResolver = context.getContentResolver();
        // the search text is bound as an argument instead of being spliced into the SQL
        String selection = "selfuin=? and frienduin=? and time=? and msg like ?";
        Uri uri = null;
        if (uinType == 2) {
            uri = DiscussHistoryContract.buildUri("messagecount", false);
        } else {
            uri = ChatHistoryContract.buildUri("messagecount", false);
        }
        // The search text is wrapped as %msg%, so "hi" matches "oh hi there". A % or _ inside msg
        // is not escaped and acts as a LIKE wildcard.
        Cursor cursor = contentResolver.query(uri, null, selection, new String[] {selfUin, frienduin,
                String.valueOf(time), "%" + msg + "%"}, null);
        if (cursor == null)
            return false;
        int count = 0;
        try {
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            count = 0;
        } finally {
            cursor.close();
        }
        return count > 0;
    }

    /**
     * Adds the unread (isread=0) counts of the chat store and the discussion store for this user,
     * for example 4 + 1 = 5.
     */
    public static int getUnreadMessageCount(Context context, String selfUin) {
        int ret = 0;
        if (selfUin == null)
            return ret;
        ContentResolver resolver = context.getContentResolver();
        Uri uri = ChatHistoryContract.buildUri("messagecount", false);
        Uri uri1 = DiscussHistoryContract.buildUri("messagecount", false);
        String selection = "selfuin=? and isread=0";
        Cursor cursor = resolver
                .query(uri, null, selection, new String[] {selfUin}, null);
        // Both cursors are opened before the try, and the finally block closes both. If reading
        // the first one throws, the second count is not added and the result is 0.
        Cursor cursor1 = resolver.query(uri1, null, selection, new String[] {selfUin}, null);
        try {
            if (cursor.moveToFirst()) {
                ret = cursor.getInt(0);
            }
            if (cursor1.moveToFirst()) {
                ret += cursor1.getInt(0);
            }
        } catch (Exception e) {
        } finally {
            cursor.close();
            cursor1.close();
        }
        return ret;
    }

    /**
     * Keeps at most one uintype 3 recent-list row per user by updating it first and inserting only
     * when no row changed.
     */
    public static void saveRecentContact(Context context, ChatMessageInfo recentContact) {
        ContentValues values = new ContentValues();
        ContentResolver contentResolver = context.getContentResolver();
        recentContact.writeToValues(values);
        // The selection matches uintype 3 whatever uinType the record holds, so this upsert
        // targets the user's system entry.
        int count = contentResolver.update(RecentMessageContract.notifyUri, values, "selfuin=? and uintype=3",
                new String[] {recentContact.selfUin});
        // A count of 0 means no row existed yet, so the same values are inserted instead.
        if (count <= 0) {
            contentResolver.insert(RecentMessageContract.notifyUri, values);
        }
    }
    /**
     * Inserts a recent-list entry and, when the provider returns a URI, stores the id parsed from
     * its second path segment on the record. A null record does nothing.
     */
    public static void insertRecentContact(Context context, ChatMessageInfo recentContact) {
        if (recentContact != null) {
            ContentValues values = new ContentValues();
            ContentResolver contentResolver = context.getContentResolver();
            recentContact.writeToValues(values);
            Uri uri = contentResolver.insert(RecentMessageContract.notifyUri, values);
            if (uri != null) {
                recentContact.id = Integer.parseInt(uri.getPathSegments().get(1));
            }
        }
    }
    /**
     * Updates the recent-list entry that matches the record: uinType 0 and 1 match by frienduin
     * while excluding uintype 2 and 3 rows, and uinType 2 matches the group by grpid.
     */
    public static void updateRecentContact(Context context, ChatMessageInfo recentContact, int uinType) {
        if (recentContact != null) {
            ContentValues values = new ContentValues();
            ContentResolver contentResolver = context.getContentResolver();
            recentContact.writeToValues(values);
            String selection = null;
            String[] selectionArgs = null;
            // groupId is bound as its decimal string, so groupId 1001 matches grpid "1001".
            switch (uinType) {
            case 0:
            case 1:
                selection = "selfuin=? and frienduin=? and uintype<>2 and uintype<>3";
                selectionArgs = new String[] {recentContact.selfUin, recentContact.friendUin};
                break;
            case 2:
                selection = "selfuin=? and grpid=? and uintype=2";
                selectionArgs = new String[] {recentContact.selfUin, String.valueOf(recentContact.groupId)};
                break;
            }
            contentResolver.update(RecentMessageContract.notifyUri, values, selection, selectionArgs);
        }
    }
    /**
     * Replaces the recent-list text with msg and resets msgtype to 0; a null msg does nothing.
     */
    public static void updateRecentMsg(Context context, String selfUin, String frienduin, String msg, int uinType) {
        if (msg != null) {
            ContentValues values = new ContentValues();
            values.put("msg", msg);
            values.put("msgtype", 0);
            ContentResolver contentResolver = context.getContentResolver();
            String selection = null;
            // One argument array serves both selections, so for uinType 2 the frienduin string is
            // bound to grpid.
            String[] selectionArgs = {selfUin, frienduin};
            switch (uinType) {
            case 0:
            case 1:
                selection = "selfuin=? and frienduin=? and uintype<>2 and uintype<>3";
                break;
            case 2:
                selection = "selfuin=? and grpid=? and uintype=2";
                break;
            }
            contentResolver.update(RecentMessageContract.notifyUri, values, selection, selectionArgs);
        }
    }
    
    /**
     * Sets the flag column on a group's recent entry (uintype 2). getGroupRecentList lists only
     * flag 1 entries, and getLatestRecentContact considers only flag 0 entries. A null selfUin or
     * a groupId of 0 is skipped.
     */
    public static void updateRecentFlag(Context context, String selfUin, long groupId, int showInRecentList) {
        if (selfUin == null || groupId == 0)
            return;
        ContentValues values = new ContentValues();
        values.put("flag", showInRecentList);
        String selection = null;
        String[] selectionArgs = null;
        ContentResolver contentResolver = context.getContentResolver();
        selection = "selfuin=? and grpid=? and uintype=2";
        selectionArgs = new String[] {selfUin, String.valueOf(groupId)};
        contentResolver.update(RecentMessageContract.notifyUri, values, selection, selectionArgs);
    }
    /**
     * Null input answers true rather than false, which sends saveMessage down its update branch
     * instead of inserting.
     */
    public static boolean hasRecentMessages(Context context, String selfUin, String frienduin, int uinType) {
        if (selfUin == null || frienduin == null)
            return true;
        ContentResolver contentResolver = context.getContentResolver();
        String selection = null;
        switch (uinType) {
        case 0:
        case 1:
            selection = "selfuin=? and frienduin=? and uintype<>2 and uintype<>3";
            break;
        case 2:
            selection = "selfuin=? and grpid=? and uintype=2";
            break;
        }
        Cursor cursor = contentResolver.query(RecentMessageContract.buildUri("messagecount", false),
                null, selection, new String[] {selfUin, frienduin}, null);
        int count = 0;
        try {
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            count = 0;
        } finally {
            cursor.close();
        }
        return count > 0;
    }

    /**
     * Same matching as hasRecentMessages with an extra flag filter; flag is bound last to match
     * the placeholder order.
     */
    public static boolean hasRecentMessagesWithFlag(Context context, String selfUin, String frienduin, int flag, int uinType) {
        if (selfUin == null || frienduin == null)
            return true;
        ContentResolver contentResolver = context.getContentResolver();
        String selection = null;
        switch (uinType) {
        case 0:
        case 1:
            selection = "selfuin=? and frienduin=? and uintype<>2 and uintype<>3 and flag=?";
            break;
        case 2:
            selection = "selfuin=? and grpid=? and uintype=2 and flag=?";
            break;
        }
        Cursor cursor = contentResolver.query(RecentMessageContract.buildUri("messagecount", false),
                null, selection, new String[] {selfUin, frienduin, String.valueOf(flag)}, null);
        int count = 0;
        try {
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            count = 0;
        } finally {
            cursor.close();
        }
        return count > 0;
    }

    /**
     * A null record answers true, like the null cases of hasRecentMessages.
     */
    public static boolean hasRecentContactMessages(Context context, ChatMessageInfo recentContact, int uinType) {
        if (recentContact == null)
            return true;
        // For uinType 2 the group id becomes the peer string, so groupId 1001 is passed as "1001"
        // and bound to grpid.
        String frienduin = uinType == 2 ? String.valueOf(recentContact.groupId) : recentContact.friendUin;
        return hasRecentMessages(context, recentContact.selfUin, frienduin, uinType);
    }
    /**
     * True when the user has any uintype 1 entry in the recent list; a null selfUin answers true.
     */
    public static boolean hasGroupRecentMessages(Context context, String selfUin) {
        if (selfUin == null)
            return true;
        Uri uri = RecentMessageContract.buildUri("messagecount", false);
        String selection = "selfuin=? and uintype=1";
        Cursor cursor = context.getContentResolver().query(uri,
                null, selection, new String[]{selfUin}, null);
        int count = 0;
        try {
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            count = 0;
        } finally {
            cursor.close();
        }
        return count > 0;
    }
    /**
     * Deletes one recent-list entry, matching by grpid for uinType 2 and by frienduin for the
     * other types, and returns the number of rows removed.
     */
    public static int deleteRecentContact(Context context, String selfUin, String frienduin, int uinType) {
        int count = 0;
        if (selfUin != null && frienduin != null) {
            String selection = null;
            if (uinType == 2) {
                selection = "selfuin=? and grpid=? and uintype=2";
            } else {
                selection = "selfuin=? and frienduin=? and uintype<>2 and uintype<>3";
            }
            count = context.getContentResolver().delete(RecentMessageContract.notifyUri, selection,
                    new String[] {selfUin, frienduin});
        }
        return count;
    }
    /**
     * Removes the user's uintype 1 and uintype 3 entries, which includes the row written by
     * saveWelcomeMsg; the preference flag that saveWelcomeMsg set is left unchanged.
     */
    public static int deleteTempRecentContacts(Context context, String selfUin) {
        if (selfUin == null)
            return 0;
        // The parentheses keep the or inside the selfuin filter, so only this user's rows are
        // deleted.
        String selection = "selfuin=? and (uintype=1 or uintype=3)";
        int count = context.getContentResolver().delete(RecentMessageContract.notifyUri, selection, new String[]{selfUin});
        return count;
    }
    /**
     * Builds a ChatMessageInfo for each recent-list group entry (uintype 2) with flag 1.
     */
    public static ArrayList getGroupRecentList(Context context, String selfUin) {
        ArrayList recentList = null;
        // A null selfUin returns null rather than an empty list.
        if (selfUin == null) {
            return recentList;
        }
        recentList = new ArrayList();
        Uri uri = RecentMessageContract.notifyUri;
        Cursor cursor = context.getContentResolver().query(uri, null, "selfuin=? and uintype=2 and flag=1",
                new String[] {selfUin}, null);
        // A missing column makes getColumnIndexOrThrow throw, and the catch then returns the empty
        // list. A failure inside the loop keeps the entries built so far.
        try {
            int ID_INDEX = cursor.getColumnIndexOrThrow("_id");
            int SELFUIN_INDEX = cursor.getColumnIndexOrThrow("selfuin");
            int FRIENDUIN_INDEX = cursor.getColumnIndexOrThrow("frienduin");
            int TIME_INDEX = cursor.getColumnIndexOrThrow("time");
            int MSG_INDEX = cursor.getColumnIndexOrThrow("msg");
            int MSG_TYPE_INDEX = cursor.getColumnIndexOrThrow("msgtype");
            int UIN_TYPE_INDEX = cursor.getColumnIndexOrThrow("uintype");
            int GROUPID_INDEX = cursor.getColumnIndexOrThrow("grpid");
            while (cursor.moveToNext()) {
                ChatMessageInfo recentContact = new ChatMessageInfo();
                recentContact.id = cursor.getLong(ID_INDEX);
                recentContact.selfUin = cursor.getString(SELFUIN_INDEX);
                recentContact.friendUin = cursor.getString(FRIENDUIN_INDEX);
                recentContact.time = cursor.getInt(TIME_INDEX);
                recentContact.msg = cursor.getString(MSG_INDEX);
                recentContact.msgType = cursor.getInt(MSG_TYPE_INDEX);
                recentContact.uinType = cursor.getInt(UIN_TYPE_INDEX);
                recentContact.groupId = cursor.getLong(GROUPID_INDEX);
                recentList.add(recentContact);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return recentList;
    }
    /**
     * The time match uses the largest time among the recentmsg rows that pass the same selfuin,
     * uintype and flag filters. Only the first such row is returned.
     */
    public static ChatMessageInfo getLatestRecentContact(Context context, String selfUin) {
        ChatMessageInfo recentContact = null;
        if (selfUin == null)
            return recentContact;
        Uri uri = RecentMessageContract.notifyUri;
        // selfUin is passed twice because the max(time) subquery has its own placeholder.
        Cursor cursor = context.getContentResolver().query(uri, null,
                "selfuin=? and uintype<>3 and flag=0 and time = (select max(time) from recentmsg where selfuin=? and uintype<>3 and flag=0)",
                new String[] {selfUin, selfUin}, null);
        try {
            int ID_INDEX = cursor.getColumnIndexOrThrow("_id");
            int SELFUIN_INDEX = cursor.getColumnIndexOrThrow("selfuin");
            int FRIENDUIN_INDEX = cursor.getColumnIndexOrThrow("frienduin");
            int TIME_INDEX = cursor.getColumnIndexOrThrow("time");
            int MSG_INDEX = cursor.getColumnIndexOrThrow("msg");
            int MSG_TYPE_INDEX = cursor.getColumnIndexOrThrow("msgtype");
            int UIN_TYPE_INDEX = cursor.getColumnIndexOrThrow("uintype");
            int GROUPID_INDEX = cursor.getColumnIndexOrThrow("grpid");
            if (cursor.moveToNext()) {
                recentContact = new ChatMessageInfo();
                recentContact.id = cursor.getLong(ID_INDEX);
                recentContact.selfUin = cursor.getString(SELFUIN_INDEX);
                recentContact.friendUin = cursor.getString(FRIENDUIN_INDEX);
                recentContact.time = cursor.getInt(TIME_INDEX);
                recentContact.msg = cursor.getString(MSG_INDEX);
                recentContact.msgType = cursor.getInt(MSG_TYPE_INDEX);
                recentContact.uinType = cursor.getInt(UIN_TYPE_INDEX);
                recentContact.groupId = cursor.getLong(GROUPID_INDEX);
            }
            // Returning from inside try still runs finally, so the cursor is closed. An exception
            // after the object is created leaves that partly filled object as the result.
            return recentContact;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return recentContact;
    }
    /**
     * Returns the value in column 0 of the first row of the "lastmsgtime" path, taken from the
     * chat store for uinType 0 and 1 or the discussion store for 2; an empty selfUin or null
     * cursor gives 0.
     */
    public static int getLastMsgTime(Context context, String selfUin, int uinType) {
        int lastMsgTime = 0;
        if (TextUtils.isEmpty(selfUin))
            return lastMsgTime;
        ContentResolver resolver = context.getContentResolver();
        Uri uri = null;
        switch (uinType) {
        case 0:
        case 1:
            uri = ChatHistoryContract.buildUri("lastmsgtime", false);
            break;
        case 2:
            uri = DiscussHistoryContract.buildUri("lastmsgtime", false);
            break;
        }
        // The selection is written as "selfUin"; SQLite compares column names without regard to
        // case, so it matches the selfuin column.
        Cursor cursor = resolver.query(uri, null, "selfUin=?", new String[]{selfUin}, null);
        if (cursor == null) {
            return lastMsgTime;
        }
        try {
            if (cursor.moveToFirst()) {
                lastMsgTime = cursor.getInt(0);
            }
        } catch (Exception e) {
        } finally {
            cursor.close();
        }
        return lastMsgTime;
    }
    /**
     * Fetches the newest read (isread=1) message of a conversation, skipping msgtype 3 and uintype
     * 3 rows. Returns null for an empty uin, a null cursor, no matching row or a read failure.
     */
    public static MessageRecordInfo getLatestMessage(Context context, String selfUin, String frienduin, int uinType) {
        MessageRecordInfo message = null;
        if (TextUtils.isEmpty(selfUin) || TextUtils.isEmpty(frienduin)) {
            return message;
        }
        ContentResolver resolver = context.getContentResolver();
        Uri uri = null;
        String selection = null;
        switch (uinType) {
        case 0:
        case 1:
            uri = ChatHistoryContract.notifyUri;
            selection = "selfuin=? and frienduin=? and uintype<>3 and msgtype<>3 and isread=1";
            break;
        case 2:
            uri = DiscussHistoryContract.notifyUri;
            selection = "selfuin=? and msgseq=? and uintype<>3 and msgtype<>3 and isread=1";
            break;
        }
        // Sorting by "time desc" puts the newest row first, so the single moveToNext below reads
        // it.
        Cursor cursor = resolver.query(uri, null, selection,
                new String[] {selfUin, frienduin}, "time desc");
        if (cursor == null) {
            return message;
        }
        int ID_INDEX = 0, SELFUIN_INDEX = 0, FRIENDUIN_INDEX = 0, TIME_INDEX = 0, MSG_INDEX = 0, MSG_TYPE_INDEX = 0, UIN_TYPE_INDEX = 0, IS_READ_INDEX = 0, IS_SEND_INDEX = 0;
        int MSG_SEQ_INDEX = 0, SH_MSG_SEQ_INDEX = 0;
        try {
            switch (uinType) {
            case 0:
            case 1:
                ID_INDEX = cursor.getColumnIndexOrThrow("_id");
                SELFUIN_INDEX = cursor.getColumnIndexOrThrow("selfuin");
                FRIENDUIN_INDEX = cursor.getColumnIndexOrThrow("frienduin");
                TIME_INDEX = cursor.getColumnIndexOrThrow("time");
                MSG_INDEX = cursor.getColumnIndexOrThrow("msg");
                MSG_TYPE_INDEX = cursor.getColumnIndexOrThrow("msgtype");
                UIN_TYPE_INDEX = cursor.getColumnIndexOrThrow("uintype");
                IS_READ_INDEX = cursor.getColumnIndexOrThrow("isread");
                IS_SEND_INDEX = cursor.getColumnIndexOrThrow("issend");
                MSG_SEQ_INDEX = cursor.getColumnIndexOrThrow("msgseq");
                SH_MSG_SEQ_INDEX = cursor.getColumnIndexOrThrow("shmsgseq");
                break;
            case 2:
                ID_INDEX = cursor.getColumnIndexOrThrow("_id");
                SELFUIN_INDEX = cursor.getColumnIndexOrThrow("selfuin");
                FRIENDUIN_INDEX = cursor.getColumnIndexOrThrow("frienduin");
                TIME_INDEX = cursor.getColumnIndexOrThrow("time");
                MSG_INDEX = cursor.getColumnIndexOrThrow("msg");
                MSG_TYPE_INDEX = cursor.getColumnIndexOrThrow("msgtype");
                UIN_TYPE_INDEX = cursor.getColumnIndexOrThrow("uintype");
                IS_READ_INDEX = cursor.getColumnIndexOrThrow("isread");
                IS_SEND_INDEX = cursor.getColumnIndexOrThrow("issend");
                MSG_SEQ_INDEX = cursor.getColumnIndexOrThrow("msgseq");
                SH_MSG_SEQ_INDEX = cursor.getColumnIndexOrThrow("shmsgseq");
                break;
            }
            // Only the first row is read; ties on time resolve to whichever row the provider
            // returns first.
            if (cursor.moveToNext()) {
                message = new MessageRecordInfo();
                message.id = cursor.getLong(ID_INDEX);
                message.selfUin = cursor.getString(SELFUIN_INDEX);
                message.friendUin = cursor.getString(FRIENDUIN_INDEX);
                message.time = cursor.getInt(TIME_INDEX);
                message.msg = cursor.getString(MSG_INDEX);
                message.msgType = cursor.getInt(MSG_TYPE_INDEX);
                message.uinType = cursor.getInt(UIN_TYPE_INDEX);
                message.isRead = cursor.getInt(IS_READ_INDEX);
                // isSend is true only when the column equals 1; 0 or any other value reads as
                // false.
                message.isSend = cursor.getInt(IS_SEND_INDEX) == 1 ? true : false;
                message.msgSeq = cursor.getInt(MSG_SEQ_INDEX);
                message.shMsgSeq = cursor.getInt(SH_MSG_SEQ_INDEX);
            }
            // Returning from inside try still closes the cursor in finally; the catch path falls
            // through to return null.
            return message;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return null;
    }

    /** True once the chat welcome line was stored for this user. */
    public static boolean isWelcomeSent(Context context, String selfUin) {
        // The key is String.valueOf(selfUin), so a null selfUin looks up the key "null"; the
        // default is false.
        return context.getSharedPreferences("chat_welcome", Context.MODE_PRIVATE).getBoolean(String.valueOf(selfUin), false);
    }

    /**
     * Stores the chat welcome line as the user's system entry (uintype 3) of the recent list, once;
     * the flag read by isWelcomeSent is set with it. Its time is 0 (the list shows no time for it),
     * so it never outranks the messages that getLatestRecentContact looks for.
     */
    public static void saveWelcomeMsg(Context context, String selfUin) {
        // A null selfUin writes nothing and leaves the flag unset.
        if (selfUin == null) {
            return;
        }
        ChatMessageInfo welcome = new ChatMessageInfo();
        welcome.selfUin = selfUin;
        // friendUin is set to the user's own uin, so the entry points back at the user.
        welcome.friendUin = selfUin;
        welcome.msg = "欢迎使用朋友网聊天";
        welcome.uinType = 3;
        welcome.time = 0;
        saveRecentContact(context, welcome);
        // The flag is committed only after saveRecentContact returns, so if the save throws it
        // stays false. commit writes synchronously, so isWelcomeSent sees the new value as soon as
        // this returns.
        context.getSharedPreferences("chat_welcome", Context.MODE_PRIVATE).edit().putBoolean(selfUin, true).commit();
    }

    /**
     * Puts a sent message's text into its recent-list entry: the entry is updated when one
     * exists for the peer (or group), inserted otherwise.
     */
    public static void saveMessage(Context context, ChatMessageInfo recentContact, String msg) {
        if (recentContact == null) {
            return;
        }
        recentContact.msg = msg;
        // msg is first written onto the caller's object, so both branches store the new text; the
        // insert branch also writes the new row id back to recentContact.id.
        if (hasRecentContactMessages(context, recentContact, recentContact.uinType)) {
            updateRecentContact(context, recentContact, recentContact.uinType);
        } else {
            insertRecentContact(context, recentContact);
        }
    }
}
