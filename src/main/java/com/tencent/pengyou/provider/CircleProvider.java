/*
 * Keeps a local content-provider store of circles, circle members and invites in step with lists
 * received from the server, all scoped to the current uin from ProfileCache. The public sync
 * methods read the local rows, delete those whose key is absent from the server list, then update
 * or insert each server item, with the has* probes choosing between update and insert. Circle rows
 * travel as CircleInfo, member rows in SearchParams fields and invite rows in MediaInfo fields,
 * each mapped to columns by hand. Writes go through notifyUri and reads through quietUri or
 * noNotifyUri, and the synchronized helpers share one class lock.
 */
package com.tencent.pengyou.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import circle.stGroupInfo;
import circle.stGroupMemberInfo;
import circle.stInviteUserInfo;
import circle.stRecommendGroupInfo;

import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.model.CircleInfo;
import com.tencent.pengyou.model.MediaInfo;
import com.tencent.pengyou.model.SearchParams;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * All methods are static, and every query, update and delete filters on selfuin with the uin from
 * ProfileCache, so rows stored under another uin are not returned or changed by them.
 */
public final class CircleProvider
{

    /**
     * Inserts only when no row with this circleId exists for the uin, so a repeated call does
     * nothing; for id -1 hasCircle reports false and the insert still goes ahead. Column values
     * come from CircleInfo.toContentValues.
     */
    private static synchronized void insertCircle(Context context, CircleInfo circle)
    {
        if(circle != null)
        {
            if(!hasCircle(context, circle.circleId))
            {
                ContentValues contentvalues = new ContentValues();
                ContentResolver contentresolver = context.getContentResolver();
                circle.toContentValues(contentvalues);
                contentresolver.insert(CircleInfoContract.notifyUri, contentvalues);
            }
        }
    }

    /**
     * Skips the insert when an invite with the same url id already exists for this uin, whatever
     * its type. MediaInfo fields map to columns as index to circleid, url to id, thumbUrl to pic
     * and status to type; a null url makes hasInvite return false, so the row is inserted.
     */
    private static synchronized void insertInvite(Context context, MediaInfo mediaInfo)
    {
        if(mediaInfo != null)
        {
            if(!hasInvite(context, mediaInfo.url))
            {
                ContentValues contentvalues = new ContentValues();
                ContentResolver contentresolver = context.getContentResolver();
                // selfuin is stamped at insert time, and every later lookup of invites filters on
                // it.
                contentvalues.put("selfuin", ProfileCache.getInstance().getUin());
                contentvalues.put("circleid", Integer.valueOf(mediaInfo.index));
                contentvalues.put("id", mediaInfo.url);
                contentvalues.put("name", mediaInfo.name);
                contentvalues.put("pic", mediaInfo.thumbUrl);
                contentvalues.put("type", Integer.valueOf(mediaInfo.status));
                contentresolver.insert(CircleMemberInviteContract.notifyUri, contentvalues);
            }
        }
    }

    /**
     * Upsert keyed on circleId: an existing row gets updateCircle's partial update, otherwise
     * insertCircle runs, which checks for the row again before inserting.
     */
    public static void saveCircle(Context context, CircleInfo circle)
    {
        if(circle !=  null)
        {
            if(hasCircle(context, circle.circleId))
                updateCircle(context, circle);
            else
                insertCircle(context, circle);
        }
    }

    public static CircleInfo getCircleById(Context context, int id)
    {
        // -1 stands for no circle here, so no query is made and null comes back.
        if (id == -1) return null;

        Cursor cursor = context.getContentResolver().query(CircleInfoContract.quietUri, null,
                "circleid=? AND selfuin=?", new String[]{String.valueOf(id),
                        ProfileCache.getInstance().getUin()}, null);
        if(cursor == null) return null;

        CircleInfo info = null;
        try {
            // Only the first matching row is read; circleid plus selfuin is expected to identify
            // one circle, and an empty cursor leaves info null.
            if (cursor.moveToNext()) {
                info = new CircleInfo();

                info.circleId = cursor.getInt(cursor.getColumnIndexOrThrow("circleid"));
                info.memberNum = cursor.getLong(cursor.getColumnIndexOrThrow("membernum"));
                info.circleName = cursor.getString(cursor.getColumnIndexOrThrow("circlename"));
                info.createTime = cursor.getLong(cursor.getColumnIndexOrThrow("createdtime"));
                info.updateTime = cursor.getLong(cursor.getColumnIndexOrThrow("updatedtime"));
                info.imGroupId = cursor.getLong(cursor.getColumnIndexOrThrow("imgroupid"));
                info.ownerHash = cursor.getString(cursor.getColumnIndexOrThrow("ownerhash"));
                info.unreadCount = cursor.getLong(cursor.getColumnIndexOrThrow("unreadcount"));
                info.passiveFeedCount = cursor.getLong(cursor.getColumnIndexOrThrow("passivefeedcount"));
                info.circleType = cursor.getLong(cursor.getColumnIndexOrThrow("type"));
                info.screened = cursor.getInt(cursor.getColumnIndexOrThrow("screened"));
                info.ownerName = cursor.getString(cursor.getColumnIndexOrThrow("ownername"));
            }
        }catch (IllegalArgumentException iae) {
        } catch (Exception ex) {
            String logMessage = "getCircleById error:"+ex.getMessage();
            //  捕获异常
        } finally {
            // Runs on every path, including the swallowed exceptions, so the cursor is closed
            // before returning.
            if(cursor != null)
                cursor.close();
        }
        return info;
    }

