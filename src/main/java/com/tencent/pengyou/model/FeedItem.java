/*
 * Turns one server feed record into a display model for one of four kinds of post, or prepares a
 * blank model for a post being composed. The PengyouFeed constructor copies the metadata and
 * decodes feeddata with UniAttribute. It then picks a typed feed by the feedType string and copies
 * its time, counters, up to three photos, its last one or two comments and its like users into the
 * public fields, with itemType recording the kind. An unknown type or any exception sets invalid
 * instead of throwing. getDisplayText reads the typed feed chosen by itemType, initNew fills a new
 * local post from the cached profile, and equality uses only time and itemType.
 */
package com.tencent.pengyou.model;

import android.text.TextUtils;

import cannon.BlogComment;
import cannon.BlogFeed;
import cannon.PengyouFeed;
import cannon.PhotoComment;
import cannon.PhotoUploadFeed;
import cannon.Profile;
import cannon.ShareComment;
import cannon.ShareFeed;
import cannon.TwitterComment;
import cannon.TwitterFeed;
import cannon.User;

import com.qq.jce.wup.UniAttribute;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.util.StringUtil;
import com.tencent.util.TimeFormatter;

import java.util.ArrayList;

import java.io.Serializable;
public final class FeedItem
{
    /**
     * The four meta fields and feedType come straight from the PengyouFeed; items built by initNew
     * keep these defaults, except that a new blog gets feedType "add_blog".
     */
    public int metaTypeId = 0;
    public int metaAppId = 0;
    public String metaKey = "";
    /**
     * Filled from the typed feed's counter_key in each accepted branch of the constructor.
     */
    public String counterKey = "";

    public String userName;
    public String userHash;
    public String userPic;
    /**
     * initNew stores Unix seconds here; the constructor copies the typed feed's own time value,
     * and time is one of the two values equals and hashCode depend on.
     */
    public int time;
    public String splitTime;
    public String feedType;
    /**
     * Holds FeedItemInfo objects; the constructor adds at most two, taken from the end of the
     * typed feed's comment list.
     */
    public ArrayList comments = new ArrayList();
    public int commentCount = 0;
    public int likeCount = 0;
    public int likeType = 0;
    public int sortOrder;
    /**
     * Blog, photo-upload and a twitter post's own image go into photos, while share images and a
     * twitter post's org image go into extraPhotos.
     */
    public ArrayList photos = new ArrayList();
    public ArrayList extraPhotos = new ArrayList();
    /**
     * Holds the feed's like users, plus one User built from the current profile when likeType is
     * 2.
     */
    public ArrayList likeUsers = new ArrayList();
    /**
     * initNew resets this to 0; nothing else in this class writes it.
     */
    public int sendStatus;

    /**
     * Set when feedType is not one of the handled strings, when a share's share_type is not
     * accepted, or when decoding or copying throws.
     */
    public boolean invalid = false;
    public boolean hidden = false;
    private boolean dirty = false;
    public boolean newItem = false;
    public boolean deleted = false;

    private boolean fromFeed;

    /**
     * Holds one of the ITEM_ constants, or 0 when the constructor rejected the feed; with 0,
     * getDisplayText matches no case and returns an empty string.
     */
    private int itemType;
    /**
     * Only the share branch of the constructor sets this, from the feed's sharecount.
     */
    private int shareCount;
    /**
     * Values stored in itemType and accepted by initNew; getDisplayText and the constructor switch
     * on the same four numbers.
     */
    static final int ITEM_BLOG = 1;
    static final int ITEM_TWITTER = 2;
    static final int ITEM_PHOTO_UPLOAD = 3;
    static final int ITEM_SHARE = 4;

    public FeedItem() {
    }

    public final int getItemType() {
        return itemType;
    }

    /**
     * The constructor or initNew sets at most one of the four typed feeds; a rejected share still
     * stores shareFeed while itemType stays 0.
     */
    private BlogFeed blogFeed;

    public final BlogFeed getBlogFeed() {
        return blogFeed;
    }

    public final ShareFeed getShareFeed() {
        return shareFeed;
    }

    public final TwitterFeed getTwitterFeed() {
        return twitterFeed;
    }

    public final PhotoUploadFeed getPhotoUploadFeed() {
        return photoUploadFeed;
    }

    private ShareFeed shareFeed;
    private TwitterFeed twitterFeed;
    private PhotoUploadFeed photoUploadFeed;

