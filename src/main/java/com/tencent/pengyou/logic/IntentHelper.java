/*
 * Static builders of Intents for the app's screens: most methods set a target activity class, copy
 * their arguments into extras under the string keys that screen expects, and return the Intent for
 * the caller to start. buildFeedDetailIntent picks a detail screen from the feed item's type and,
 * for shares, its share type; for any other type it shows a toast and returns null.
 * buildPersonPageIntent returns null for an empty hash. buildLbsIntent chooses between a welcome
 * screen and the LBS tab screen from a per-account preference. No state is kept between calls
 * apart from reads of the shared profile and preference singletons.
 */
package com.tencent.pengyou.logic;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import cannon.Album;
import cannon.BlogFeed;
import cannon.POIInfo;
import cannon.Photo;
import cannon.PhotoUploadFeed;
import cannon.ShareFeed;
import cannon.TwitterFeed;

import circle.stTopicMediaData_Image;

import com.tencent.im.ChatWindowActivity;
import com.tencent.im.SelectFriendsActivity;
import com.tencent.pengyou.activity.AlbumsActivity;
import com.tencent.pengyou.activity.AtFriendsActivity;
import com.tencent.pengyou.activity.BlogDetailActivity;
import com.tencent.pengyou.activity.CircleMembersEditorActivity;
import com.tencent.pengyou.activity.CirclePhotoPreviewActivity;
import com.tencent.pengyou.activity.FriendListActivity;
import com.tencent.pengyou.activity.GiftSendActivity;
import com.tencent.pengyou.activity.HomeActivity;
import com.tencent.pengyou.activity.LBSTabActivity;
import com.tencent.pengyou.activity.MoodDetailActivity;
import com.tencent.pengyou.activity.NearPoiListActivity;
import com.tencent.pengyou.activity.PersonPageNewActivity;
import com.tencent.pengyou.activity.PhotoDetailActivity;
import com.tencent.pengyou.activity.ProfileInfoActivity;
import com.tencent.pengyou.activity.ShareAlbumDetailActivity;
import com.tencent.pengyou.activity.ShareBlogDetailActivity;
import com.tencent.pengyou.activity.ShareLinkDetailActivity;
import com.tencent.pengyou.activity.SharePhotoDetailActivity;
import com.tencent.pengyou.activity.ShareTwitterDetailActivity;
import com.tencent.pengyou.activity.ShareVideoDetailActivity;
import com.tencent.pengyou.activity.ViewPhotoActivity;
import com.tencent.pengyou.activity.WelcomeLbsActivity;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.manager.ConfigPrefs;
import com.tencent.pengyou.model.CircleFeedItem;
import com.tencent.pengyou.model.CircleFeedItem.CirclePhoto;
import com.tencent.pengyou.model.FeedItem;
import com.tencent.tule.activity.UploadPreviewPhotoActivity;

import java.io.File;
import java.util.ArrayList;

public final class IntentHelper {

