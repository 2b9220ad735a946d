/*
 * Content provider over the SQLite database opened by PengyouDbHelper, where the first path
 * segment of each URI names the table. Query uses a UriMatcher to choose custom SQL for chat
 * lists, unread counts, member counts and latest message times, and otherwise runs a plain query
 * on the named table. Inserts, bulk inserts, deletes and updates write to that table, then send
 * change notifications. The target of each notification depends on the table and on whether the
 * URI carries notify=true. Updates that make a loginaccounts row the default clear the flag on
 * every other account in the same transaction.
 */
package com.tencent.pengyou.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.tencent.pengyou.manager.UnreadCountManager;

import java.io.FileNotFoundException;

public class PengyouProvider extends ContentProvider {

    /**
     * Match codes returned by uriMatcher; only query and update branch on them.
     */
    private static final int LOGINACCOUNTS = 1001;
    private static final int LOGINACCOUNT_ID = 1002;

    private static final int RECENTLIST = 1003;
    private static final int TOTALMESSAGELIST = 1004;
    private static final int RECENTCOUNT = 1005;
    private static final int TOTALMESSAGECOUNT = 1006;
    private static final int GRPMEMBERCOUNT = 1007;
    private static final int CHATTIME=1008;  //最新消息时间

    private static final UriMatcher uriMatcher;
    /**
     * Created in onCreate; every operation obtains the writable database through it.
     */
    private PengyouDbHelper databaseHelper;