    /**
     * Builds a fixed kind label followed by the post text, reading only the typed feed that
     * matches itemType, so that feed must be non-null for items of a known type. Empty or null
     * text fields are skipped through TextUtils.isEmpty.
     */
    public final String getDisplayText() {
        StringBuilder hstringbuilder = new StringBuilder();
        switch(itemType) {
            default:
            break;
            case ITEM_BLOG:
                BlogFeed hBlogFeed = blogFeed;
                // Blog: label, then the trimmed title, then the summary with [img]...[/img]
                // removed. The pattern is greedy, so "[img]a[/img] hi [img]b[/img]" is removed
                // whole, including " hi ".
                hstringbuilder.append("").append("\u65E5\u5FD7").append("  ");//\u65E5\u5FD7  ------ 日志
                if(!TextUtils.isEmpty(hBlogFeed.title))
                    hstringbuilder.append(hBlogFeed.title.trim());
                if(!TextUtils.isEmpty(hBlogFeed.summary)){
                    hstringbuilder.append(hBlogFeed.summary.trim().replaceAll("\\[img\\].*\\[/img\\]", ""));
                }
                
            break;

            case ITEM_TWITTER:
                TwitterFeed hTwitterFeed = twitterFeed;
                // Twitter: label, then the content passed through StringUtil.formatContent; when
                // org_content is present, "||", org_nick, ":" and that org content are appended
                // after it.
                hstringbuilder.append("").append("\u8BF4\u8BF4").append("  ");//\u8BF4\u8BF4  ------ 说说
                if(!TextUtils.isEmpty(hTwitterFeed.content))
                    hstringbuilder.append(StringUtil.formatContent(hTwitterFeed.content.trim()));

                if(!TextUtils.isEmpty(hTwitterFeed.org_content))
                    hstringbuilder.append("||").append(hTwitterFeed.org_nick).append(":").append(hTwitterFeed.org_content.trim());
                
            break;

            case ITEM_PHOTO_UPLOAD:
                PhotoUploadFeed hPhotoUploadFeed = photoUploadFeed;
                // Photo upload: label, then the title followed by a full-width colon only when the
                // title is present, then the description.
                hstringbuilder.append("").append("\u76F8\u518C--");//\u76F8\u518C--  ------相册
                if(!TextUtils.isEmpty(hPhotoUploadFeed.title))
                    hstringbuilder.append(hPhotoUploadFeed.title.trim()).append("：");
                if(!TextUtils.isEmpty(hPhotoUploadFeed.desc)){
                    hstringbuilder.append(hPhotoUploadFeed.desc.trim());
                }
                
            break;

            case ITEM_SHARE:
                ShareFeed hShareFeed = shareFeed;
                // Share: label, then a sub-label chosen by share_type. Only 1, 2, 3, 4, 5 and 17
                // get one, and the constructor marks any other share_type invalid, so these cases
                // cover every share that reaches itemType ITEM_SHARE.
                hstringbuilder.append("").append("\u5206\u4EAB");//\u5206\u4EAB  ------ 分享
                switch(hShareFeed.share_type)
                {
                default:
                break;

                case 1:
                    hstringbuilder.append("\u65E5\u5FD7").append("："); // \u65E5\u5FD7\uFF1A
                break;

                case 17:
                    hstringbuilder.append("\u5FAE\u535A").append("："); // \u5FAE\u535A\uFF1A
                break;

                case 2:
                    hstringbuilder.append("\u76F8\u518C").append("："); // \u76F8\u518C\uFF1A
                break;

                case 3:
                    hstringbuilder.append("\u7167\u7247").append("："); // \u7167\u7247\uFF1A
                break;

                case 4:
                    hstringbuilder.append("\u94FE\u63A5").append("："); // \u94FE\u63A5\uFF1A
                break;

                case 5:
                    hstringbuilder.append("\u89C6\u9891").append("："); // \u89C6\u9891\uFF1A
                break;
                }
                // The desc goes through StringUtil.formatContent, like twitter content; the
                // summary is only trimmed.
                if(!TextUtils.isEmpty(hShareFeed.desc))
                    hstringbuilder.append(StringUtil.formatContent(hShareFeed.desc.trim()));

                if(!TextUtils.isEmpty(hShareFeed.summary)){
                    hstringbuilder.append(hShareFeed.summary.trim());
                }
                
            break;
        }
        return hstringbuilder.toString();
    }