	public static Intent buildFeedDetailIntent(Context context, FeedItem item) {
		Intent intent = new Intent();
		// The switch uses getItemType(), while the stype extra and the toasts use the separate
		// feedType field.
		int itemType = item.getItemType();
		// Author extras are written before the switch so the share branch can overwrite hash, name
		// and logo_url, since putExtra replaces the value of an existing key.
		intent.putExtra("hash", item.userHash);
		intent.putExtra("name", item.userName);
		intent.putExtra("logo_url", item.userPic);
		intent.putExtra("appid", item.metaAppId);
		intent.putExtra("typeid", item.metaTypeId);
		intent.putExtra("key", item.metaKey);
		intent.putExtra("like_counts", item.likeCount);
		intent.putExtra("like_type", item.likeType);
		intent.putExtra("front_key", item.counterKey);
		intent.putExtra("praise_list", item.likeUsers);
		// Only item types 1 to 4 are handled; any other shows a toast and yields null, so callers
		// must check for null before starting an activity.
		switch (itemType) { // FeedType
		case 1: // BLOG
			BlogFeed blogFeed = item.getBlogFeed();
			// Type is 0 here and in the photo-upload case; every share branch puts 1, and the
			// twitter case sets no type extra at all.
			intent.putExtra("type", 0);
			intent.putExtra("blogid", blogFeed.bid);
			intent.putExtra("title", blogFeed.title);
			intent.putExtra("summary", blogFeed.summary);
			intent.putExtra("time", blogFeed.split_time);
			intent.setClass(context, BlogDetailActivity.class);
			break;
		case 2: // TWITTER
			TwitterFeed twitterFeed = item.getTwitterFeed();
			intent.putExtra("tid", twitterFeed.tid);
			intent.putExtra("from", twitterFeed.from);
			intent.putExtra("title", twitterFeed.content);
			intent.putExtra("time", twitterFeed.split_time);
			// A null location name becomes an empty string, so lbs_data is never null.
			intent.putExtra("lbs_data", (twitterFeed.lbs_point_name != null) ? twitterFeed.lbs_point_name : "");
			intent.setClass(context, MoodDetailActivity.class);
			break;
		case 3: // PHOTOUPLOAD
			PhotoUploadFeed photoUploadFeed = item.getPhotoUploadFeed();
			intent.putExtra("type", 0);
			intent.putExtra("aid", photoUploadFeed.aid);
			intent.putExtra("lid", photoUploadFeed.lid);
			intent.putExtra("stype", item.feedType);
			intent.setClass(context, PhotoDetailActivity.class);
			break;
		case 4: // SHARE
			ShareFeed shareFeed = item.getShareFeed();
			int share_type = shareFeed.share_type;
			// The sharer replaces the author only when it has a non-empty hash; its name and pic
			// are then copied even if they are null.
			if (shareFeed.share_user_info != null && !TextUtils.isEmpty(shareFeed.share_user_info.hash)) {
				intent.putExtra("hash", shareFeed.share_user_info.hash);
				intent.putExtra("name", shareFeed.share_user_info.name);
				intent.putExtra("logo_url", shareFeed.share_user_info.pic);
			}
			// Share types 2 and 3 pass only shareid; 1, 4, 5 and 17 also pass title, summary, time
			// and desc, and type 1 adds blogid.
			switch (share_type) {
			case 1: // BLOG
				intent.putExtra("type", 1);
				intent.putExtra("shareid", shareFeed.shareid);
				intent.putExtra("blogid", shareFeed.blogid);
				intent.putExtra("title", shareFeed.title);
				intent.putExtra("summary", shareFeed.summary);
				intent.putExtra("time", shareFeed.split_time);
				intent.putExtra("desc", shareFeed.desc);
				intent.setClass(context, ShareBlogDetailActivity.class);
				break;
			case 2: // ALBUM
				intent.putExtra("type", 1);
				intent.putExtra("shareid", shareFeed.shareid);
				intent.setClass(context, ShareAlbumDetailActivity.class);
				break;
			case 3: // PHOTO
				intent.putExtra("type", 1);
				intent.putExtra("shareid", shareFeed.shareid);
				intent.setClass(context, SharePhotoDetailActivity.class);
				break;
			case 4: // LINK
				intent.putExtra("type", 1);
				intent.putExtra("shareid", shareFeed.shareid);
				intent.putExtra("title", shareFeed.title);
				intent.putExtra("summary", shareFeed.summary);
				intent.putExtra("time", shareFeed.split_time);
				intent.putExtra("desc", shareFeed.desc);
				intent.setClass(context, ShareLinkDetailActivity.class);
				break;
			case 5: // VIDEO
				intent.putExtra("type", 1);
				intent.putExtra("shareid", shareFeed.shareid);
				intent.putExtra("title", shareFeed.title);
				intent.putExtra("summary", shareFeed.summary);
				intent.putExtra("time", shareFeed.split_time);
				intent.putExtra("desc", shareFeed.desc);
				intent.setClass(context, ShareVideoDetailActivity.class);
				break;
			case 17: // TWITTER
				intent.putExtra("type", 1);
				intent.putExtra("shareid", shareFeed.shareid);
				intent.putExtra("title", shareFeed.title);
				intent.putExtra("summary", shareFeed.summary);
				intent.putExtra("time", shareFeed.split_time);
				intent.putExtra("desc", shareFeed.desc);
				intent.setClass(context, ShareTwitterDetailActivity.class);
				break;
			// Unknown share types also give null; the toast shows item.feedType, not share_type.
			default:
				Toast.makeText(context, "暂未实现该类详情，type=" + item.feedType, Toast.LENGTH_SHORT).show();
				intent = null;
				break;
			}
			break;
		default:
			Toast.makeText(context, "暂未实现该类详情，type=" + item.feedType, Toast.LENGTH_SHORT).show();
			intent = null;
			break;
		}
		return intent;
	}

