/*
 * Decodes one server feed record into a typed entry for a feed list. The PengyouFeed constructor
 * copies the common user and time fields, then decodes the feeddata payload with UniAttribute and,
 * keyed by the feed type string, stores one typed payload and usually an objectId naming the
 * object the feed is about; unrecognised types or decode errors set failed. Visitor feeds take
 * another path: the VisitorList constructor wraps an existing list, and mergeVisitorFeed folds
 * later visitor payloads into it, removing duplicates by name and hash. Equality and hashing use
 * objectId, feedType and time together.
 */
package com.tencent.pengyou.model;

import cannon.BeShareFeed;
import cannon.BlTReferFeed;
import cannon.BlogCmtFeed;
import cannon.BlogCmtReplyFeed;
import cannon.CMessageFeed;
import cannon.CMessageReplyFeed;
import cannon.LikedMyFeed;
import cannon.PengyouFeed;
import cannon.PhotoCmtFeed;
import cannon.PhotoCmtReplyFeed;
import cannon.RecvGiftFeed;
import cannon.RegNotifyFeed;
import cannon.ShareCmtFeed;
import cannon.ShareCmtReplyFeed;
import cannon.TwitterCmtFeed;
import cannon.VistorMyFeed;
import cannon.visitor;

import com.qq.jce.wup.UniAttribute;
import com.tencent.qqservice.sub.wup.model.VisitorList;

import java.util.ArrayList;

public final class FeedEntry {

    public String feedType;
    public String userHash;
    public String userName;
    public String userPic;
    /**
     * Copied from the record, or for visitor entries taken from the head visitor after a merge.
     */
    private String splitTime;

    /**
     * Stays true only when the record's user_from is exactly "campus".
     */
    public boolean campus = true;

    /**
     * String id of the commented, shared or sent object; left null for reg_notify, liked and
     * unrecognised types, which then compare on type and time alone.
     */
    private String objectId;
    private int time;

    private BlogCmtFeed blogCmt;
    private BlogCmtReplyFeed blogCmtReply;
    private BeShareFeed beShare;
    private ShareCmtFeed shareCmt;
    private ShareCmtReplyFeed shareCmtReply;
    private PhotoCmtFeed photoCmt;
    private PhotoCmtReplyFeed photoCmtReply;
    private CMessageFeed cMessage;
    private CMessageReplyFeed cMessageReply;
    private TwitterCmtFeed twitterCmt;
    private BlTReferFeed blTRefer;
    private RecvGiftFeed recvGift;
    private RegNotifyFeed regNotify;
    private LikedMyFeed likedMy;
    private VisitorList visitorList;

    public boolean prefetched = false;
    /**
     * Set by the PengyouFeed constructor when the type is unrecognised or decoding throws; the
     * typed getters may then return null.
     */
    public boolean failed = false;

    public final LikedMyFeed getLikedMy() {
        return likedMy;
    }

    public final int getTime() {
        return time;
    }

    public final String getSplitTime() {
        return splitTime;
    }

    public final BlogCmtFeed getBlogCmt() {
        return blogCmt;
    }

    public final BeShareFeed getBeShare() {
        return beShare;
    }

    public final ShareCmtFeed getShareCmt() {
        return shareCmt;
    }

    public final PhotoCmtFeed getPhotoCmt() {
        return photoCmt;
    }

    public final CMessageFeed getCMessage() {
        return cMessage;
    }

    public final TwitterCmtFeed getTwitterCmt() {
        return twitterCmt;
    }

    public final BlogCmtReplyFeed getBlogCmtReply() {
        return blogCmtReply;
    }

    public final ShareCmtReplyFeed getShareCmtReply() {
        return shareCmtReply;
    }

    public final PhotoCmtReplyFeed getPhotoCmtReply() {
        return photoCmtReply;
    }

    public final CMessageReplyFeed getCMessageReply() {
        return cMessageReply;
    }

    public final BlTReferFeed getBlTRefer() {
        return blTRefer;
    }

    public final RecvGiftFeed getRecvGift() {
        return recvGift;
    }

    public final RegNotifyFeed getRegNotify() {
        return regNotify;
    }

    public final VisitorList getVisitorList() {
        return visitorList;
    }