    @Override
    public final int hashCode() {
        // Mixes only time and itemType, matching equals. For example, time 1000 and itemType 2
        // give (31 + 1000) * 31 + 2 = 31963.
        return ((((1) * 31 + time) * 31)+ itemType);
    }

    @Override
    public final boolean equals(Object obj) {
        if(this == obj) return true;

        if(obj == null) return false;

        if(this.getClass() != obj.getClass()) return false;
        else {
            FeedItem hfeeditem = (FeedItem)obj;
            // Two items of the same class are equal when time and itemType match, whatever their
            // content or author, so two posts of one kind stamped with the same time count as the
            // same item in hashed collections.
            return time ==  hfeeditem.time ? itemType == hfeeditem.itemType : false;
        }

    }

    /**
     * The flag is only stored in fromFeed. The metadata and user fields are copied before
     * decoding, so they are kept even when the item ends up invalid.
     */
    public FeedItem(PengyouFeed hpengyoufeed, boolean flag) {
        shareCount = 0;
        fromFeed = flag;
        metaTypeId = hpengyoufeed.meta_typeid;
        metaAppId = hpengyoufeed.meta_appid;
        metaKey = hpengyoufeed.meta_key;
        feedType = hpengyoufeed.feedtype;

        userHash = hpengyoufeed.user_hash;
        userName = hpengyoufeed.user_name;
        userPic = hpengyoufeed.user_pic;
        // Any exception thrown here, such as a failed cast of attribute.get or a null typed feed,
        // only sets invalid; fields assigned before the failure keep their values.
        try{
            UniAttribute attribute = new UniAttribute();
            // The encoding name is set on the attribute before decode reads feeddata.
            attribute.setEncodeName("utf8");
            attribute.decode(hpengyoufeed.feeddata);
         
            // The three blog feed types share the BlogFeed layout, and the typed object is fetched
            // under the feedType string itself as the key.
            if("add_blog".equals(feedType) || "reprint_blog".equals(feedType) || "modify_blog".equals(feedType)) {
                blogFeed = (BlogFeed)attribute.get(feedType);
                BlogFeed hBlogFeed = blogFeed;
                time = hBlogFeed.time;
                itemType = ITEM_BLOG;
                commentCount = hBlogFeed.comm_count;
                likeCount = hBlogFeed.like_counts;
                likeType = hBlogFeed.like_type;
                counterKey = hBlogFeed.counter_key;
                splitTime = hBlogFeed.split_time;
                
                // Each image slot with a non-empty url becomes one Photo, and empty slots are
                // skipped. If only image2 and image3 are set, they become photos 0 and 1.
                if(!TextUtils.isEmpty(hBlogFeed.image1_url)) {
                    FeedItem.Photo hPhoto = new FeedItem.Photo(this);
                    hPhoto.url = hBlogFeed.image1_url;
                    hPhoto.url_ex = hBlogFeed.image1_url_ex;
                    hPhoto.url_big = hBlogFeed.image1_bigurl;
                    photos.add(hPhoto);
                }
                
                if(!TextUtils.isEmpty(hBlogFeed.image2_url)) {
                    FeedItem.Photo hPhoto = new FeedItem.Photo(this);
                    hPhoto.url = hBlogFeed.image2_url;
                    hPhoto.url_ex = hBlogFeed.image2_url_ex;
                    hPhoto.url_big = hBlogFeed.image2_bigurl;
                    photos.add(hPhoto);
                }
                
                if(!TextUtils.isEmpty(hBlogFeed.image3_url)) {
                    FeedItem.Photo hPhoto = new FeedItem.Photo(this);
                    hPhoto.url = hBlogFeed.image3_url;
                    hPhoto.url_ex = hBlogFeed.image3_url_ex;
                    hPhoto.url_big = hBlogFeed.image3_bigurl;
                    photos.add(hPhoto);
                }
                
                // Keeps the last two comments in list order, second-to-last first. For a list of 5
                // that is indexes 3 and 4; a one-element list gives just that comment, and an
                // empty or null list gives none.
                if(hBlogFeed.blogcomment_list != null) {
                    if(hBlogFeed.blogcomment_list.size() > 1) { // the last two comments
                        BlogComment hBlogComment = (BlogComment)hBlogFeed.blogcomment_list.get(hBlogFeed.blogcomment_list.size() - 2);
                        FeedItemInfo hFeedItemInfo;
                        (hFeedItemInfo = new FeedItemInfo(this)).name = StringUtil.formatName(hBlogComment.name);
                        hFeedItemInfo.pic = hBlogComment.pic;
                        hFeedItemInfo.time = hBlogComment.content;
                        hFeedItemInfo.source = hBlogComment.split_time;
                        hFeedItemInfo.text = hBlogComment.hash;
                        comments.add(hFeedItemInfo);
                        
                        hBlogComment = (BlogComment)hBlogFeed.blogcomment_list.get(hBlogFeed.blogcomment_list.size() - 1);
                        (hFeedItemInfo = new FeedItemInfo(this)).name = StringUtil.formatName(hBlogComment.name);
                        hFeedItemInfo.pic = hBlogComment.pic;
                        hFeedItemInfo.time = hBlogComment.content;
                        hFeedItemInfo.source = hBlogComment.split_time;
                        hFeedItemInfo.text = hBlogComment.hash;
                        comments.add(hFeedItemInfo);
                    } else if(hBlogFeed.blogcomment_list.size() > 0) {
                        BlogComment hBlogComment = (BlogComment)hBlogFeed.blogcomment_list.get(hBlogFeed.blogcomment_list.size() - 1);
                        FeedItemInfo hFeedItemInfo;
                        (hFeedItemInfo = new FeedItemInfo(this)).name = StringUtil.formatName(hBlogComment.name);
                        hFeedItemInfo.pic = hBlogComment.pic;
                        hFeedItemInfo.time = hBlogComment.content;
                        hFeedItemInfo.source = hBlogComment.split_time;
                        hFeedItemInfo.text = hBlogComment.hash;
                        comments.add(hFeedItemInfo);
                    }
                }
                
                // Adds the feed's like users in their received order.
                if(hBlogFeed.like_users != null) {
                    likeUsers.addAll(hBlogFeed.like_users);
                }
            } else if("campus_share".equals(feedType)) {
                shareFeed = ((ShareFeed)attribute.get(feedType));
                ShareFeed hShareFeed = shareFeed;
                int i =hShareFeed.share_type;
                // Only these six share_type values are accepted. Any other leaves itemType, time
                // and the counters at their defaults but still keeps shareFeed.
                if(i != 1 && i != 2 && i != 3 && i != 4 && i != 5 && i != 17) {
                    invalid = true;
                } else {
                    time = hShareFeed.time;
                    itemType = ITEM_SHARE;
                    commentCount = hShareFeed.comment_count;
                    likeCount = hShareFeed.like_counts;
                    likeType = hShareFeed.like_type;
                    counterKey = hShareFeed.counter_key;
                    shareCount = hShareFeed.sharecount;
                    splitTime = hShareFeed.split_time;
                    // Share images are put into extraPhotos rather than photos, using the same
                    // skip-empty-slot rule as the other kinds.
                    if(!TextUtils.isEmpty(hShareFeed.image1_url)) {
                        FeedItem.Photo hPhoto = new FeedItem.Photo(this);
                        hPhoto.url = hShareFeed.image1_url;
                        hPhoto.url_ex = hShareFeed.image1_url_ex;
                        hPhoto.url_big = hShareFeed.image1_bigurl;
                        extraPhotos.add(hPhoto);
                    }
                    
                    if(!TextUtils.isEmpty(hShareFeed.image2_url)) {
                        FeedItem.Photo hPhoto = new FeedItem.Photo(this);
                        hPhoto.url = hShareFeed.image2_url;
                        hPhoto.url_ex = hShareFeed.image2_url_ex;
                        hPhoto.url_big = hShareFeed.image2_bigurl;
                        extraPhotos.add(hPhoto);
                    }
                    
                    if(!TextUtils.isEmpty(hShareFeed.image3_url)) {
                        FeedItem.Photo hPhoto = new FeedItem.Photo(this);
                        hPhoto.url = hShareFeed.image3_url;
                        hPhoto.url_ex = hShareFeed.image3_url_ex;
                        hPhoto.url_big = hShareFeed.image3_bigurl;
                        extraPhotos.add(hPhoto);
                    }
                    
                    // Same last-two rule as the blog comments, applied to sharecomment_list.
                    if(hShareFeed.sharecomment_list != null) {
                        if(hShareFeed.sharecomment_list.size() > 1) {
                            ShareComment hShareComment = (ShareComment)hShareFeed.sharecomment_list.get(hShareFeed.sharecomment_list.size() - 2);
                            FeedItemInfo hFeedItemInfo;
                            (hFeedItemInfo = new FeedItemInfo(this)).name = StringUtil.formatName(hShareComment.name);
                            hFeedItemInfo.pic = hShareComment.pic;
                            hFeedItemInfo.time = hShareComment.content;
                            hFeedItemInfo.source = hShareComment.split_time;
                            hFeedItemInfo.text = hShareComment.hash;
                            comments.add(hFeedItemInfo);
                            
                            hShareComment = (ShareComment)hShareFeed.sharecomment_list.get(hShareFeed.sharecomment_list.size() - 1);
                            (hFeedItemInfo = new FeedItemInfo(this)).name = StringUtil.formatName(hShareComment.name);
                            hFeedItemInfo.pic = hShareComment.pic;
                            hFeedItemInfo.time = hShareComment.content;
                            hFeedItemInfo.source = hShareComment.split_time;
                            hFeedItemInfo.text = hShareComment.hash;
                            comments.add(hFeedItemInfo);
                        } else if(hShareFeed.sharecomment_list.size() > 0) {
                            ShareComment hShareComment = (ShareComment)hShareFeed.sharecomment_list.get(hShareFeed.sharecomment_list.size() - 1);
                            FeedItemInfo hFeedItemInfo;
                            (hFeedItemInfo = new FeedItemInfo(this)).name = StringUtil.formatName(hShareComment.name);
                            hFeedItemInfo.pic = hShareComment.pic;
                            hFeedItemInfo.time = hShareComment.content;
                            hFeedItemInfo.source = hShareComment.split_time;
                            hFeedItemInfo.text = hShareComment.hash;
                            comments.add(hFeedItemInfo);
                        }
                    }
                    
                    if(hShareFeed.like_users != null) {
                        likeUsers.addAll(hShareFeed.like_users);
                    }
                }
            } else if("twitter_post".equals(feedType)) {
                twitterFeed = ((TwitterFeed)attribute.get(feedType));
                TwitterFeed hTwitterFeed = twitterFeed;
                
                time = hTwitterFeed.time;
                itemType = ITEM_TWITTER;
                commentCount = hTwitterFeed.comm_count;
                likeCount = hTwitterFeed.like_counts;
                likeType = hTwitterFeed.like_type;
                counterKey = hTwitterFeed.counter_key;

                splitTime = hTwitterFeed.split_time;
                // The post's own first image takes precedence, and the org image is used only when
                // it is absent, so a twitter item gets at most one photo, in photos or in
                // extraPhotos.
                if(!TextUtils.isEmpty(hTwitterFeed.image1_url)) {
                    FeedItem.Photo hPhoto = new FeedItem.Photo(this);
                    hPhoto.url = hTwitterFeed.image1_url;
                    hPhoto.url_ex = hTwitterFeed.image1_url_ex;
                    hPhoto.url_big = hTwitterFeed.image1_bigurl;
                    photos.add(hPhoto);
                } else if(!TextUtils.isEmpty(hTwitterFeed.org_url)) {
                    FeedItem.Photo hPhoto = new FeedItem.Photo(this);
                    hPhoto.url = hTwitterFeed.org_url;
                    hPhoto.url_ex = hTwitterFeed.org_url_ex;
                    hPhoto.url_big = hTwitterFeed.org_bigurl;
                    extraPhotos.add(hPhoto);
                }
                // Same last-two rule, applied to twittercomment_list.
                if(hTwitterFeed.twittercomment_list != null) {
                    if(hTwitterFeed.twittercomment_list.size() > 1) {
                        TwitterComment hComment = (TwitterComment)hTwitterFeed.twittercomment_list.get(hTwitterFeed.twittercomment_list.size() - 2);
                        FeedItemInfo hFeedItemInfo1;
                        (hFeedItemInfo1 = new FeedItemInfo(this)).name = StringUtil.formatName(hComment.name);
                        hFeedItemInfo1.pic = hComment.pic;
                        hFeedItemInfo1.time = hComment.content;
                        hFeedItemInfo1.source = hComment.split_time;
                        hFeedItemInfo1.text = hComment.hash;
                        comments.add(hFeedItemInfo1);
                        
                        hComment = (TwitterComment)hTwitterFeed.twittercomment_list.get(hTwitterFeed.twittercomment_list.size() - 1);
                        FeedItemInfo hFeedItemInfo2;
                        (hFeedItemInfo2 = new FeedItemInfo(this)).name = StringUtil.formatName(hComment.name);
                        hFeedItemInfo2.pic = hComment.pic;
                        hFeedItemInfo2.time = hComment.content;
                        hFeedItemInfo2.source = hComment.split_time;
                        hFeedItemInfo2.text = hComment.hash;
                        comments.add(hFeedItemInfo2);
                    } else if(hTwitterFeed.twittercomment_list.size() > 0) {
                        TwitterComment hComment = (TwitterComment)hTwitterFeed.twittercomment_list.get(hTwitterFeed.twittercomment_list.size() - 1);
                        FeedItemInfo hFeedItemInfo;
                        (hFeedItemInfo = new FeedItemInfo(this)).name = StringUtil.formatName(hComment.name);
                        hFeedItemInfo.pic = hComment.pic;
                        hFeedItemInfo.time = hComment.content;
                        hFeedItemInfo.source = hComment.split_time;
                        hFeedItemInfo.text = hComment.hash;
                        comments.add(hFeedItemInfo);
                    }
                }
                if(hTwitterFeed.like_users != null) {
                    likeUsers.addAll(hTwitterFeed.like_users);
                }
            } else if("upload_photo".equals(feedType)) {
                photoUploadFeed = ((PhotoUploadFeed)attribute.get(feedType));

                PhotoUploadFeed hPhotoUploadFeed = photoUploadFeed;

                // The photo-upload branch copies the same field set as the blog branch, but reads
                // comment_count rather than comm_count.
                time = hPhotoUploadFeed.time;
                itemType = ITEM_PHOTO_UPLOAD;
                commentCount = hPhotoUploadFeed.comment_count;
                likeCount = hPhotoUploadFeed.like_counts;
                likeType = hPhotoUploadFeed.like_type;
                counterKey = hPhotoUploadFeed.counter_key;
                splitTime = hPhotoUploadFeed.split_time;
                
                // Up to three upload images fill photos, with empty slots skipped.
                if(!TextUtils.isEmpty(hPhotoUploadFeed.image1_url)) {
                    FeedItem.Photo photo;
                    (photo = new FeedItem.Photo(this)).url = hPhotoUploadFeed.image1_url;
                    photo.url_ex = hPhotoUploadFeed.image1_url_ex;
                    photo.url_big = hPhotoUploadFeed.image1_bigurl;
                    photos.add(photo);
                }
                if(!TextUtils.isEmpty(hPhotoUploadFeed.image2_url)) {
                    FeedItem.Photo photo;
                    (photo = new FeedItem.Photo(this)).url = hPhotoUploadFeed.image2_url;
                    photo.url_ex = hPhotoUploadFeed.image2_url_ex;
                    photo.url_big = hPhotoUploadFeed.image2_bigurl;
                    photos.add(photo);
                }
                if(!TextUtils.isEmpty(hPhotoUploadFeed.image3_url)) {
                    FeedItem.Photo photo;
                    (photo = new FeedItem.Photo(this)).url = hPhotoUploadFeed.image3_url;
                    photo.url_ex = hPhotoUploadFeed.image3_url_ex;
                    photo.url_big = hPhotoUploadFeed.image3_bigurl;
                    photos.add(photo);
                }
                // Same last-two rule, applied to albumcomment_list.
                if(hPhotoUploadFeed.albumcomment_list != null) {
                    if(hPhotoUploadFeed.albumcomment_list.size() > 1) {
                        PhotoComment hPhotoComment = (PhotoComment)hPhotoUploadFeed.albumcomment_list.get(hPhotoUploadFeed.albumcomment_list.size() - 2);
                        FeedItemInfo hFeedItemInfo1;
                        (hFeedItemInfo1 = new FeedItemInfo(this)).name = StringUtil.formatName(hPhotoComment.name);
                        hFeedItemInfo1.pic = hPhotoComment.pic;
                        hFeedItemInfo1.time = hPhotoComment.content;
                        hFeedItemInfo1.source = hPhotoComment.split_time;
                        hFeedItemInfo1.text = hPhotoComment.hash;
                        comments.add(hFeedItemInfo1);
                        
                        hPhotoComment = (PhotoComment)hPhotoUploadFeed.albumcomment_list.get(hPhotoUploadFeed.albumcomment_list.size() - 1);
                        FeedItemInfo hFeedItemInfo2;
                        (hFeedItemInfo2 = new FeedItemInfo(this)).name = StringUtil.formatName(hPhotoComment.name);
                        hFeedItemInfo2.pic = hPhotoComment.pic;
                        hFeedItemInfo2.time = hPhotoComment.content;
                        hFeedItemInfo2.source = hPhotoComment.split_time;
                        hFeedItemInfo2.text = hPhotoComment.hash;
                        comments.add(hFeedItemInfo2);
                    } else if(hPhotoUploadFeed.albumcomment_list.size() > 0) {
                        PhotoComment hPhotoComment = (PhotoComment)hPhotoUploadFeed.albumcomment_list.get(hPhotoUploadFeed.albumcomment_list.size() - 1);
                        FeedItemInfo hFeedItemInfo;
                        (hFeedItemInfo = new FeedItemInfo(this)).name = StringUtil.formatName(hPhotoComment.name);
                        hFeedItemInfo.pic = hPhotoComment.pic;
                        hFeedItemInfo.time = hPhotoComment.content;
                        hFeedItemInfo.source = hPhotoComment.split_time;
                        hFeedItemInfo.text = hPhotoComment.hash;
                        comments.add(hFeedItemInfo);
                    }
                }
                
                if(hPhotoUploadFeed.like_users != null) {
                    likeUsers.addAll(hPhotoUploadFeed.like_users);
                }
            } else {
                // Unrecognised feedType: only the metadata copied above is kept.
                invalid = true;
            }
            // likeType is assigned only in the accepted branches, so this runs only for them. The
            // current profile is appended after the feed's own like users and skipped when no
            // profile is cached.
            if(likeType == 2) {
                Profile profile = ProfileCache.getInstance().getProfile();
                if(profile != null) {
                    User user = new User();
                    user.pic = profile.pic;
                    user.name = profile.name;
                    user.hash = profile.hash;
                    likeUsers.add(user);
                }
            }
        }catch(Exception e){
            // Leaves the item in whatever state it had reached; callers are expected to check
            // invalid.
            invalid = true;
        }
    }