	/**
	 * Returns null for a null or empty hash. A non-zero type is forced to 0 when the hash equals
	 * the cached profile's own hash, e.g. type 2 with one's own hash yields type 0; with no cached
	 * profile the type is passed through unchanged.
	 */
	public static Intent buildPersonPageIntent(Context context, String name, String hash, String pic, int type) {
		Intent intent = null;
		if (!TextUtils.isEmpty(hash)) {
			int requestType = type;
			if ((ProfileCache.getInstance().getProfile() != null)
					&& (requestType != 0)
					&& ProfileCache.getInstance().getProfile().hash.equals(hash)) {
				requestType = 0;
			}
			intent = new Intent();
			intent.putExtra("name", name);
			intent.putExtra("hash", hash);
			intent.putExtra("pic", pic);
			intent.putExtra("type", requestType);
			intent.setClass(context, PersonPageNewActivity.class);
		}
		return intent;
	}

	/**
	 * The type extra is fixed at 1 and the caller's tab goes under tab; the name key here is
	 * username, not name.
	 */
	public static Intent buildFriendListIntent(Context context, String name, String hash, int tabContacts) {
		Intent intent = new Intent();
		intent.putExtra("username", name);
		intent.putExtra("hash", hash);
		intent.putExtra("type", 1);
		intent.putExtra("tab", tabContacts);
		intent.setClass(context, FriendListActivity.class);
		return intent;
	}

	/**
	 * The type extra is fixed at 0 for this screen.
	 */
	public static Intent buildAtFriendsIntent(Context context, String hash) {
		Intent intent = new Intent();
		intent.putExtra("hash", hash);
		intent.putExtra("type", 0);
		intent.setClass(context, AtFriendsActivity.class);
		return intent;
	}

	/**
	 * Raw ArrayLists select the Serializable putExtra overload, so their elements must be
	 * serializable for the Intent to be delivered.
	 */
	public static Intent buildGiftSendIntent(Context context, ArrayList hashList, ArrayList nameList,
			int type) {
		Intent intent = new Intent();
		intent.putExtra("hashs", hashList);
		intent.putExtra("names", nameList);
		intent.putExtra("type", type);
		intent.setClass(context, GiftSendActivity.class);
		return intent;
	}

	public static Intent buildSelectFriendsIntent(Context context, String hash, int maxCount, int type) {
		Intent intent = new Intent();
		intent.putExtra("hash", hash);
		intent.putExtra("maxCnt", maxCount);
		intent.putExtra("type", type);
		intent.setClass(context, SelectFriendsActivity.class);
		return intent;
	}

	public static Intent buildProfileInfoIntent(Context context, String name, String hash, int type,
			String content) {
		Intent intent = new Intent();
		intent.putExtra("username", name);
		intent.putExtra("hash", hash);
		intent.putExtra("type", type);
		intent.putExtra("url", content);
		intent.setClass(context, ProfileInfoActivity.class);
		return intent;
	}

	public static Intent buildViewPhotoIntent(Context context, Photo photo, String aid, String hash,
			int currentPosition) {
		Intent intent = new Intent(context, ViewPhotoActivity.class);
		intent.putExtra("Photo", photo);
		intent.putExtra("aid", aid);
		intent.putExtra("hash", hash);
		intent.putExtra("photo_pos", currentPosition);
		return intent;
	}

	/**
	 * Targets the same chat activity as buildChatIntent, but passes a long group id under grpId
	 * and the name under grpName instead of hash and name.
	 */
	public static Intent buildGroupChatIntent(Context context, int cmd, long uin, String uinName) {
		Intent intent = new Intent(context, ChatWindowActivity.class);
		intent.putExtra("uinType", cmd);
		intent.putExtra("grpId", uin);
		intent.putExtra("grpName", uinName);
		return intent;
	}

	public static Intent buildChatIntent(Context context, int cmd, String uin, String uinName) {
		Intent intent = new Intent(context, ChatWindowActivity.class);
		intent.putExtra("uinType", cmd);
		intent.putExtra("hash", uin);
		intent.putExtra("name", uinName);
		return intent;
	}

