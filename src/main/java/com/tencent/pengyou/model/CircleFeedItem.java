/*
 * Builds a serializable group feed entry, either from a server stTopic or as a local placeholder
 * through makeFakeFeed. The topic constructor first runs the no-argument constructor, so every
 * list and request object exists even when the topic has no user info. It then copies author,
 * text, counts and location and maps topic.type onto a TYPE_* constant. It also flattens a shared
 * video's source and up to three images into CirclePhoto entries, and the last one or two comments
 * into CircleFeedComment entries. Equality and hashing rest on time and type, plus content for
 * equals.
 */
package com.tencent.pengyou.model;

import android.text.TextUtils;

import cannon.Profile;

import circle.AddCommentRequest;
import circle.AddPhotoRequest;
import circle.AddPhotoResponse;
import circle.AddTopicRequest;
import circle.stComment;
import circle.stTopic;
import circle.stTopicLBSData;
import circle.stTopicMediaData_Image;
import circle.stTopicMediaData_Video;
import circle.stTopicUserInfo;

import com.tencent.pengyou.base.ProfileCache;
import com.tencent.util.StringUtil;
import com.tencent.util.TimeFormatter;

import java.io.Serializable;
import java.util.ArrayList;

public class CircleFeedItem implements Serializable{
	public int reqId; 
	private boolean loadMore;
	public int status;
	/**
	 * Set by the topic constructor or makeFakeFeed; stays 0 when topic.type matches none of the
	 * three recognised strings or the topic has no user info, and the constructor never assigns
	 * TYPE_BLOG_FEED.
	 */
	private int type;
	public String topicId;
	public String userHash;
	public String userPic;
	public String userName;
	public String desc;
	public String content;
	public String stype;
	public long time;
	public int commCount;
	public int loveCount;
	public int shareCount;
	public String splitTime;
	public int meta_typeid;
	public int meta_appid;
	public String meta_key;
	public String counter_key;
	/**
	 * Raw list; the topic constructor fills it with CircleFeedComment objects only.
	 */
	public ArrayList comments;
	private AddTopicRequest addTopicRequest;
	private AddPhotoRequest addPhotoRequest;
	private  AddPhotoResponse addPhotoResponse;
	private AddCommentRequest addCommentRequest;
	public int likeType;
	/**
	 * Filled in order: the shared video entry first, if any, then up to three image entries.
	 */
	public ArrayList<CirclePhoto> photoUrls;
	public ArrayList praiseUsers;
	public int multiupnumber;
	public stTopicUserInfo topicUserInfo;
	public ArrayList mediaImage;
	public ArrayList mediaVideo;
	public stTopicLBSData lbs;
	public String campus_share_title;
	public String campus_share_summary;
	public String campus_share_desc;
	public String campus_share_url;
	public int group_id;
	public static final int TYPE_BLOG_FEED = 1;
	public static final int TYPE_MOOD_FEED = 2;
	public static final int TYPE_PHOTO_FEED = 3;
	public static final int TYPE_SHARE_FEED = 4;
	
	
	/**
	 * Compared against topic.s_type through shareType; in the constructor only
	 * SUB_TYPE_SHARE_VIDEO changes what is built.
	 */
	public static final  int  SUB_TYPE_SHARE_BOLOG = 1;
	public static final	int SUB_TYPE_SHARE_ALBUM = 2;
	public static final  int SUB_TYPE_SHARE_PHOTO = 3;
	public static final  int SUB_TYPE_SHARE_LINK = 4;
	public static final  int SUB_TYPE_SHARE_VIDEO = 5;
	public static final int SUB_TYPE_SHARE_TWITTER = 17;
	
	/**
	 * CAMPUS_SHARE, TWITTER_POST and UPLOAD_PHOTO are the topic.type values the topic constructor
	 * maps to TYPE_SHARE_FEED, TYPE_MOOD_FEED and TYPE_PHOTO_FEED.
	 */
	public static final String CAMPUS_SHARE = "campus_share";
	public static final String TWITTER_POST = "twitter_post";
	public static final String UPLOAD_PHOTO = "upload_photo";
	public static final String CAMPUS_FRIEND = "campus_friend";
	
	public static final String ADD_BLOG = "add_blog";
	public static final String REPRINT_BLOG = "reprint_blog";
	public static final String MODIFY_BLOG = "modify_blog";
	
	public int mediaCount;
	public int shareType;
	
	/**
	 * 消息在发件箱展示的标记
	 */
	public boolean isFromPublishBox;
	
	/**
	 * Set to true only by makeFakeFeed.
	 */
	public boolean isFakeFeed;


	/**
	 * 是否已经对数据过滤
	 */
	public boolean isFilter;
	
	/**
	 * 是否同步QQ空间
	 */
	public boolean syncQQ;