    /**
     * Returns the circles whose type column is 1 (String.valueOf(1L) gives "1"), the type
     * circleFromGroupInfo and syncGroups give primary circles. The list is never null: a null
     * cursor throws inside the try, the generic catch swallows it and an empty list comes back.
     */
    public static ArrayList getPrimaryCircles(Context context)
    {
        ArrayList arrayList = new ArrayList();
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(CircleInfoContract.quietUri, null,
                    "type=? AND selfuin=?", new String[]{String.valueOf(1L),
                            ProfileCache.getInstance().getUin()}, null);
            // A column missing from the provider throws IllegalArgumentException, which stops the
            // loop and keeps the circles added so far.
            while (cursor.moveToNext()) {
                CircleInfo circle = new CircleInfo();
                circle.circleId = cursor.getInt(cursor.getColumnIndexOrThrow("circleid"));
                circle.memberNum = cursor.getLong(cursor.getColumnIndexOrThrow("membernum"));
                circle.circleName = cursor.getString(cursor.getColumnIndexOrThrow("circlename"));
                circle.createTime = cursor.getLong(cursor.getColumnIndexOrThrow("createdtime"));
                circle.updateTime = cursor.getLong(cursor.getColumnIndexOrThrow("updatedtime"));
                circle.imGroupId = cursor.getLong(cursor.getColumnIndexOrThrow("imgroupid"));
                circle.ownerHash = cursor.getString(cursor.getColumnIndexOrThrow("ownerhash"));
                circle.unreadCount = cursor.getLong(cursor.getColumnIndexOrThrow("unreadcount"));
                circle.passiveFeedCount = cursor.getLong(cursor.getColumnIndexOrThrow("passivefeedcount"));
                circle.circleType = cursor.getLong(cursor.getColumnIndexOrThrow("type"));
                circle.screened = cursor.getInt(cursor.getColumnIndexOrThrow("screened"));
                circle.ownerName = cursor.getString(cursor.getColumnIndexOrThrow("ownername"));
                arrayList.add(circle);
            }
        }catch (IllegalArgumentException iae) {
        } catch (Exception ex) {
            String logMessage = "getAllCircles error:"+ex.getMessage();
            //  捕获异常
        } finally {
            if(cursor != null)
                cursor.close();
        }
        return arrayList;
    }

    /**
     * Runs two queries on the same cursor variable, first type 1 rows and then type 0 rows,
     * appended in that order. For example, two primary and three recommended circles give a
     * five-item list with the two primary ones first; rows with any other type value are not
     * returned.
     */
    public static ArrayList getAllCircles(Context context)
    {
        ArrayList arrayList = new ArrayList();
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(CircleInfoContract.quietUri, null,
                    "type=? AND selfuin=?", new String[]{String.valueOf(1),
                            ProfileCache.getInstance().getUin()}, null);
            while (cursor.moveToNext()) {
                CircleInfo circle = new CircleInfo();
                circle.circleId = cursor.getInt(cursor.getColumnIndexOrThrow("circleid"));
                circle.memberNum = cursor.getLong(cursor.getColumnIndexOrThrow("membernum"));
                circle.circleName = cursor.getString(cursor.getColumnIndexOrThrow("circlename"));
                circle.createTime = cursor.getLong(cursor.getColumnIndexOrThrow("createdtime"));
                circle.updateTime = cursor.getLong(cursor.getColumnIndexOrThrow("updatedtime"));
                circle.imGroupId = cursor.getLong(cursor.getColumnIndexOrThrow("imgroupid"));
                circle.ownerHash = cursor.getString(cursor.getColumnIndexOrThrow("ownerhash"));
                circle.unreadCount = cursor.getLong(cursor.getColumnIndexOrThrow("unreadcount"));
                circle.passiveFeedCount = cursor.getLong(cursor.getColumnIndexOrThrow("passivefeedcount"));
                circle.circleType = cursor.getLong(cursor.getColumnIndexOrThrow("type"));
                circle.screened = cursor.getInt(cursor.getColumnIndexOrThrow("screened"));
                circle.ownerName = cursor.getString(cursor.getColumnIndexOrThrow("ownername"));
                arrayList.add(circle);
            }
            // the first cursor is replaced below, so close it here
            cursor.close();

            // String.valueOf(0L) yields "0", the type syncRecommendGroups stores for recommended
            // circles.
            cursor = contentResolver.query(CircleInfoContract.quietUri, null,
                    "type=? AND selfuin=?", new String[]{String.valueOf(0L),
                    ProfileCache.getInstance().getUin()}, null);
            while (cursor.moveToNext()) {
                CircleInfo circle = new CircleInfo();
                circle.circleId = cursor.getInt(cursor.getColumnIndexOrThrow("circleid"));
                circle.memberNum = cursor.getLong(cursor.getColumnIndexOrThrow("membernum"));
                circle.circleName = cursor.getString(cursor.getColumnIndexOrThrow("circlename"));
                circle.createTime = cursor.getLong(cursor.getColumnIndexOrThrow("createdtime"));
                circle.updateTime = cursor.getLong(cursor.getColumnIndexOrThrow("updatedtime"));
                circle.imGroupId = cursor.getLong(cursor.getColumnIndexOrThrow("imgroupid"));
                circle.ownerHash = cursor.getString(cursor.getColumnIndexOrThrow("ownerhash"));
                circle.unreadCount = cursor.getLong(cursor.getColumnIndexOrThrow("unreadcount"));
                circle.passiveFeedCount = cursor.getLong(cursor.getColumnIndexOrThrow("passivefeedcount"));
                circle.screened = cursor.getInt(cursor.getColumnIndexOrThrow("screened"));
                circle.circleType = cursor.getLong(cursor.getColumnIndexOrThrow("type"));
                circle.ownerName = cursor.getString(cursor.getColumnIndexOrThrow("ownername"));
                arrayList.add(circle);
            }
        }catch (IllegalArgumentException iae) {
        } catch (Exception ex) {
            String logMessage = "getAllCircles error:"+ex.getMessage();
            //  捕获异常
        } finally {
            if(cursor != null)
                cursor.close();
        }
        return arrayList;
    }

    /**
     * A non-negative type restricts rows to that type column value; a negative type returns every
     * invite of the uin. The mapping is the reverse of insertInvite: id to url, circleid to index,
     * pic to thumbUrl, type to status. For example, type 1 queries type="1" while -1 drops the
     * type filter.
     */
    private static ArrayList getInvites(Context context, int type) {
        Cursor cursor = null;
        ArrayList arrayList = new ArrayList();
        try {
            if (type >= 0) {
                ContentResolver contentResolver = context.getContentResolver();
                cursor = contentResolver.query(CircleMemberInviteContract.noNotifyUri, null,
                        "type=? AND selfuin=?",
                        new String[]{String.valueOf(type),
                                ProfileCache.getInstance().getUin()}, null);
                // Each row becomes a MediaInfo whose fields carry the invite columns.
                while (cursor.moveToNext()) {
                    MediaInfo mediaInfo = new MediaInfo();
                    mediaInfo.url = cursor.getString(cursor.getColumnIndexOrThrow("id"));
                    mediaInfo.index = cursor.getInt(cursor.getColumnIndexOrThrow("circleid"));
                    mediaInfo.thumbUrl = cursor.getString(cursor.getColumnIndexOrThrow("pic"));
                    mediaInfo.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                    mediaInfo.status = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
                    arrayList.add(mediaInfo);
                }
            }else {
                // Negative type: only selfuin is filtered, so invites of every type and every
                // circle are returned.
                cursor = context.getContentResolver().query(CircleMemberInviteContract.noNotifyUri,
                        null, "selfuin=?", new String[]{
                                ProfileCache.getInstance().getUin()}, null);
                while (cursor.moveToNext()) {
                    MediaInfo mediaInfo = new MediaInfo();
                    mediaInfo.url = cursor.getString(cursor.getColumnIndexOrThrow("id"));
                    mediaInfo.index = cursor.getInt(cursor.getColumnIndexOrThrow("circleid"));
                    mediaInfo.thumbUrl = cursor.getString(cursor.getColumnIndexOrThrow("pic"));
                    mediaInfo.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                    mediaInfo.status = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
                    arrayList.add(mediaInfo);
                }
            }
        } catch (IllegalArgumentException iae) {
        } catch (Exception ex) {
            String logMessage = "getAllMemberInvit error:"+ex.getMessage();
            //  捕获异常
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return arrayList;
    }

    /**
     * Same mapping as getInvites but filtered on circleid instead of type, so invites of every
     * type for that circle come back; the list is empty when nothing matches or a failure is
     * swallowed.
     */
    public static ArrayList getInvitesByCircle(Context context, int circleId)
    {
        ContentResolver cr = context.getContentResolver();
        ArrayList list = new ArrayList();
        Cursor cursor = null;
        try {
            cursor = cr.query(CircleMemberInviteContract.noNotifyUri, null,
                    "circleid=? AND selfuin=?",
                    new String[]{String.valueOf(circleId),
                            ProfileCache.getInstance().getUin()}, null);
            while (cursor.moveToNext()) {
                MediaInfo mediaInfo = new MediaInfo();
                mediaInfo.url = cursor.getString(cursor.getColumnIndexOrThrow("id"));
                mediaInfo.index = cursor.getInt(cursor.getColumnIndexOrThrow("circleid"));
                mediaInfo.thumbUrl = cursor.getString(cursor.getColumnIndexOrThrow("pic"));
                mediaInfo.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                mediaInfo.status = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
                list.add(mediaInfo);
            }
        }catch (IllegalArgumentException iae) {
        } catch (Exception ex) {
            String logMessage = "getAllMemberInvit error:"+ex.getMessage();
            //  捕获异常
        } finally {
            if(cursor != null)
              cursor.close();
        }
        return list;
    }

    /**
     * Before writing, memberNum is overwritten with the number of CircleMemberContract rows for
     * this circle and uin, or -1 when the id is -1 or the count query returns null. Only the
     * columns from toPartialContentValues are written, matched on circleid and selfuin, so a
     * circle without a row is not created. A null circle is ignored, which deleteCircleMembers and
     * insertCircleMember depend on when getCircleById finds nothing.
     */
    public static synchronized void updateCircle(Context context, CircleInfo circle)
    {
        if (circle != null) {
            ContentValues contentvalues = new ContentValues();
            ContentResolver contentresolver = context.getContentResolver();

            int i = circle.circleId;
            long c;
            if(i != -1) {
                Cursor cursor = context.getContentResolver().query(CircleMemberContract.quietUri,
                        null, "circleid=? AND selfuin=?", new String[]{String.valueOf(i),
                                ProfileCache.getInstance().getUin()}, null);
                if(cursor != null) {
                    // For example, three member rows stored for circle 42 give memberNum 3,
                    // whatever value the caller passed in.
                    c = cursor.getCount();
                    cursor.close();
                } else {
                    c = -1;
                }
            } else {
                c = -1;
            }
            circle.memberNum = c;
            circle.toPartialContentValues(contentvalues);
            contentresolver.update(CircleInfoContract.notifyUri, contentvalues, "circleid=? AND selfuin=?",
                    new String[]{String.valueOf(circle.circleId), ProfileCache.getInstance().getUin()});
        }    
    }

    /**
     * Reads the stored row, sets screened to 1 or 0 and writes it back through updateCircle, which
     * also recounts memberNum; nothing happens for id -1 or a circle that is not stored.
     */
    public static void setCircleScreened(Context context, int id, boolean flag) {
        if (id != -1) {
            CircleInfo circle = getCircleById(context, id);
            if (circle != null) {
                circle.screened = flag ? 1 : 0;
                updateCircle(context, circle);
            }
        }    
    }

    /**
     * Partial update of one member row located by hash (sortOrder), selfuin and circleid
     * (pageIndex). A field is written only when it passes its check: negative limit, rowId or
     * ownerId, pageIndex -1, null strings and non-positive times are left out so the stored column
     * keeps its value.
     */
    private static synchronized void updateCircleMember(Context context, SearchParams searchParams) {
        if (searchParams != null) {
            ContentValues contentvalues = new ContentValues();
            ContentResolver contentresolver = context.getContentResolver();
            int limit = searchParams.limit;
            if (limit >= 0)
                contentvalues.put("havepic", Integer.valueOf(limit));
            if (-1 != searchParams.pageIndex)
                contentvalues.put("circleid", Integer.valueOf(searchParams.pageIndex));
            long l = searchParams.rowId;
            if (l >= 0L)
                contentvalues.put("sex", Long.valueOf(l));
            String value;
            value = searchParams.keyword;
            if (value != null)
                contentvalues.put("membernick", value);
            value = searchParams.category;
            if (value != null)
                contentvalues.put("pic", value);
            value = searchParams.sortOrder;
            if (value != null)
                contentvalues.put("hash", value);
            l = searchParams.startTime;
            if (l > 0)
                contentvalues.put("jointime", Long.valueOf(l));
            l = searchParams.endTime;
            if (l > 0)
                contentvalues.put("lasttime", Long.valueOf(l));
            l = searchParams.ownerId;
            if (l >= 0)
                contentvalues.put("onlinestate", Long.valueOf(l));
            // The where values reuse sortOrder and pageIndex, so these two must match the existing
            // row; a member whose hash changed is not found and nothing is updated.
            contentresolver.update(CircleMemberContract.notifyUri, contentvalues, "hash=? AND selfuin=? AND circleid=?",
                    new String[]{String.valueOf(searchParams.sortOrder), ProfileCache.getInstance().getUin(), String.valueOf(searchParams.pageIndex)});
        }
    }

    /**
     * Same rule as updateCircleMember: index -1, null strings and negative status are left out.
     * The row is located by url (the id column) and selfuin, so the url both selects the row and
     * is written back into it.
     */
    private static synchronized void updateInvite(Context context, MediaInfo mediaInfo) {
        if (mediaInfo != null) {
            ContentValues contentvalues = new ContentValues();
            ContentResolver contentresolver = context.getContentResolver();
            int i = mediaInfo.index;
            if (i != -1)
                contentvalues.put("circleid", Integer.valueOf(i));
            String value;
            value = mediaInfo.url;
            if (value != null)
                contentvalues.put("id", value);
            value = mediaInfo.name;
            if (value != null)
                contentvalues.put("name", value);
            value = mediaInfo.thumbUrl;
            if (value != null)
                contentvalues.put("pic", value);
            i = mediaInfo.status;
            if (i >= 0)
                contentvalues.put("type", Integer.valueOf(i));
            // Zero matching rows makes this update change nothing; callers check hasInvite first.
            contentresolver.update(CircleMemberInviteContract.notifyUri, contentvalues, "id=? AND selfuin=?",
                    new String[]{String.valueOf(mediaInfo.url), ProfileCache.getInstance().getUin()});
        }
    }

    /**
     * Returns the resolver's count of deleted rows, or 0 without a query for id -1. Member rows
     * are not touched here; syncGroups deletes them in a separate call.
     */
    public static synchronized int deleteCircle(Context context, int id) {
        if (id == -1) return 0;
        ContentResolver contentresolver = context.getContentResolver();
        return contentresolver.delete(CircleInfoContract.notifyUri, "circleid=? AND selfuin=?",
                new String[]{String.valueOf(id), ProfileCache.getInstance().getUin()});
    }

    /**
     * Requires a circle id in pageIndex; a null argument or -1 does nothing. Unlike
     * updateCircleMember, every field is written, including values that the update path would
     * skip.
     */
    private static synchronized void insertCircleMember(Context context, SearchParams searchParams) {
        if (searchParams != null && searchParams.pageIndex != -1) {
            ContentValues contentvalues = new ContentValues();
            ContentResolver contentresolver = context.getContentResolver();
            contentvalues.put("havepic", Integer.valueOf(searchParams.limit));
            contentvalues.put("selfuin", ProfileCache.getInstance().getUin());
            contentvalues.put("circleid", Integer.valueOf(searchParams.pageIndex));
            contentvalues.put("sex", Long.valueOf(searchParams.rowId));
            contentvalues.put("membernick", searchParams.keyword);
            contentvalues.put("pic", searchParams.category);
            contentvalues.put("hash", searchParams.sortOrder);
            contentvalues.put("jointime", Long.valueOf(searchParams.startTime));
            contentvalues.put("lasttime", Long.valueOf(searchParams.endTime));
            contentvalues.put("onlinestate", Long.valueOf(searchParams.ownerId));
            // A null Uri from insert means nothing was stored, and the circle row is then left as
            // it was.
            if (contentresolver.insert(CircleMemberContract.notifyUri, contentvalues) != null) {
                // refresh the member count of the circle
                CircleInfo circle = getCircleById(context, searchParams.pageIndex);
                if (circle != null)
                    circle.memberNum += 1L;
                // updateCircle sets memberNum to the member-row count, which now includes the new
                // row; when the circle row is missing, getCircleById returns null and updateCircle
                // ignores it.
                updateCircle(context, circle);
            }
        }
    }

    /**
     * A null ownerHash removes every member of the circle, otherwise only the member with that
     * hash. The circle row is then rewritten so memberNum matches what remains, e.g. five members
     * minus one hash gives 4. Returns the resolver's delete count, or 0 for id -1.
     */
    private static synchronized int deleteCircleMembers(Context context, String ownerHash, int id) {
        if (id == -1) return 0;
        int i = 0;

        ContentResolver contentresolver = context.getContentResolver();
        // Example: ownerHash null for circle 7 deletes all of circle 7's members for this uin; a
        // given hash deletes at most that member's rows.
        if(ownerHash == null)
            i = contentresolver.delete(CircleMemberContract.notifyUri, "circleid=? AND selfuin=?",
                    new String[]{String.valueOf(id), ProfileCache.getInstance().getUin()});
        else
            i = contentresolver.delete(CircleMemberContract.notifyUri, "hash=? and circleid=?  AND selfuin=?",
                    new String[]{ownerHash, String.valueOf(id), ProfileCache.getInstance().getUin()});

        // The recount runs even when no row was deleted, so each call also refreshes memberNum
        // from the current member rows.
        updateCircle(context, getCircleById(context, id));
        return i;
    }

    /**
     * Deletes by invite id for this uin across all type values; a null id returns 0 without
     * touching the store.
     */
    private static synchronized int deleteInvite(Context context, String id) {
        int i = 0;
        if (id != null) {
            ContentResolver contentresolver = context.getContentResolver();
            i = contentresolver.delete(CircleMemberInviteContract.notifyUri, "id=? AND selfuin=?",
                    new String[]{String.valueOf(id), ProfileCache.getInstance().getUin()});
        }
        return i;
    }

    /**
     * moveToFirst returns false on an empty cursor, so the result is true only when at least one
     * row matches; a null cursor or id -1 counts as absent.
     */
    private static synchronized boolean hasCircle(Context context, int id) {
        if (id == -1) return false;
        boolean flag = false;

        Cursor cursor = context.getContentResolver().query(CircleInfoContract.quietUri, null,
                "circleid=? AND selfuin=?", new String[]{
                        String.valueOf(id), ProfileCache.getInstance().getUin()}, null);
        if (cursor != null) {
            flag = cursor.moveToFirst();
            cursor.close();
        }
        return flag;
    }

    /**
     * A member is identified by the triple circleid, hash and selfuin; a null hash or id -1
     * returns false without querying, which sends syncCircleMembers to the insert path.
     */
    private static synchronized boolean hasCircleMember(Context context, String ownerHash, int id) {
        if (ownerHash == null || id == -1) return false;
        boolean flag = false;

        Cursor cursor = context.getContentResolver().query(CircleMemberContract.quietUri, null,
                "circleid=? AND hash=? AND selfuin=?",
                new String[]{String.valueOf(id), ownerHash, ProfileCache.getInstance().getUin()},
                null);
        if(cursor != null) {
            flag = cursor.moveToFirst();
            cursor.close();
        }
        return flag;
    }

    /**
     * Looks up by id alone, not by type, so an invite stored under one type is found while syncing
     * another type and is then updated in place.
     */
    private static synchronized boolean hasInvite(Context context, String id) {
        if (id == null) return false;
        boolean flag = false;

        Cursor cursor = context.getContentResolver().query(CircleMemberInviteContract.noNotifyUri, null,
                "id=? AND selfuin=?", new String[]{id, ProfileCache.getInstance().getUin()}, null);
        if(cursor != null) {
            flag = cursor.moveToFirst();
            cursor.close();
        }
        return flag;
    }

    /**
     * Makes the stored members of circleId match memberArray in three steps: wipe them on an empty
     * list, delete local members whose hash is not in the server list, then update or insert each
     * server member. Matching compares SearchParams.sortOrder with stGroupMemberInfo.hash in a
     * nested scan. Example: local hashes a, b against server a, c delete b, update a and insert c.
     */
    public static void syncCircleMembers(Context context, int circleId, ArrayList memberArray) {
        if (memberArray != null) {
            // 若为空，清除本地 members
            if (memberArray.size() == 0) {
                deleteCircleMembers(context, null, circleId);
            }

            // clean old local members
            Iterator iterator;
            // After a wipe this re-read returns an empty list, so the removal loop finds nothing
            // and the save loop has no members to add.
            ArrayList localMembers = getCircleMembers(context, circleId);
            for (Iterator localIterator = localMembers.iterator(); localIterator.hasNext(); ) {
                SearchParams localMember = (SearchParams) localIterator.next();
                boolean foundInServer = false;
                for (iterator = memberArray.iterator(); iterator.hasNext();) {
                    stGroupMemberInfo member = (stGroupMemberInfo)iterator.next();
                    if(localMember.sortOrder.equals(member.hash)) {
                        foundInServer = true;
                        break;
                    }
                }
                if(foundInServer == false)
                    deleteCircleMembers(context, localMember.sortOrder, circleId);
            }

            // save server members
            for (iterator = memberArray.iterator(); iterator.hasNext();) {
                stGroupMemberInfo member = (stGroupMemberInfo)iterator.next();
                SearchParams searchParams = memberFromInfo(member);
                // memberFromInfo leaves pageIndex unset, so the circle id is supplied here before
                // the has, update and insert calls that key on it.
                searchParams.pageIndex = circleId;
                if(searchParams != null) {
                    // Existing members get a partial update; new ones get a full insert, which
                    // also recounts memberNum on the circle.
                    if(hasCircleMember(context, searchParams.sortOrder, searchParams.pageIndex))
                        updateCircleMember(context, searchParams);
                    else {
                        insertCircleMember(context, searchParams);
                    }
                }
            }
        }
    }

    /**
     * An empty map deletes every stored primary circle (type 1) but leaves their member rows and
     * all recommended circles. Otherwise stored primary circles whose id matches no group_id among
     * the map's values are deleted with their members, then each server group is converted and
     * upserted as type 1. Only the map values are read; the keys play no part.
     */
    public static void syncGroups(Context context, Map groups) {
        if (groups != null) {
            ArrayList localGroups;

            // clean old local groups
            if (groups.size() == 0) {
                localGroups = getPrimaryCircles(context);
                for (Iterator iterator = localGroups.iterator(); iterator.hasNext(); ) {
                    CircleInfo group = (CircleInfo) iterator.next();
                    deleteCircle(context, group.circleId);
                }
            } else {
                localGroups = getAllCircles(context);
                Iterator iterator;
                for (iterator = localGroups.iterator(); iterator.hasNext();) {
                    CircleInfo localGroup = (CircleInfo)iterator.next();
                    // Recommended circles (type 0) also come back from getAllCircles and are
                    // skipped here, so a primary sync keeps them.
                    if(localGroup.circleType == 1) {
                        boolean foundInServer = false;

                        // Each stored primary circle triggers a scan of the map values until a
                        // group_id matches.
                        for (Iterator serverIterator = groups.values().iterator(); serverIterator.hasNext();) {
                            stGroupInfo group = (stGroupInfo)serverIterator.next();
                            if(localGroup.circleId != group.group_id) continue;
                            foundInServer = true;
                            break;
                        }
                        if(foundInServer == false) {
                            // Deleting the circle first means the recount inside
                            // deleteCircleMembers finds no circle and skips its update.
                            deleteCircle(context, localGroup.circleId);
                            // delete members
                            deleteCircleMembers(context, null, localGroup.circleId);
                        }
                    }
                }

                // save server groups
                for (iterator = groups.values().iterator(); iterator.hasNext();) {
                    // The server group's group_id becomes circleId, the key used by the hasCircle
                    // check below.
                    stGroupInfo group = (stGroupInfo)iterator.next();
                    CircleInfo circle = circleFromGroupInfo(group);
                    circle.circleType = 1;  // primary circle
                    if(circle != null) {
                        if(hasCircle(context, circle.circleId))
                            updateCircle(context, circle);
                        else {
                            insertCircle(context, circle);
                        }
                    }
                }
            }
        }
    }

    /**
     * Same reconcile pattern for recommended circles (type 0): stored type-0 circles missing from
     * the list are deleted, with their member rows left alone, and each server entry is upserted.
     * A null list does nothing, while an empty list deletes every stored recommended circle.
     */
    public static void syncRecommendGroups(Context context, ArrayList groups) {
        if (groups != null) {
            ArrayList localGroups = getAllCircles(context);
            Iterator iterator;
            for (iterator = localGroups.iterator(); iterator.hasNext();) {
                CircleInfo localGroup = (CircleInfo)iterator.next();
                if(localGroup.circleType == 0) {
                    boolean foundInServer = false;

                    for (Iterator serverIterator = groups.iterator(); serverIterator.hasNext();) {
                        stRecommendGroupInfo group = (stRecommendGroupInfo)serverIterator.next();
                        if(localGroup.circleId != group.group_id) continue;
                        foundInServer = true;
                        break;
                    }
                    if(foundInServer == false) {
                        deleteCircle(context, localGroup.circleId);
                    }
                }
            }

            // save server recommend groups
            for (iterator = groups.iterator(); iterator.hasNext();) {
                stRecommendGroupInfo group = (stRecommendGroupInfo)iterator.next();
                // A fresh CircleInfo receives only id, name and type from the server entry; its
                // other fields keep the values the constructor gives them.
                CircleInfo circle = new CircleInfo();
                circle.circleId = group.group_id;
                circle.circleName = group.group_name;
                circle.circleType = 0; // recommend circle
                circle.circleType = 0; // recommend circle
                if(hasCircle(context, circle.circleId))
                    updateCircle(context, circle);
                else {
                    insertCircle(context, circle);
                }
            }
        }
    }

    /**
     * Reconciles stored invites of type 0 with the server list: an empty list deletes them all,
     * stored type-0 invites whose url matches no stInviteUserInfo.id are deleted, then every
     * server invite is saved with status 0 and index set to circleId. Example: stored ids x, y
     * against server ids y, z remove x, update y and insert z.
     */
    public static void syncInvitesType0(Context context, ArrayList invites, int circleId) {
        if (invites != null) {
            if (invites.size() == 0) {
                // After this wipe the reconcile loop below reads an empty list and deletes nothing
                // further.
                ArrayList localInvites = getInvites(context, 0);
                for (Iterator iterator = localInvites.iterator(); iterator.hasNext(); ) {
                    MediaInfo localInvite = (MediaInfo) iterator.next();
                    deleteInvite(context, localInvite.url);
                }
            }

            Iterator iterator;
            ArrayList localInvites = getInvites(context, 0);
            for (Iterator localIterator = localInvites.iterator(); localIterator.hasNext(); ) {
                MediaInfo localInvite = (MediaInfo) localIterator.next();
                boolean foundInServer = false;
                for (iterator = invites.iterator(); iterator.hasNext();) {
                    stInviteUserInfo invite = (stInviteUserInfo)iterator.next();
                    // localInvite.url holds the stored id column, compared with the server
                    // invite's id.
                    if(localInvite.url.equals(invite.id)) {
                        foundInServer = true;
                        break;
                    }
                }
                if(foundInServer == false)
                    deleteInvite(context, localInvite.url);
            }

            for (iterator = invites.iterator(); iterator.hasNext();) {
                stInviteUserInfo invite = (stInviteUserInfo)iterator.next();
                // inviteFromInfo fills only id, name and pic, so status and index are set here;
                // status decides which type the row is stored under.
                MediaInfo mediaInfo = inviteFromInfo(invite);
                mediaInfo.status = 0;
                mediaInfo.index = circleId;

                if(mediaInfo != null) {
                    // Because hasInvite ignores type, an id already stored under another type is
                    // updated and moves to type 0 instead of being stored twice.
                    if(hasInvite(context, mediaInfo.url))
                        updateInvite(context, mediaInfo);
                    else
                        insertInvite(context, mediaInfo);
                }
            }
        }
    }

    /**
     * Same steps as syncInvitesType0, except that the type filter for local rows and the status
     * written for server invites are 1.
     */
    public static void syncInvitesType1(Context context, ArrayList invites, int circleId) {
        if (invites != null) {
            if (invites.size() == 0) {
                ArrayList localInvites = getInvites(context, 1);
                Iterator iterator = localInvites.iterator();
                while(iterator.hasNext()) {
                    MediaInfo localInvite = (MediaInfo) iterator.next();
                    deleteInvite(context, localInvite.url);
                }
            }

            Iterator iterator;
            // Only type-1 rows are candidates for deletion; invites of other types stay even when
            // absent from this list.
            ArrayList localInvites = getInvites(context, 1);
            for (Iterator localIterator = localInvites.iterator(); localIterator.hasNext(); ) {
                MediaInfo localInvite = (MediaInfo) localIterator.next();
                boolean foundInServer = false;
                for (iterator = invites.iterator(); iterator.hasNext();) {
                    stInviteUserInfo invite = (stInviteUserInfo)iterator.next();
                    if(localInvite.url.equals(invite.id)) {
                        foundInServer = true;
                        break;
                    }
                }
                if(foundInServer == false)
                    deleteInvite(context, localInvite.url);
            }

            for (iterator = invites.iterator(); iterator.hasNext();) {
                stInviteUserInfo invite = (stInviteUserInfo)iterator.next();
                MediaInfo mediaInfo = inviteFromInfo(invite);
                // The status 1 written here is the value getInvites(context, 1) filters on during
                // the next sync.
                mediaInfo.status = 1;
                mediaInfo.index = circleId;

                if(mediaInfo != null) {
                    if(hasInvite(context, mediaInfo.url))
                        updateInvite(context, mediaInfo);
                    else
                        insertInvite(context, mediaInfo);
                }
            }
        }
    }

    /**
     * Same steps as syncInvitesType0, with type 2 used for both the local filter and the stored
     * status.
     */
    public static void syncInvitesType2(Context context, ArrayList invites, int circleId) {
        if (invites != null) {
            if (invites.size() == 0) {
                ArrayList localInvites = getInvites(context, 2);
                Iterator iterator = localInvites.iterator();
                while(iterator.hasNext()) {
                    MediaInfo localInvite = (MediaInfo) iterator.next();
                    deleteInvite(context, localInvite.url);
                }
            }

            Iterator iterator;
            // Stored invites are compared by id; rows of types 0 and 1 are not read by this pass.
            ArrayList localInvites = getInvites(context, 2);
            for (Iterator localIterator = localInvites.iterator(); localIterator.hasNext(); ) {
                MediaInfo localInvite = (MediaInfo) localIterator.next();
                boolean foundInServer = false;
                for (iterator = invites.iterator(); iterator.hasNext();) {
                    stInviteUserInfo invite = (stInviteUserInfo)iterator.next();
                    if(localInvite.url.equals(invite.id)) {
                        foundInServer = true;
                        break;
                    }
                }
                if(foundInServer == false)
                    deleteInvite(context, localInvite.url);
            }

            for (iterator = invites.iterator(); iterator.hasNext();) {
                stInviteUserInfo invite = (stInviteUserInfo)iterator.next();
                MediaInfo mediaInfo = inviteFromInfo(invite);
                mediaInfo.status = 2;
                mediaInfo.index = circleId;

                if(mediaInfo != null) {
                    // An invite stored earlier as type 0 or 1 is found here and rewritten to type
                    // 2 through updateInvite's type column.
                    if(hasInvite(context, mediaInfo.url))
                        updateInvite(context, mediaInfo);
                    else
                        insertInvite(context, mediaInfo);
                }
            }
        }
    }

    /**
     * Returns null for circleId -1, otherwise a list that is empty when nothing matches or the
     * read fails. Each row is carried in a SearchParams: havepic to limit, circleid to pageIndex,
     * membernick to keyword, pic to category, hash to sortOrder, sex to rowId, jointime to
     * startTime, lasttime to endTime, onlinestate to ownerId, the reverse of insertCircleMember.
     */
    public static ArrayList getCircleMembers(Context context, int circleId) {
        if (circleId == -1) return null;
        ArrayList members = new ArrayList();
        // The query runs before the try; a null cursor then fails on moveToNext inside it and the
        // generic catch swallows that, leaving an empty list.
        Cursor cursor = context.getContentResolver().query(CircleMemberContract.quietUri,
                null, "circleid=? AND selfuin=?", new String[]{String.valueOf(circleId),
                        ProfileCache.getInstance().getUin()}, null);
        try {
            while (cursor.moveToNext()) {
                SearchParams searchParams = new SearchParams();
                searchParams.limit = cursor.getInt(cursor.getColumnIndexOrThrow("havepic"));
                searchParams.pageIndex = cursor.getInt(cursor.getColumnIndexOrThrow("circleid"));
                searchParams.keyword = cursor.getString(cursor.getColumnIndexOrThrow("membernick"));
                searchParams.category = cursor.getString(cursor.getColumnIndexOrThrow("pic"));
                searchParams.sortOrder = cursor.getString(cursor.getColumnIndexOrThrow("hash"));
                searchParams.rowId = cursor.getLong(cursor.getColumnIndexOrThrow("sex"));
                searchParams.startTime = cursor.getLong(cursor.getColumnIndexOrThrow("jointime"));
                searchParams.endTime = cursor.getLong(cursor.getColumnIndexOrThrow("lasttime"));
                searchParams.ownerId = cursor.getLong(cursor.getColumnIndexOrThrow("onlinestate"));
                members.add(searchParams);
            }
        }catch (IllegalArgumentException illegalargumentexception) {
        } catch (Exception exception) {
            String errorLog = "getCircleMembers error:"+exception.getMessage();
            //  捕获异常
        } finally {
            if(cursor != null)
                cursor.close();
        }
        return members;
    }

    /**
     * Copies server group fields into a new CircleInfo and marks it as a primary circle; memberNum
     * and screened are not set here.
     */
    public static CircleInfo circleFromGroupInfo(stGroupInfo info) {
        CircleInfo circle = new CircleInfo();
        circle.circleId = info.group_id;
        circle.createTime = info.create_time;
        circle.updateTime = info.update_time;
        circle.circleName = info.group_name;
        circle.ownerHash = info.owner_hash;
        circle.ownerName = info.owner_name;
        circle.unreadCount = info.unread_count;
        circle.passiveFeedCount = info.passive_feed_count;
        // The web IM group id comes as decimal text; anything else leaves it 0.
        try {
            circle.imGroupId = Long.parseLong(info.webim_groupid);
        } catch (NumberFormatException e) {
            circle.imGroupId = 0;
        }
        circle.circleType = 1; // 主圈
        return circle;
    }

    /**
     * Maps one server member onto the SearchParams fields used for member rows; have_pic becomes
     * limit 1 for true and 0 for false, and pageIndex is left for the caller to set.
     */
    public static SearchParams memberFromInfo(stGroupMemberInfo info) {
        SearchParams param = new SearchParams();
        param.sortOrder = info.hash;
        param.startTime = info.join_time;
        param.endTime = info.last_time;
        param.keyword = info.name;
        param.rowId = info.sex;
        param.category = info.pic;
        param.ownerId = info.online;
        param.limit = info.have_pic? 1: 0;
        return param;
    }

    /**
     * Copies only id, name and pic; the sync methods set status and index afterwards.
     */
    private static MediaInfo inviteFromInfo(stInviteUserInfo info) {
        MediaInfo invite = new MediaInfo();
        invite.url = info.id;
        invite.name = info.name;
        invite.thumbUrl = info.pic;
        return invite;
    }
}