	/**
	 * The welcome screen is shown until the preference lbs_status_<uin> is true for the current
	 * account; NO_HISTORY drops it from the back stack once the user leaves it.
	 */
	public static Intent buildLbsIntent(Context context) {
		Intent intent = new Intent();
		String uin = ProfileCache.getInstance().getUin();
		if (!ConfigPrefs.getInstance().getBoolean2("lbs_status_" + uin, false)) {
			intent.setClass(context, WelcomeLbsActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			intent.putExtra("from", "ModuleNavActivity");
		} else {
			intent.setClass(context, LBSTabActivity.class);
		}
		return intent;
	}

	public static Intent buildAlbumsIntent(Context context, Album album, int page, String hash) {
		Intent intent = new Intent(context, AlbumsActivity.class);
		intent.putExtra("album", album);
		intent.putExtra("page", page);
		intent.putExtra("hash", hash);
		return intent;
	}

	/**
	 * Apart from the IsBack extra, the image paths and flags go into a Bundle merged with
	 * putExtras; CLEAR_TOP finishes any activities above an existing instance of the preview
	 * screen.
	 */
	public static Intent buildUploadPreviewIntent(Context context, String picPath, String uri, int from,
			boolean isShare) {
		Intent intent = new Intent(context, UploadPreviewPhotoActivity.class);
		intent.putExtra("IsBack", true);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Bundle bundle = new Bundle();
		bundle.putString("IMAGE_URI", picPath);
		bundle.putString("IMAGE_URI_DST", uri);
		bundle.putInt("UpImgFromLocal", from);
		bundle.putBoolean("IsPreview", true);
		bundle.putBoolean("IsShare", isShare);
		intent.putExtras(bundle);
		return intent;
	}

	/**
	 * Adds a custom CENTER_PANEL category and CLEAR_TOP, so an existing home activity in the task
	 * is brought forward and the activities above it are finished.
	 */
	public static Intent buildHomeIntent(Context context) {
		Intent intent = new Intent(context, HomeActivity.class);
		intent.putExtra("isComeBackHome", true);
		intent.putExtra("change_account", false);
		intent.addCategory("android.intent.category.CENTER_PANEL");
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return intent;
	}

	/**
	 * No component is set: ACTION_VIEW with the package-archive MIME type hands the file to
	 * whatever installer handles it, and NEW_TASK lets it start without an activity context, since
	 * this method takes no Context.
	 */
	public static Intent buildInstallApkIntent(String path) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		return intent;
	}

	/**
	 * Coordinates are ints and the device data is a raw byte array, both put as given; poiInfoList
	 * goes through the Serializable overload like the other raw lists.
	 */
	public static Intent buildNearPoiListIntent(Context context, POIInfo currentPoiinfo,
			ArrayList poiInfoList, byte[] poiDeviceData, boolean hasMore, int lat, int lon) {
		Intent intent = new Intent(context, NearPoiListActivity.class);
		intent.putExtra("currentPoi", currentPoiinfo);
		intent.putExtra("poilist", poiInfoList);
		intent.putExtra("devicedata", poiDeviceData);
		intent.putExtra("hasmore", hasMore);
		intent.putExtra("lat", lat);
		intent.putExtra("lon", lon);
		return intent;
	}

	/**
	 * Uses item.mediaImage when it is non-empty; otherwise each photoUrls entry becomes an image
	 * whose largeid is url and whose src_big is url_big. If both are empty, neither the list nor
	 * its count is set, though the like, comment and current-url extras always are.
	 */
	public static Intent buildCirclePhotoPreviewIntent(Context context, CircleFeedItem item, String curRealUrl) {
		Intent intent = new Intent(context, CirclePhotoPreviewActivity.class);
		intent.putExtra("stype", item.stype);
		intent.putExtra("hash", item.userHash);
		intent.putExtra("tid", item.topicId);
		intent.putExtra("group_id", item.group_id);
		intent.putExtra("like_type", item.likeType);
		intent.putExtra("praise_list", item.praiseUsers);
		intent.putExtra("like_counts", item.loveCount);
		if (item.mediaImage != null && item.mediaImage.size() > 0) {
			intent.putExtra("circle_detail_photo_list", item.mediaImage);
			intent.putExtra("circle_preview_count", item.mediaImage.size());
		} else if (!item.photoUrls.isEmpty()) {
			ArrayList imgList = new ArrayList();
			for (CirclePhoto photo : item.photoUrls) {
				stTopicMediaData_Image img = new stTopicMediaData_Image();
				img.largeid = photo.url;
				img.src_big = photo.url_big;
				imgList.add(img);
			}
			intent.putExtra("circle_detail_photo_list", imgList);
			intent.putExtra("circle_preview_count", imgList.size());
		}
		intent.putExtra("circle_preview_like_count", item.loveCount);
		intent.putExtra("circle_preview_comm_count", item.commCount);
		intent.putExtra("circle_preview_cururl", curRealUrl);
		return intent;
	}

	/**
	 * The list is stored with putParcelableArrayList, so its elements must be Parcelable for the
	 * Bundle to be delivered.
	 */
	public static Intent buildCircleMembersEditorIntent(Context context, ArrayList circleList, int type, int circleId) {
		Intent intent = new Intent(context, CircleMembersEditorActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("BUNDLE_KEY_TYPE", circleId);
		bundle.putParcelableArrayList("BUNDLE_KEY_DATA_LIST", circleList);
		bundle.putInt("BUNDLE_KEY_CIRCLE_ID", type);
		intent.putExtras(bundle);
		return intent;
	}

}