    public PengyouProvider() {
    }

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // The # segment accepts only a numeric row id, which update turns into an _id condition.
        uriMatcher.addURI("com.tencent.pengyou.provider", "loginaccounts", LOGINACCOUNTS);
        uriMatcher.addURI("com.tencent.pengyou.provider", "loginaccounts/#", LOGINACCOUNT_ID);
        // The * wildcard lets any table name lead these paths. For example,
        // chathistroy/messagelist matches TOTALMESSAGELIST, and UriInfo reads chathistroy as the
        // table.
        uriMatcher.addURI("com.tencent.pengyou.provider", "*/recentlist", RECENTLIST); // 最近聊天对象
        uriMatcher.addURI("com.tencent.pengyou.provider", "*/messagelist",
                TOTALMESSAGELIST); // 消息列表
        uriMatcher.addURI("com.tencent.pengyou.provider", "*/recentcount",
                RECENTCOUNT); // 最近聊天对象对应的未读消息个数
        uriMatcher.addURI("com.tencent.pengyou.provider", "*/messagecount",
                TOTALMESSAGECOUNT);
        uriMatcher.addURI("com.tencent.pengyou.provider", "*/grpmembercount",
                GRPMEMBERCOUNT);
        uriMatcher.addURI("com.tencent.pengyou.provider", "*/lastmsgtime",
                CHATTIME);
    }

    @Override
    public boolean onCreate() {
        // Only builds the helper; SQLiteOpenHelper opens or creates the database lazily on the
        // first getWritableDatabase call.
        databaseHelper = new PengyouDbHelper(getContext());
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // No selection is passed to UriInfo, so info.selection stays null and the dir form is
        // returned, e.g. vnd.android.cursor.dir/chathistroy.
        String contentType = "vnd.android.cursor.%s/";
        UriInfo info = new UriInfo(uri, null, null);
        if (TextUtils.isEmpty(info.selection)) {
            contentType = String.format(contentType, "dir") + info.table;
        } else {
            contentType = String.format(contentType, "item") + info.table;
        }
        return contentType;
    }

    /**
     * Any exception while building the cursor yields null instead of propagating, so callers must
     * check for a null cursor. The writable database serves reads too.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        UriInfo info = new UriInfo(uri, selection, selectionArgs);
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        int match = uriMatcher.match(uri);
        try {
            switch (match) {
            // Always reads recentmsg, newest first, whatever the first segment is, and ignores
            // sortOrder. The cursor watches recentMsgUri, which recentmsg writes notify when the
            // URI has notify=true.
            case RECENTLIST: {
                cursor = db.query("recentmsg", projection, selection,
                        selectionArgs, null, null, "time DESC", null);
                try {
                    cursor.setNotificationUri(
                            getContext().getContentResolver(),
                            UnreadCountManager.recentMsgUri);
                } catch (Exception e) {
                }
                break;
            }
            case TOTALMESSAGELIST: {
                // A caller sort order becomes a secondary key only when it does not mention time,
                // because the SQL already orders by time. For example, sortOrder isread yields
                // order by time ASC, _id ASC,isread.
                String sortStr = "";
                if(!TextUtils.isEmpty(sortOrder)&&(!sortOrder.contains("time"))){
                    sortStr = "," + sortOrder;
                }
                Uri nofityUri = null;
                String sql = "";
                if("chathistroy".equals(info.table)){
                    // selectionArgs must be exactly selfuin, frienduin and a row limit. The inner
                    // query takes the newest limit messages whose isread is not 2, and the outer
                    // query puts them back oldest first.
                    sql = "select * from (select *  from chathistroy where selfuin=? and frienduin=? and isread<>2 order by time desc limit 0 ,?) order by time ASC, _id ASC"+sortStr;
                    nofityUri = ChatHistoryContract.buildUri(
                            "new_msg/" + selectionArgs[1], true); // selectionArgs[1]为frienduin
                }else{
                    sql = "select * from (select *  from disscusshistroy where selfuin=? and msgseq=? and isread<>2 order by time desc limit 0 ,?) order by time ASC, _id ASC"+sortStr;
                    nofityUri = DiscussHistoryContract.buildUri(
                            "new_msg/" + selectionArgs[1], true); // selectionArgs[1]为msgseq
                }
                cursor = db.rawQuery(sql, selectionArgs);
                // A failure to register the observer is ignored, so the rows are still returned.
                // The new_msg URI is the one notifyChatChanged and notifyDiscussChanged fire after
                // inserts.
                try {
                    cursor.setNotificationUri(
                            getContext().getContentResolver(), nofityUri);
                } catch (Exception e) {
                }
                break;
            }
            case CHATTIME: {
                String sql = "";
                if("chathistroy".equals(info.table)){
                    // The caller's selection is pasted into the SQL text and its ? placeholders
                    // are bound from selectionArgs. The result is one row holding the maximum
                    // time, which is null when no row matches.
                    sql = "select max(time) from chathistroy where "+selection;
                }else if("disscusshistroy".equals(info.table)){
                    sql = "select max(time) from disscusshistroy where "+selection;
                }
                cursor = db.rawQuery(sql, selectionArgs);
                break;
            }
            case RECENTCOUNT: { // 根据选择条件查询每个聊天对象消息
                // For chathistroy, the caller's selection filters rows and the result has one
                // count per frienduin. Any other table gets a fixed count of unread (isread=0)
                // discussion messages per msgseq, with selectionArgs holding just selfuin.
                String sql = "select frienduin,count(*) as count  from chathistroy where "
                        + selection + " group by frienduin";
                if (!"chathistroy".equals(info.table)) {
                	sql = "select msgseq,count(*) as count  from disscusshistroy where selfuin=? and isread=0 group by msgseq" ;
                }
                cursor = db.rawQuery(sql, selectionArgs);
                break;
            }
            case TOTALMESSAGECOUNT: { // 消息总个数
                // Returns a single-row count over the quoted table. A non-empty selection is
                // required here; without one the SQL ends in a bare where, the query throws, and
                // null is returned.
                cursor = db.rawQuery("select count(1) from " + quoteTable(info.table)
                        + " where " + selection, selectionArgs);
                break;
            }

            case GRPMEMBERCOUNT: { // 每个讨论组成员个数
            	// Counts rows per grpid across the whole grpmember table, whatever table segment
            	// or selection the URI carries.
            	String sql = "select grpid,count(*) as count  from grpmember group by grpid";
                cursor = db.rawQuery(sql, selectionArgs);
                break;
            }

            default: {
                // Every other path, including loginaccounts, is a plain query on the quoted first
                // segment with the caller's projection, selection and sort order.
                SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();
                sqLiteQueryBuilder.setTables(quoteTable(info.table));
                cursor = sqLiteQueryBuilder.query(db, projection,
                        info.selection, info.selectionArgs, null,
                        null, sortOrder);
                break;
            }
            }
        } catch (Exception e) {
            cursor = null;
        }

        return cursor;
    }

    /**
     * Returns the URI with the new row id appended, or null when the insert reports no row.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        UriInfo info = new UriInfo(uri);
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        long rowId = 0;
        try {
            rowId = sqLiteDatabase.insert(quoteTable(info.table), null, values);
            if (rowId <= 0) {
                return null;
            }
        } catch (Exception e) {
        }

        // chathistroy and disscusshistroy inserts always notify their per-conversation URI, keyed
        // by the row's frienduin or msgseq. The other listed tables notify only when the URI has
        // notify=true.
        if ("chathistroy".equals(info.table)) {
            notifyChatChanged(uri,values.getAsString("frienduin"));
        } else if ("recentmsg".equals(info.table)) {
            if ("true".equals(uri.getQueryParameter("notify"))) {
                getContext().getContentResolver().notifyChange(
                        UnreadCountManager.recentMsgUri, null);
            }
        } else if("disscusshistroy".equals(info.table)){
            notifyDiscussChanged(uri,values.getAsString("msgseq"));
        }  else if ("grpmember".equals(info.table)) {
            if ("true".equals(uri.getQueryParameter("notify"))) {
                getContext().getContentResolver().notifyChange(
                        UnreadCountManager.memberCountUri, null);
            }
        } else if("circleinfo".equals(info.table)){
			if ("true".equals(uri.getQueryParameter("notify"))) {
				getContext().getContentResolver().notifyChange(UnreadCountManager.circleChangeUri, null);
			}
		} else if("circlemember".equals(info.table)){
			if ("true".equals(uri.getQueryParameter("notify"))) {
				getContext().getContentResolver().notifyChange(UnreadCountManager.circleMemberChangeUri, null);
			}
		} else if("circlememberinvite".equals(info.table)){
			if ("true".equals(uri.getQueryParameter("notify"))) {
				getContext().getContentResolver().notifyChange(UnreadCountManager.circleMemberInviteChangeUri, null);
			}
		} 
        // For example, row 7 inserted through .../grpmember?notify=true yields
        // .../grpmember/7?notify=true, since appending the id keeps the query.
        return ContentUris.withAppendedId(uri, rowId);
    }

    /**
     * All rows go in one transaction. If any insert returns a negative id, the method returns 0
     * before setTransactionSuccessful, so endTransaction rolls every row back and no notification
     * is sent.
     */
    @Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
        UriInfo info = new UriInfo(uri);
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (ContentValues value : values) {
                long id = db.insert(quoteTable(info.table), null, value);
                if (id < 0) {
                    return 0;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // An empty array commits nothing and returns before the notifications, which also keeps
        // values[0] below in range.
        if (values.length == 0) {
            return 0;
        }
        if ("chathistroy".equals(info.table)) {
            // Only the first row's frienduin chooses the per-conversation URI that gets notified;
            // the same holds for msgseq below.
            notifyChatChanged(uri,values[0].getAsString("frienduin"));
        } else if ("recentmsg".equals(info.table)) {
            if ("true".equals(uri.getQueryParameter("notify"))) {
                getContext().getContentResolver().notifyChange(
                        UnreadCountManager.recentMsgUri, null);
            }
        } else if("disscusshistroy".equals(info.table)){
            notifyDiscussChanged(uri,values[0].getAsString("msgseq"));
        }  else if ("grpmember".equals(info.table)) {
            if ("true".equals(uri.getQueryParameter("notify"))) {
                getContext().getContentResolver().notifyChange(
                        UnreadCountManager.memberCountUri, null);
            }
        } else if("circleinfo".equals(info.table)){
			if ("true".equals(uri.getQueryParameter("notify"))) {
				getContext().getContentResolver().notifyChange(UnreadCountManager.circleChangeUri, null);
			}
		} else if("circlemember".equals(info.table)){
			if ("true".equals(uri.getQueryParameter("notify"))) {
				getContext().getContentResolver().notifyChange(UnreadCountManager.circleMemberChangeUri, null);
			}
		} else if("circlememberinvite".equals(info.table)){
			if ("true".equals(uri.getQueryParameter("notify"))) {
				getContext().getContentResolver().notifyChange(UnreadCountManager.circleMemberInviteChangeUri, null);
			}
		} 
        return values.length;
    }

    /**
     * An empty selection becomes null, which deletes every row of the table. Returns 0 and sends
     * no notification when nothing was deleted.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        UriInfo info = new UriInfo(uri, selection, selectionArgs);
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        try {
            count = db.delete(quoteTable(info.table), info.selection, info.selectionArgs);
            if (count <= 0) {
                return 0;
            }
            if ("chathistroy".equals(info.table)) {
                // No single conversation is named here, so chat deletes notify groupNewMsgUri and
                // discussion deletes notify friendNewMsgUri.
                notifyChatChanged(uri,null);
            } else if ("recentmsg".equals(info.table)) {
                if ("true".equals(uri.getQueryParameter("notify"))) {
                    getContext().getContentResolver().notifyChange(
                            UnreadCountManager.recentMsgUri, null);
                }
            } else if("disscusshistroy".equals(info.table)){
                notifyDiscussChanged(uri,null);
            }  else  if ("grpmember".equals(info.table)) {
                if ("true".equals(uri.getQueryParameter("notify"))) {
                    getContext().getContentResolver().notifyChange(
                            UnreadCountManager.memberCountUri, null);
                }
            } else if("circleinfo".equals(info.table)){
				if ("true".equals(uri.getQueryParameter("notify"))) {
					getContext().getContentResolver().notifyChange(UnreadCountManager.circleChangeUri, null);
				}
			} else if("circlemember".equals(info.table)){
				if ("true".equals(uri.getQueryParameter("notify"))) {
					getContext().getContentResolver().notifyChange(UnreadCountManager.circleMemberChangeUri, null);
				}
			} else if("circlememberinvite".equals(info.table)){
				if ("true".equals(uri.getQueryParameter("notify"))) {
					getContext().getContentResolver().notifyChange(UnreadCountManager.circleMemberInviteChangeUri, null);
				}
			} 
        } catch (Exception e) {
            throw (RuntimeException) e;
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = 0;
        UriInfo info = new UriInfo(uri, selection, selectionArgs);
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        try {
            if ("loginaccounts".equals(info.table)) {
                switch (uriMatcher.match(uri)) {
                case LOGINACCOUNTS:
                    // 如果设为默认帐号,就将其他帐号的isdefaultaccount改为0
                    Integer isdefault = values
                            .getAsInteger("isdefaultaccount");
                    // Making an account the default first sets isdefaultaccount=0 on every row
                    // whose uin differs from the uin in values, or on all rows if values has no
                    // uin. The caller's update follows in the same transaction. For example,
                    // values uin=123 and isdefaultaccount=1 clear every other account, then update
                    // 123. A failure rolls both back and returns 0.
                    if (isdefault != null && isdefault != 0) {
                        Long uin = values.getAsLong("uin");
                        ContentValues v = new ContentValues();
                        v.put("isdefaultaccount", 0);
                        String w = uin != null ? "uin <> ? " : null;
                        String[] sa = uin != null ? new String[] { String.valueOf(uin) } : null;
                        try {
                            db.beginTransaction();
                            db.update("loginaccounts",
                                    v, w, sa);
                            count = db.update("loginaccounts",
                                    values, selection, selectionArgs);
                            db.setTransactionSuccessful();
                        } catch (Exception e) {
                            count = 0;
                        } finally {
                            db.endTransaction();
                        }
                    } else {
                        count = db.update("loginaccounts",
                                values, selection, selectionArgs);
                    }
                    break;
                case LOGINACCOUNT_ID:
                    // For loginaccounts/5 the id becomes _id=5, ANDed with any caller selection in
                    // parentheses, e.g. _id=5 AND (nick=?).
                    String id = uri.getPathSegments().get(1);
                    selection = LoginAccountsContract._ID + "=" + id
                            + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : "");
                    count = db.update("loginaccounts",
                            values, selection, selectionArgs);
                    break;
                // Rejects a loginaccounts URI that matches neither pattern, such as one with a
                // non-numeric id.
                default:
                    throw new IllegalArgumentException("Unknown URI " + uri);
                }
                // Sent to the request URI whatever its notify parameter says.
                getContext().getContentResolver().notifyChange(uri, null);
                return count;
            }

            // For other tables, an empty caller selection reaches this call as null, so every row
            // is updated.
            count = db.update(quoteTable(info.table), values, info.selection,
                    info.selectionArgs);

            // Notifications follow only when at least one row changed: chathistroy updates notify
            // groupUnreadUri and disscusshistroy updates notify friendUnreadUri. Circle and
            // grpmember updates send none.
            if (count > 0) {
                String notify = uri.getQueryParameter("notify");
                if ("recentmsg".equals(info.table)) { // 聊天列表更改
                    if ("true".equals(uri.getQueryParameter("notify"))) {
                        getContext().getContentResolver().notifyChange(
                                UnreadCountManager.recentMsgUri, null);
                    }

                } else if ("chathistroy".equals(info.table)
                        && "true".equals(notify)) {
                    getContext().getContentResolver().notifyChange(
                            UnreadCountManager.groupUnreadUri, null);
                } else if ("disscusshistroy"
                        .equals(info.table) && "true".equals(notify)) {
                    getContext().getContentResolver().notifyChange(
                            UnreadCountManager.friendUnreadUri, null);
                }
            }
        } catch (Exception e) {
            throw (RuntimeException) e;
        }
        return count;
    }

    /**
     * Always notifies one URI: the conversation's new_msg/frienduin URI when frienduin is known,
     * or groupNewMsgUri otherwise. groupUnreadUri is added only when the URI has notify=true.
     */
    private void notifyChatChanged(Uri uri, String frienduin) {
        Uri nofityUri = null;
        if (!TextUtils.isEmpty(frienduin)) {
            nofityUri = ChatHistoryContract.buildUri("new_msg/" + frienduin,
                    true);
        } else {
            nofityUri = UnreadCountManager.groupNewMsgUri;
        }

        getContext().getContentResolver().notifyChange(nofityUri, null);

        if ("true".equals(uri.getQueryParameter("notify"))) {
            getContext().getContentResolver().notifyChange(
                    UnreadCountManager.groupUnreadUri, null);
        }
    }

    /**
     * Works like notifyChatChanged for discussions: it keys on msgseq, falls back to
     * friendNewMsgUri, and adds friendUnreadUri when the URI has notify=true.
     */
    private void notifyDiscussChanged(Uri uri, String msgseq) {
        Uri nofityUri = null;
        if (!TextUtils.isEmpty(msgseq)) {
            nofityUri = DiscussHistoryContract.buildUri("new_msg/" + msgseq,
                    true);
        } else {
            nofityUri = UnreadCountManager.friendNewMsgUri;
        }

        getContext().getContentResolver().notifyChange(nofityUri, null);
        if ("true".equals(uri.getQueryParameter("notify"))) {
            getContext().getContentResolver().notifyChange(
                    UnreadCountManager.friendUnreadUri, null);
        }
    }

    /**
     * Wraps the name in double quotes and doubles any embedded quote, so a"b becomes "a""b" and is
     * read as one SQL identifier; null passes through.
     */
    private static String quoteTable(String table) {
        if (table == null) {
            return null;
        }
        return "\"" + table.replace("\"", "\"\"") + "\"";
    }

    /**
     * openFileHelper queries the URI through this provider's default branch and opens the file
     * path held in the _data column of the single matching row.
     */
    @Override
	public ParcelFileDescriptor openFile(Uri uri, String mode)
			throws FileNotFoundException {
		return openFileHelper(uri, mode);
	}

}