	/**
	 * Creates a fresh empty instance for every list and request object, so callers and the topic
	 * constructor can add to them without null checks.
	 */
	public CircleFeedItem() {
		super();
		this.meta_typeid = 0;
		this.meta_appid = 0;
		this.meta_key = "";
		this.counter_key = "";
		this.topicUserInfo = new stTopicUserInfo();
		this.comments = new ArrayList();
		this.commCount = 0;
		this.loveCount = 0;
		this.shareCount = 0;
		this.addTopicRequest = new AddTopicRequest();
		this.addPhotoRequest = new AddPhotoRequest();
		this.addPhotoResponse = new AddPhotoResponse();
		this.addCommentRequest = new AddCommentRequest();
		this.likeType = 0;
		this.photoUrls = new ArrayList<CirclePhoto>();
		this.praiseUsers = new ArrayList();
		this.mediaImage = new ArrayList();
		this.mediaVideo = new ArrayList();
		this.multiupnumber = 0;
		this.shareType = 0; 
		this.group_id = 0; 
		this.lbs = new stTopicLBSData();
		this.isFilter = false;
		this.isFromPublishBox = false;
		this.isFakeFeed = false;
		this.syncQQ = false;
	}
	
	/**
	 * gId becomes group_id. The topic's comment, media and like_users lists are read without null
	 * checks.
	 */
	public CircleFeedItem(stTopic topic, boolean loadMore, int gId) {
		this();
		this.loadMore = loadMore;
		// topicUserInfo is overwritten before the check, so if the early exit is taken it is null,
		// not the empty default.
		this.topicUserInfo = topic.getUin();
		// do/while(false) serves as a breakable block: a missing author skips all copying below.
		do {
			if (this.topicUserInfo == null) {
				break;
			}
			this.topicId = topic.topic_id;
			this.group_id = gId;
			
			this.userHash = this.topicUserInfo.u;
			this.userName = this.topicUserInfo.realname;
			this.userPic = this.topicUserInfo.logo;
			this.content = topic.content;
			if (CAMPUS_SHARE.equals(topic.type)) {
				this.type = TYPE_SHARE_FEED;
				this.campus_share_title = topic.title;
				this.campus_share_summary = topic.summary;
				this.campus_share_desc = topic.desc;
				this.campus_share_url = topic.url;
				
				this.shareType = topic.s_type;
				// For shares, summary replaces the content copied just above.
				this.content = topic.summary;
				if (this.shareType==CircleFeedItem.SUB_TYPE_SHARE_VIDEO) {
					// A video share reads element 0 of the video list directly, so that list must
					// be non-empty; url, url_ex and url_big all get the same src.
					if (!TextUtils.isEmpty(((stTopicMediaData_Video)topic.media.getVideo().get(0)).src)) {
						CircleFeedItem.CirclePhoto item = new CircleFeedItem.CirclePhoto(this);
						item.url = ((stTopicMediaData_Video)topic.media.getVideo().get(0)).src;
						item.url_ex = ((stTopicMediaData_Video)topic.media.getVideo().get(0)).src;
						item.url_big = ((stTopicMediaData_Video)topic.media.getVideo().get(0)).src;
						this.photoUrls.add(item);
					}
				}
			} else if (CircleFeedItem.TWITTER_POST.equals(topic.type)) {
				this.type = TYPE_MOOD_FEED;
			} else if (CircleFeedItem.UPLOAD_PHOTO.equals(topic.type)) {
				this.type = TYPE_PHOTO_FEED;
				// multiupnumber is copied only for photo feeds and stays 0 for other types.
				this.multiupnumber = topic.multiupnumber;
			}
			
			this.time = topic.time;
			this.loveCount = topic.like_counts;
			this.likeType = topic.like_type;
			this.praiseUsers.addAll(topic.like_users);
			this.splitTime = topic.split_time;
			this.lbs = topic.lbs;
			
			this.mediaCount = topic.totalmedia;
			// Appends to the empty lists from this(); a shared video therefore also appears in
			// mediaVideo.
			this.mediaImage.addAll(topic.media.getImage());
			this.mediaVideo.addAll(topic.media.getVideo());
			// Up to three images become photos, with src as url and src_big as url_ex and url_big.
			// An image with an empty src is skipped, but later ones are still checked; for
			// example, srcs [a, "", c] give two photos, a and c.
			if (this.mediaImage.size()>0) {
				if (this.mediaImage.size()>0&&!TextUtils.isEmpty(((stTopicMediaData_Image)this.mediaImage.get(0)).src)) {
					CircleFeedItem.CirclePhoto item = new CircleFeedItem.CirclePhoto(this);
					item.url = ((stTopicMediaData_Image)this.mediaImage.get(0)).src;
					item.url_ex = ((stTopicMediaData_Image)this.mediaImage.get(0)).src_big;
					item.url_big = ((stTopicMediaData_Image)this.mediaImage.get(0)).src_big;
					this.photoUrls.add(item);
				}
				
				if (this.mediaImage.size()>=2&&!TextUtils.isEmpty(((stTopicMediaData_Image)this.mediaImage.get(1)).src)) {
					CircleFeedItem.CirclePhoto item = new CircleFeedItem.CirclePhoto(this);
					item.url = ((stTopicMediaData_Image)this.mediaImage.get(1)).src;
					item.url_ex = ((stTopicMediaData_Image)this.mediaImage.get(1)).src_big;
					item.url_big = ((stTopicMediaData_Image)this.mediaImage.get(1)).src_big;
					this.photoUrls.add(item);
				}
				
				if (this.mediaImage.size()>=3&&!TextUtils.isEmpty(((stTopicMediaData_Image)this.mediaImage.get(2)).src)) {
					CircleFeedItem.CirclePhoto item = new CircleFeedItem.CirclePhoto(this);
					item.url = ((stTopicMediaData_Image)this.mediaImage.get(2)).src;
					item.url_ex = ((stTopicMediaData_Image)this.mediaImage.get(2)).src_big;
					item.url_big = ((stTopicMediaData_Image)this.mediaImage.get(2)).src_big;
					this.photoUrls.add(item);
				}
			}

			this.commCount = topic.totalcomment;
			// Keeps only the last two comments, in list order. With 5 comments, indexes 3 then 4
			// are added; with one, only index 0. commCount still comes from totalcomment, not from
			// this list.
			if (topic.comment.size() > 1) {
				stComment item = (stComment) topic.comment.get(topic.comment.size()-2);
				CircleFeedItem.CircleFeedComment thisCmt = new CircleFeedItem.CircleFeedComment(this);
				thisCmt.nick = StringUtil.toDisplayName(item.uin.realname);
				thisCmt.pic = item.uin.logo;
				thisCmt.content = item.content;
				thisCmt.time = item.split_time;
				thisCmt.hash = item.uin.u;
				this.comments.add(thisCmt);
				
				item = (stComment) topic.comment.get(topic.comment.size()-1);
				thisCmt = new CircleFeedItem.CircleFeedComment(this);
				thisCmt.nick = StringUtil.toDisplayName(item.uin.realname);
				thisCmt.pic = item.uin.logo;
				thisCmt.content = item.content;
				thisCmt.time = item.split_time;
				thisCmt.hash = item.uin.u;
				this.comments.add(thisCmt);
			} else if (topic.comment.size() > 0) {
				int index = topic.comment.size()-1;
				stComment item = (stComment) topic.comment.get(index);
				CircleFeedItem.CircleFeedComment thisCmt = new CircleFeedItem.CircleFeedComment(this);
				thisCmt.nick = StringUtil.toDisplayName(item.uin.realname);
				thisCmt.pic = item.uin.logo;
				thisCmt.content = item.content;
				thisCmt.time = item.split_time;
				thisCmt.hash = item.uin.u;
				this.comments.add(thisCmt);
			}
		} while (false);
	}