    /**
     * Prepares an item for a post being created locally: it marks newItem and sets likeType 1 and
     * sendStatus 0, so the liked-by-me branch of the constructor does not apply here.
     */
    public final void initNew(int type) {
        newItem = true;
        itemType = type;
        likeType = 1;
        sendStatus = 0;

        Profile profile = ProfileCache.getInstance().getProfile();
        // With no cached profile, the user fields, time and splitTime keep their previous values
        // (null and 0 on a fresh item).
        if(profile != null) {
            userPic = profile.pic;
            userName = profile.name;
            userHash = profile.hash;
            // Converts milliseconds to whole seconds, for example 12,345,678 ms to 12,345.
            time = (int)(System.currentTimeMillis() / 1000L);
            splitTime = TimeFormatter.formatTime(time, false, true);
        }
        // Only the blog case sets feedType. Each case creates an empty typed feed, so
        // getDisplayText then prints just the kind label, and a type outside 1 to 4 creates no
        // typed feed.
        switch(type) {
            default:
            break;

            case ITEM_BLOG:
                feedType = "add_blog";
                blogFeed = new BlogFeed();
            break;

            case ITEM_TWITTER:
                twitterFeed = new TwitterFeed();
            break;

            case ITEM_PHOTO_UPLOAD:
                photoUploadFeed = new PhotoUploadFeed();
            break;

            case ITEM_SHARE:
                shareFeed = new ShareFeed();
            break;
        }
    }   

	/**
	 * Image reference for one photo slot, with three url variants copied from the typed feed; the
	 * urls start as empty strings, not null.
	 */
	public static class Photo implements Serializable {

		public Photo(FeedItem item)
		{
			owner = item;
			url = "";
			url_ex = "";
			url_big = "";
		}
	
		/**
		 * Transient, so serializing a Photo does not try to write its FeedItem, which is not
		 * Serializable; after deserialization this field is null.
		 */
		transient final FeedItem owner;//parent model object
		public String url;
		public String url_ex;
		public String url_big;

	}
}
