/*
 * Reads and writes group rows and group member rows through the content resolver, using the
 * GroupInfoContract and GroupMemberContract URIs rather than a database handle. Group rows are
 * matched by grpid plus selfuin, member rows by grpid plus memberuin. Several writers try an
 * update first and insert only when no row matched. Readers copy cursor columns into GroupInfo or
 * GroupMemberInfo objects, lists or maps, and swallow exceptions, so callers get empty or partial
 * results. Methods taking a group id parameter treat 0, and a null self uin, as no input and
 * return without querying.
 */
package com.tencent.pengyou.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.tencent.pengyou.model.GroupInfo;
import com.tencent.pengyou.model.GroupMemberInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class GroupDataHelper {
	/**
	 * The new row id is read from the second path segment of the returned URI, e.g. a returned
	 * .../grpinfo/42 gives segments [grpinfo, 42] and sets id to 42; a null return leaves id
	 * unchanged, and a non-numeric segment throws NumberFormatException.
	 */
	public static void insertGroupInfo(Context context,
			GroupInfo groupInfo) {
		if (groupInfo != null) {
			ContentValues values = new ContentValues();
			ContentResolver resolver = context
					.getContentResolver();
			groupInfo.writeToValues(values);
			Uri insertedUri = resolver.insert(
					GroupInfoContract.notifyUri, values);
			if (insertedUri != null)
				groupInfo.id = Integer.parseInt(insertedUri
						.getPathSegments().get(1));
		}
	}

	/**
	 * Updates rows matching the object's grpid and selfuin with every field from writeToValues,
	 * and inserts the same values only when the update reports zero rows changed.
	 */
	public static void upsertGroupInfo(Context context,
			GroupInfo groupInfo) {
		if (groupInfo != null) {
			ContentValues values = new ContentValues();
			ContentResolver resolver = context
					.getContentResolver();
			groupInfo.writeToValues(values);
			String[] selectionArgs = new String[2];
			selectionArgs[0] = String.valueOf(groupInfo.groupId);
			selectionArgs[1] = groupInfo.selfUin;
			if (resolver.update(GroupInfoContract.notifyUri,
					values, "grpid=? and selfuin=?", selectionArgs) <= 0)
				resolver.insert(GroupInfoContract.notifyUri,
						values);
		}
	}

	/**
	 * No insert fallback here: when no row matches, nothing is written. It uses the non-notifying
	 * URI.
	 */
	public static void updateGroupName(Context context, long groupId,
			String selfUin, String groupName) {
		if ((groupId != 0L) && (selfUin != null)) {
			ContentValues values = new ContentValues();
			values.put("grpname", groupName);
			String[] selectionArgs = new String[2];
			selectionArgs[0] = String.valueOf(groupId);
			selectionArgs[1] = selfUin;
			context.getContentResolver()
					.update(GroupInfoContract.noNotifyUri, values,
							"grpid=? and selfuin=?", selectionArgs);
		}
	}

	/**
	 * grpid and selfuin are put into the values as well so the fallback insert creates a row
	 * carrying its keys; on an update they just rewrite the same keys.
	 */
	public static void updateGroupStamps(Context context, long groupId,
			String selfUin, long dataStamp, long archiveStamp) {
		if ((groupId != 0L) && (selfUin != null)) {
			ContentValues values = new ContentValues();
			values.put("grpid", Long.valueOf(groupId));
			values.put("selfuin", selfUin);
			values.put("datastamp", Long.valueOf(dataStamp));
			values.put("archstamp", Long.valueOf(archiveStamp));
			ContentResolver resolver = context
					.getContentResolver();
			Uri uri = GroupInfoContract.noNotifyUri;
			String[] selectionArgs = new String[2];
			selectionArgs[0] = String.valueOf(groupId);
			selectionArgs[1] = selfUin;
			if (resolver.update(uri, values,
					"grpid=? and selfuin=?", selectionArgs) <= 0)
				resolver.insert(GroupInfoContract.noNotifyUri,
						values);
		}
	}

	/**
	 * Same update-or-insert as updateGroupStamps but writes only archstamp, so a row created by
	 * the insert has datastamp and the other grpinfo columns left NULL.
	 */
	public static void updateArchStamp(Context context, long groupId,
			String selfUin, long archiveStamp) {
		if ((groupId != 0L) && (selfUin != null)) {
			ContentValues values = new ContentValues();
			values.put("grpid", Long.valueOf(groupId));
			values.put("selfuin", selfUin);
			values.put("archstamp", Long.valueOf(archiveStamp));
			ContentResolver resolver = context
					.getContentResolver();
			Uri uri = GroupInfoContract.noNotifyUri;
			String[] selectionArgs = new String[2];
			selectionArgs[0] = String.valueOf(groupId);
			selectionArgs[1] = selfUin;
			if (resolver.update(uri, values,
					"grpid=? and selfuin=?", selectionArgs) <= 0)
				resolver.insert(GroupInfoContract.noNotifyUri,
						values);
		}
	}

	/**
	 * Deletes through the notifying URI, unlike the name and stamp updates.
	 */
	public static void deleteGroupInfo(Context context, long groupId,
			String selfUin) {
		if ((groupId != 0L) && (selfUin != null)) {
			ContentResolver resolver = context
					.getContentResolver();
			Uri uri = GroupInfoContract.notifyUri;
			String[] selectionArgs = new String[2];
			selectionArgs[0] = String.valueOf(groupId);
			selectionArgs[1] = selfUin;
			resolver.delete(uri, "grpid=? and selfuin=?",
					selectionArgs);
		}
	}

	/**
	 * Returns grpname from the first matching row, or null when groupId is 0, selfUin is null, no
	 * row matches or reading throws; the finally block still closes the cursor on the early
	 * return.
	 */
	public static String getGroupName(Context context, long groupId,
			String selfUin) {
		String groupName;
		if ((groupId != 0L) && (selfUin != null)) {
			Cursor cursor = context.getContentResolver().query(
					GroupInfoContract.notifyUri,
					new String[] { "grpname" },
					"grpid=? and selfuin=?",
					new String[] { String.valueOf(groupId), selfUin },
					null);
			try {
				int nameIndex = cursor.getColumnIndexOrThrow("grpname");
				groupName = cursor.moveToNext() ? cursor.getString(nameIndex) : null;
			} catch (Exception e) {
				return null;
			} finally {
				cursor.close();
			}
		} else {
			groupName = null;
		}
		return groupName;
	}

	/**
	 * Builds one GroupInfo per grpinfo row whose selfuin matches, resolving all column indexes
	 * once before the loop. A missing column throws before any row is read, giving an empty list;
	 * an exception mid-loop keeps the groups already added.
	 */
	public static ArrayList getGroupInfos(Context context,
			String selfUin) {
		ArrayList groupInfos = new ArrayList();
		if (selfUin != null) {
			Cursor cursor = context.getContentResolver().query(
					GroupInfoContract.notifyUri, null, "selfuin=?",
					new String[] { selfUin }, null);
			try {
				int idIndex = cursor.getColumnIndexOrThrow("_id");
				int groupIdIndex = cursor.getColumnIndexOrThrow("grpid");
				int nameIndex = cursor.getColumnIndexOrThrow("grpname");
				int memberNumIndex = cursor.getColumnIndexOrThrow("membernum");
				int offlineMsgNumIndex = cursor.getColumnIndexOrThrow("offmsgnum");
				int dataStampIndex = cursor.getColumnIndexOrThrow("datastamp");
				int archiveStampIndex = cursor.getColumnIndexOrThrow("archstamp");
				int flagIndex = cursor.getColumnIndexOrThrow("flag");
				while (cursor.moveToNext()) {
					GroupInfo groupInfo = new GroupInfo();
					groupInfo.id = cursor.getLong(idIndex);
					groupInfo.groupId = cursor.getLong(groupIdIndex);
					groupInfo.groupName = cursor.getString(nameIndex);
					groupInfo.memberNum = cursor.getInt(memberNumIndex);
					groupInfo.offlineMsgNum = cursor.getInt(offlineMsgNumIndex);
					groupInfo.dataStamp = cursor.getLong(dataStampIndex);
					groupInfo.archiveStamp = cursor.getLong(archiveStampIndex);
					groupInfo.flag = cursor.getInt(flagIndex);
					groupInfos.add(groupInfo);
				}
			} catch (Exception e) {
			} finally {
				cursor.close();
			}
		}
		return groupInfos;
	}

	/**
	 * Reads a count from column 0 of the first row of the grpinfo/messagecount sub-path, always
	 * with notify=false. An empty cursor or any read error counts as 0, which returns false.
	 */
	public static boolean hasMessages(Context context,
			String selfUin, long groupId) {
		if ((groupId == 0L) || (selfUin == null))
			return false;
		Cursor cursor = context.getContentResolver().query(
				GroupInfoContract.buildUri("messagecount"), null,
				"grpid=? and selfuin=?",
				new String[] { String.valueOf(groupId), selfUin },
				null);
		int count;
		try {
			count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} catch (Exception e) {
			count = 0;
		} finally {
			cursor.close();
		}
		return count > 0;
	}

	/**
	 * Same pattern as getGroupInfos for grpmember rows, selected by grpid alone with no selfuin
	 * filter.
	 */
	public static ArrayList getGroupMembers(Context context, long groupId) {
		ArrayList members = new ArrayList();
		if (groupId != 0L) {
			Cursor cursor = context.getContentResolver().query(
					GroupMemberContract.notifyUri, null, "grpid=?",
					new String[] { String.valueOf(groupId) }, null);
			try {
				int idIndex = cursor.getColumnIndexOrThrow("_id");
				int groupIdIndex = cursor.getColumnIndexOrThrow("grpid");
				int uinIndex = cursor.getColumnIndexOrThrow("memberuin");
				int nickIndex = cursor.getColumnIndexOrThrow("membernick");
				int natureIndex = cursor.getColumnIndexOrThrow("membernature");
				while (cursor.moveToNext()) {
					GroupMemberInfo member = new GroupMemberInfo();
					member.id = cursor.getLong(idIndex);
					member.groupId = cursor.getLong(groupIdIndex);
					member.memberUin = cursor.getString(uinIndex);
					member.memberNick = cursor.getString(nickIndex);
					member.memberNature = cursor.getInt(natureIndex);
					members.add(member);
				}
			} catch (Exception e) {
			} finally {
				cursor.close();
			}
		}
		return members;
	}

	/**
	 * Reads a count from column 0 of grpmember/messagecount with notify=false, filtered by grpid;
	 * no row or an exception gives 0.
	 */
	public static int getMemberCount(Context context, long groupId) {
		int count;
		if (groupId == 0L) {
			count = 0;
		} else {
			Cursor cursor = context.getContentResolver().query(
					GroupMemberContract.buildUri("messagecount", false), null,
					"grpid=?", new String[] { String.valueOf(groupId) }, null);
			try {
				count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
			} catch (Exception e) {
				return 0;
			} finally {
				cursor.close();
			}
		}
		return count;
	}

	/**
	 * Collects only the memberuin strings of one group, in cursor order; a NULL uin is added as
	 * null.
	 */
	public static ArrayList getMemberUins(Context context, long groupId) {
		ArrayList memberUins = new ArrayList();
		if (groupId != 0L) {
			Cursor cursor = context.getContentResolver().query(
					GroupMemberContract.notifyUri,
					new String[] { "memberuin" }, "grpid=?",
					new String[] { String.valueOf(groupId) }, null);
			try {
				int uinIndex = cursor.getColumnIndexOrThrow("memberuin");
				while (cursor.moveToNext()) {
					String memberUin = cursor.getString(uinIndex);
					memberUins.add(memberUin);
				}
			} catch (Exception e) {
			} finally {
				cursor.close();
			}
		}
		return memberUins;
	}

	/**
	 * Works in two passes: an update per member matched by grpid and memberuin, collecting members
	 * whose update touched no row, then one bulkInsert for those. E.g. with members A, B and C
	 * where only B is stored, B is updated and A and C are inserted together.
	 */
	public static void upsertGroupMembers(Context context,
			ArrayList members) {
		if ((members != null) && (members.size() > 0)) {
			ContentValues values = new ContentValues();
			ContentResolver resolver = context
					.getContentResolver();
			ArrayList missingMembers = new ArrayList();
			Iterator iterator = members.iterator();
			while (iterator.hasNext()) {
				GroupMemberInfo member = (GroupMemberInfo) iterator
						.next();
				member.writeToValues(values);
				String[] selectionArgs = new String[2];
				selectionArgs[0] = String.valueOf(member.groupId);
				selectionArgs[1] = member.memberUin;
				if (resolver.update(GroupMemberContract.notifyUri,
						values, "grpid=? and memberuin=?",
						selectionArgs) <= 0)
					missingMembers.add(member);
			}
			if (missingMembers.size() > 0) {
				int size = missingMembers.size();
				ContentValues[] valuesArray = new ContentValues[size];
				for (int index = 0; index < size; index++) {
					GroupMemberInfo missingMember = (GroupMemberInfo) missingMembers
							.get(index);
					// Each insert gets its own ContentValues because bulkInsert receives them all
					// at once; one shared object would leave every array slot holding the last
					// member's values.
					ContentValues memberValues = new ContentValues();
					missingMember.writeToValues(memberValues);
					valuesArray[index] = memberValues;
				}
				resolver.bulkInsert(GroupMemberContract.notifyUri,
						valuesArray);
			}
		}
	}

	/**
	 * Returns the provider's deleted-row count, or 0 without any call when groupId is 0.
	 */
	public static int deleteGroupMembers(Context context, long groupId) {
		int deleted;
		if (groupId == 0L) {
			deleted = 0;
		} else {
			ContentResolver resolver = context
					.getContentResolver();
			String[] selectionArgs = new String[1];
			selectionArgs[0] = String.valueOf(groupId);
			deleted = resolver.delete(GroupMemberContract.notifyUri, "grpid=?", selectionArgs);
		}
		return deleted;
	}

	/**
	 * Maps grpid to member count from the grpmembercount sub-path, queried with no selection,
	 * where each row holds grpid and count columns. On an exception the entries read so far are
	 * returned.
	 */
	public static HashMap getGroupMemberCounts(Context context) {
		HashMap counts = new HashMap();
		Uri uri = GroupMemberContract.buildUri("grpmembercount", false);
		Cursor cursor = context.getContentResolver().query(uri,
				null, null, null, null);
		try {
			while (cursor.moveToNext()) {
				long groupId = cursor.getLong(cursor
						.getColumnIndex("grpid"));
				int count = cursor.getInt(cursor.getColumnIndex("count"));
				counts.put(Long.valueOf(groupId), Integer.valueOf(count));
			}
		} catch (Exception e) {
			return counts;
		} finally {
			cursor.close();
		}
		return counts;
	}
}