    /**
     * Folds the visitor payload of another record into this entry's list; acts only when this
     * entry's own feedType is "visitor", and prints and swallows any decode or cast error.
     */
    public final void mergeVisitorFeed(PengyouFeed entry) {
        try {
            UniAttribute decoder = new UniAttribute();
            decoder.setEncodeName("utf8");
            // The payload comes from the incoming record but is looked up under this entry's
            // feedType key.
            decoder.decode(entry.feeddata);
            if ("visitor".equals(feedType)) {
                VistorMyFeed vistorMyFeed = (VistorMyFeed) (decoder.get(feedType));
                // The first merge adopts the incoming list object itself, and does not set
                // timeStamp.
                if (visitorList == null) {
                    visitorList = new VisitorList();
                    visitorList.visitor_info = vistorMyFeed.visit_list;
                }
                else {
                    // Walks the incoming list backwards, inserting each at the front, so incoming
                    // order is kept ahead of older visitors: incoming [A,B] onto [C] inserts B
                    // giving [B,C], then A giving [A,B,C]. A visitor already present is removed
                    // first, so it moves up instead of appearing twice.
                    for (int i = vistorMyFeed.visit_list.size() - 1; i >= 0; i --) {
                        visitor v = (visitor) vistorMyFeed.visit_list.get(i);
                        visitor oldv = findVisitor(visitorList.visitor_info, v);
                        if (oldv != null) {
                            visitorList.visitor_info.remove(oldv);
                        }
                        visitorList.visitor_info.add(0, v);
                        // The first incoming visitor is inserted last, ends at the head, and its
                        // time becomes the list's timeStamp.
                        if (i == 0) {
                            visitorList.timeStamp = v.time;
                        }
                    }
                }
                // Refreshes the entry's sort keys from the head visitor; changing time also
                // changes equals and hashCode, so an entry held in a hashed collection is no
                // longer found under its old hash after a merge.
                if (visitorList.visitor_info != null && visitorList.visitor_info.size() > 0) {
                    splitTime = ((visitor) visitorList.visitor_info.get(0)).split_time;
                    time = ((visitor) visitorList.visitor_info.get(0)).time;
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Linear search matching both name and hash; returns the first match, or null when none
     * matches or the list is null.
     */
    private static visitor findVisitor(ArrayList list, visitor v) {
        if (list != null) {
            for (Object o : list) {
                visitor vv = (visitor) o;
                if (vv.name.equals(v.name) && vv.hash.equals(v.hash)) {
                    return vv;
                }
            }
        }
        return null;
    }

    /**
     * Combines objectId, feedType and time with the usual 31 multiplier, null strings counting as
     * 0, matching the fields equals compares.
     */
    @Override
    public final int hashCode() {
        int prime = 31;
        int result = 1;
        result = prime * result + ((objectId == null) ? 0 : objectId.hashCode());
        result = prime * result + ((feedType == null) ? 0 : feedType.hashCode());
        result = prime * result + time;
        return result;
    }

    /**
     * Entries match when they are the same class, objectId and feedType are equal or both null,
     * and times are equal; payloads and user fields are ignored, so two records about the same
     * object at the same time count as one.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final FeedEntry other = (FeedEntry) obj;
        if (objectId == null) {
            if (other.objectId != null) {
                return false;
            }
        }
        else if (!objectId.equals(other.objectId)) {
            return false;
        }
        if (feedType == null) {
            if (other.feedType != null) {
                return false;
            }
        }
        else if (!feedType.equals(other.feedType)) {
            return false;
        }

        if (time != other.time) {
            return false;
        }

        return true;
    }

    /**
     * Shared fields are copied before decoding, so they remain set even if the payload fails.
     */
    public FeedEntry(PengyouFeed entry) {
        feedType = entry.feedtype;
        userHash = entry.user_hash;
        userName = entry.user_name;
        userPic = entry.user_pic;
        time = entry.feedtime;
        splitTime = entry.feed_split_time;
        // Any other value, including null, clears campus.
        if (("campus".equals(entry.user_from)) == false)
            campus = false;
        try {
            // Each record carries its own UniAttribute map, decoded as UTF-8 and read under the
            // key matching its type.
            UniAttribute decoder = new UniAttribute();
            decoder.setEncodeName("utf8");
            decoder.decode(entry.feeddata);
            // Each branch reads the payload under its type's key and derives objectId from it; a
            // payload of the wrong class throws a ClassCastException, caught below as a failure.
            if ("blog_cmt".equals(feedType)) {
                blogCmt = (BlogCmtFeed) (decoder.get(feedType));
                objectId = String.valueOf(blogCmt.owner_blogid);
            }
            else if ("blog_reply".equals(feedType)) {
                blogCmtReply = (BlogCmtReplyFeed) (decoder.get(feedType));
                objectId = String.valueOf(blogCmtReply.owner_blogid);
            }
            else if ("campus_be_share".equals(feedType)) {
                beShare = (BeShareFeed) (decoder.get(feedType));
                objectId = String.valueOf(beShare.shareid);
            }
            else if ("share_cmt".equals(feedType)) {
                shareCmt = (ShareCmtFeed) (decoder.get(feedType));
                objectId = String.valueOf(shareCmt.shareid);
            }
            else if ("share_reply".equals(feedType)) {
                shareCmtReply = (ShareCmtReplyFeed) (decoder.get(feedType));
                objectId = String.valueOf(shareCmtReply.shareid);
            }
            else if ("photo_cmt".equals(feedType)) {
                photoCmt = (PhotoCmtFeed) (decoder.get(feedType));
                objectId = String.valueOf(photoCmt.cid);
            }
            else if ("photo_reply".equals(feedType)) {
                photoCmtReply = (PhotoCmtReplyFeed) (decoder.get(feedType));
                objectId = String.valueOf(photoCmtReply.cid);
            }
            else if ("campus_msg".equals(feedType)) {
                cMessage = (CMessageFeed) (decoder.get(feedType));
                objectId = String.valueOf(cMessage.sn);
            }
            else if ("campus_replymsg".equals(feedType)) {
                cMessageReply = (CMessageReplyFeed) (decoder.get(feedType));
                objectId = String.valueOf(cMessageReply.sn);
            }
            else if ("twitter_comment".equals(feedType)) {
                twitterCmt = (TwitterCmtFeed) (decoder.get(feedType));
                objectId = String.valueOf(twitterCmt.cid);
            }
            else if ("twitter_reply".equals(feedType)) {
                twitterCmt = (TwitterCmtFeed) (decoder.get(feedType));
                objectId = String.valueOf(twitterCmt.cid);
            }
            else if ("bl_t_refer".equals(feedType)) {
                blTRefer = (BlTReferFeed) (decoder.get(feedType));
                objectId = blTRefer.tid;
            }
            else if ("bl_t_reprint".equals(feedType)) {
                blTRefer = (BlTReferFeed) (decoder.get("bl_t_refer"));
                objectId = blTRefer.tid;
            }
            else if ("recv_gift".equals(feedType)) {
                recvGift = (RecvGiftFeed) (decoder.get(feedType));
                objectId = String.valueOf(recvGift.gift_id);
            }
            else if ("reg_notify".equals(feedType)) {
                // Registration notices set no objectId; the shown user is replaced by
                // org_user_info from the payload.
                regNotify = (RegNotifyFeed) (decoder.get(feedType));
                userName = regNotify.org_user_info.name;
                userHash = regNotify.org_user_info.hash;
                userPic = regNotify.org_user_info.pic;
            }
            else if ("liked".equals(feedType)) {
                // No objectId is derived for liked feeds.
                likedMy = (LikedMyFeed) (decoder.get(feedType));
            }
            else {
                // Unrecognised types, "visitor" among them, are flagged failed rather than thrown.
                failed = true;
            }
        }
        catch (Exception e) {
            // Fields set before the error are kept; only the failed flag marks the entry.
            failed = true;
        }
    }

    /**
     * Wraps an existing visitor list under the fixed objectId "visitor", so visitor entries with
     * equal time compare equal; the list must be non-null, and later payloads arrive through
     * mergeVisitorFeed.
     */
    public FeedEntry(VisitorList visitorList) {
        feedType = "visitor";
        this.visitorList = visitorList;
        objectId = "visitor";
        time = visitorList.timeStamp;
        splitTime = visitorList.splitTime;
    }

}
