/*
 * Handles the result of sending a reply from MyFeedActivity to the entry held in mOptItem, and
 * every message first closes the message dialog. On success it builds a reply object matching the
 * entry's feedType, fills it from the cached Profile and the typed text, and appends it to that
 * entry's reply or comment list so the reply shows without reloading. It then clears copyComment,
 * hides the comment layout and refreshes the adapter. Failure, timeout and other codes show a
 * toast and end with resetEdit, which the success path skips by returning.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import cannon.BlogCommentReply;
import cannon.MessageComment;
import cannon.PhotoCommentReply;
import cannon.Profile;
import cannon.ShareCommentReply;
import cannon.TwitterCommentReply;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.model.FeedEntry;
import com.tencent.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;

final class MyFeedReplyHandler extends Handler {
	private MyFeedActivity activity;

	MyFeedReplyHandler(MyFeedActivity paramMyFeedActivity) {
		this.activity = paramMyFeedActivity;
	}

	@Override
	public final void handleMessage(Message paramMessage) {
		this.activity.closeMsgDialog();
		FeedEntry localFeedEntry = this.activity.mOptItem;
		switch (paramMessage.what) {
		// -100 carries a String reason in obj, which is appended after a colon.
		case -100:
			this.activity.toast(this.activity.getString(R.string.fail) + ":"
					+ (String) paramMessage.obj);
			break;
		// -101 shows the timeout string with a fixed suffix.
		case -101:
			this.activity.appEntity.showToast(this.activity
					.getString(R.string.timeout)
					+ "，请重新回复。");
			break;
		case 1:
			this.activity.toast(R.string.toast_reply_success);
			String feedType = localFeedEntry.feedType;
			Profile localProfile = ProfileCache.getInstance().getProfile();
			// With no cached profile nothing is appended locally, but the success toast, the
			// clearing of copyComment and the refresh still happen.
			if (localProfile != null) {
				// Feed types come in pairs: the first type of a pair reads the top-level object
				// and the second reads the reply object. For example, blog_cmt appends to
				// getBlogCmt() and blog_reply appends to getBlogCmtReply(). A feedType outside
				// every pair appends nothing.
				if (("blog_cmt".equals(feedType)) || ("blog_reply".equals(feedType))) {
					BlogCommentReply localBlogCommentReply = new BlogCommentReply();
					// Content is copyComment passed through StringUtil.encode and then
					// EmojiTextParser.encode. Name, pic and hash come from the profile, and
					// split_time is the current time formatted with BaseActivity.DATEFORMAT; every
					// branch below fills its object the same way.
					localBlogCommentReply.content = EmojiTextParser
							.encode(StringUtil.encode(this.activity.copyComment));
					localBlogCommentReply.name = localProfile.name;
					localBlogCommentReply.pic = localProfile.pic;
					localBlogCommentReply.hash = localProfile.hash;
					localBlogCommentReply.split_time = BaseActivity.DATEFORMAT
							.format(new Date());
					ArrayList replyList;
					if ("blog_cmt".equals(feedType)) {
						replyList = localFeedEntry.getBlogCmt().getReplyList();
						// A null reply list is replaced by a new list stored back on the object,
						// so the appended reply stays attached to the entry the adapter draws.
						if (replyList == null) {
							replyList = new ArrayList();
							localFeedEntry.getBlogCmt().reply_list = replyList;
						}
					} else {
						replyList = localFeedEntry.getBlogCmtReply().getReplyList();
						if (replyList == null) {
							replyList = new ArrayList();
							localFeedEntry.getBlogCmtReply().reply_list = replyList;
						}
					}
					replyList.add(localBlogCommentReply);
				} else if (("twitter_comment".equals(feedType))
						|| ("twitter_reply".equals(feedType))) {
					TwitterCommentReply localTwitterCommentReply = new TwitterCommentReply();
					localTwitterCommentReply.content = EmojiTextParser
							.encode(StringUtil
									.encode(this.activity.copyComment));
					localTwitterCommentReply.name = localProfile.name;
					localTwitterCommentReply.pic = localProfile.pic;
					localTwitterCommentReply.hash = localProfile.hash;
					localTwitterCommentReply.split_time = BaseActivity.DATEFORMAT
							.format(new Date());
					// Unlike the other pairs, twitter_comment and twitter_reply both append to the
					// list from getTwitterCmt().
					ArrayList replyList = localFeedEntry
							.getTwitterCmt().getReplyList();
					if (replyList == null) {
						replyList = new ArrayList();
						localFeedEntry.getTwitterCmt().reply_list = replyList;
					}
					replyList.add(localTwitterCommentReply);
				} else if (("share_cmt".equals(feedType))
						|| ("share_reply".equals(feedType))) {
					ShareCommentReply localShareCommentReply = new ShareCommentReply();
					localShareCommentReply.content = EmojiTextParser
							.encode(StringUtil
									.encode(this.activity.copyComment));
					localShareCommentReply.name = localProfile.name;
					localShareCommentReply.pic = localProfile.pic;
					localShareCommentReply.hash = localProfile.hash;
					localShareCommentReply.split_time = BaseActivity.DATEFORMAT
							.format(new Date());
					ArrayList replyList;
					if ("share_cmt".equals(feedType)) {
						replyList = localFeedEntry.getShareCmt().getReplyList();
						if (replyList == null) {
							replyList = new ArrayList();
							localFeedEntry.getShareCmt().reply_list = replyList;
						}
					} else {
						replyList = localFeedEntry.getShareCmtReply().getReplyList();
						if (replyList == null) {
							replyList = new ArrayList();
							localFeedEntry.getShareCmtReply().reply_list = replyList;
						}
					}
					replyList.add(localShareCommentReply);
				} else if (("photo_cmt".equals(feedType))
						|| ("photo_reply".equals(feedType))) {
					PhotoCommentReply localPhotoCommentReply = new PhotoCommentReply();
					localPhotoCommentReply.content = EmojiTextParser
							.encode(StringUtil
									.encode(this.activity.copyComment));
					localPhotoCommentReply.name = localProfile.name;
					localPhotoCommentReply.pic = localProfile.pic;
					localPhotoCommentReply.hash = localProfile.hash;
					localPhotoCommentReply.split_time = BaseActivity.DATEFORMAT
							.format(new Date());
					ArrayList replyList;
					if ("photo_cmt".equals(feedType)) {
						replyList = localFeedEntry.getPhotoCmt().getReplyList();
						if (replyList == null) {
							replyList = new ArrayList();
							localFeedEntry.getPhotoCmt().reply_list = replyList;
						}
					} else {
						replyList = localFeedEntry.getPhotoCmtReply().getReplyList();
						if (replyList == null) {
							replyList = new ArrayList();
							localFeedEntry.getPhotoCmtReply().reply_list = replyList;
						}
					}
					replyList.add(localPhotoCommentReply);
				} else if (("campus_msg".equals(feedType))
						|| ("campus_replymsg".equals(feedType))) {
					// Campus messages use MessageComment and read the messagecommentlist field
					// directly instead of calling getReplyList.
					MessageComment localMessageComment = new MessageComment();
					localMessageComment.content = EmojiTextParser
							.encode(StringUtil
									.encode(this.activity.copyComment));
					localMessageComment.name = localProfile.name;
					localMessageComment.pic = localProfile.pic;
					localMessageComment.hash = localProfile.hash;
					localMessageComment.split_time = BaseActivity.DATEFORMAT
							.format(new Date());
					ArrayList commentList;
					if ("campus_msg".equals(feedType)) {
						commentList = localFeedEntry.getCMessage().messagecommentlist;
						if (commentList == null) {
							commentList = new ArrayList();
							localFeedEntry.getCMessage().messagecommentlist = commentList;
						}
					} else {
						commentList = localFeedEntry.getCMessageReply().messagecommentlist;
						if (commentList == null) {
							commentList = new ArrayList();
							localFeedEntry.getCMessageReply().messagecommentlist = commentList;
						}
					}
					commentList.add(localMessageComment);
				}
			}
			// copyComment is cleared only after a successful reply, once every branch above has
			// read it.
			this.activity.copyComment = "";
			this.activity.hideLayoutComment();
			this.activity.mAdapter.notifyDataSetChanged();
			return;
		default:
			// Unknown codes toast obj only when it is non-null; resetEdit runs either way.
			if (paramMessage.obj == null)
				break;
			this.activity.appEntity.showToast(paramMessage.obj
					.toString());
		}
		this.activity.resetEdit();
	}
}