	public final int getType() {
		return type;
	}

	
	
	/**
	 * Uses time truncated to int and type, both compared in equals; for example, time 1000 and
	 * type 2 give 31 * (31 + 1000) + 2 = 31963.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + (int)time;
		result = prime * result + type;
		return result;
	}

	/**
	 * Two items of the same class are equal when time, content (null equals null) and type match;
	 * topicId and group_id are not compared.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		CircleFeedItem other = (CircleFeedItem) obj;
		if (time != other.time)
			return false;
		if (content == null) {
			if (other.content != null)
				return false;
		} else if (!content.equals(other.content))
			return false;
		if (type != other.type)
			return false;
		return true;
	}

	/**
	 * Marks the item as a local placeholder: actionType is stored as type unchanged, and likeType,
	 * status, topicId and group_id get fixed values. If ProfileCache has no profile, the author
	 * fields, time and splitTime keep whatever they held before.
	 */
	public final void makeFakeFeed(int actionType) {
		this.isFakeFeed = true;
		this.type = actionType;
		this.likeType = 1;
		this.status = 10;
		Profile profile = ProfileCache.getInstance().getProfile();
		if (profile != null) {
			this.userPic = profile.pic;
			this.userName = profile.name;
			this.userHash = profile.hash;
			// Current time in whole seconds since the epoch, cast to int; splitTime is then
			// formatted from it.
			this.time = (int) (System.currentTimeMillis() / 1000);
			this.splitTime = TimeFormatter.formatTime((int) this.time, false, true);
		}
		this.topicId = "fakefeed";
		this.group_id = -1;
	}
	
	
	

	/**
	 * Keeps a final back-reference to its feed item, so serializing a comment also serializes the
	 * owning CircleFeedItem.
	 */
	public static class CircleFeedComment implements Serializable {
		private final static long serialVersionUID = 1L;
		public String nick;
		public String pic;
		public String content;
		public String time;
		public String hash;
	
		final CircleFeedItem owner;
		public CircleFeedComment(CircleFeedItem item){
			owner = item;
		}
	}

	/**
	 * Like CircleFeedComment, holds its owning feed item, which is serialized along with the
	 * photo.
	 */
	public static class CirclePhoto implements Serializable 
	{
		public String url;
		public String url_ex;
		public String url_big;
	
		final CircleFeedItem owner;
		public CirclePhoto(CircleFeedItem item){
			owner = item;
		}
	
	}
}
