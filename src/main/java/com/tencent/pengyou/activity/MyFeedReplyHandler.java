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

/**
 * Handles the result of posting a reply. On success the reply is appended to the list that
 * mOptItem's feedType selects, so the adapter shows it without a reload.
 */
final class MyFeedReplyHandler extends Handler {
	private MyFeedActivity activity;

	MyFeedReplyHandler(MyFeedActivity paramMyFeedActivity) {
		this.activity = paramMyFeedActivity;
	}

	@Override
	public final void handleMessage(Message paramMessage) {
		// The message dialog is closed for every result.
		this.activity.closeMsgDialog();
		FeedEntry localFeedEntry = this.activity.mOptItem;
		switch (paramMessage.what) {
		case -100:
			this.activity.toast(this.activity.getString(R.string.fail) + ":"
					+ (String) paramMessage.obj);
			break;
		case -101:
			this.activity.appEntity.showToast(this.activity
					.getString(R.string.timeout)
					+ "，请重新回复。");
			break;
		case 1:
			this.activity.toast(R.string.toast_reply_success);
			String str = localFeedEntry.feedType;
			Profile localProfile = ProfileCache.getInstance().getProfile();
			// With no cached profile nothing is appended, but the toast, the clearing of
			// copyComment and the redraw still happen. A feedType matching no branch behaves the
			// same way.
			if (localProfile != null) {
				// In each pair, the first type appends to the comment object itself and the second
				// to its reply object. Examples are getBlogCmt versus getBlogCmtReply.
				if (("blog_cmt".equals(str)) || ("blog_reply".equals(str))) {
					BlogCommentReply localBlogCommentReply = new BlogCommentReply();
					localBlogCommentReply.content = EmojiTextParser
							.encode(StringUtil.encode(this.activity.copyComment));
					localBlogCommentReply.name = localProfile.name;
					localBlogCommentReply.pic = localProfile.pic;
					localBlogCommentReply.hash = localProfile.hash;
					localBlogCommentReply.split_time = BaseActivity.DATEFORMAT
							.format(new Date());
					ArrayList localObject;
					if ("blog_cmt".equals(str)) {
						localObject = localFeedEntry.getBlogCmt().getReplyList();
						// A null list is created and stored back on the owner, so later replies
						// land in the same list the adapter reads.
						if (localObject == null) {
							localObject = new ArrayList();
							localFeedEntry.getBlogCmt().reply_list = localObject;
						}
					} else {
						localObject = localFeedEntry.getBlogCmtReply().getReplyList();
						if (localObject == null) {
							localObject = new ArrayList();
							localFeedEntry.getBlogCmtReply().reply_list = localObject;
						}
					}
					localObject.add(localBlogCommentReply);
				} else if (("twitter_comment".equals(str))
						|| ("twitter_reply".equals(str))) {
					TwitterCommentReply localTwitterCommentReply = new TwitterCommentReply();
					localTwitterCommentReply.content = EmojiTextParser
							.encode(StringUtil
									.encode(this.activity.copyComment));
					localTwitterCommentReply.name = localProfile.name;
					localTwitterCommentReply.pic = localProfile.pic;
					localTwitterCommentReply.hash = localProfile.hash;
					localTwitterCommentReply.split_time = BaseActivity.DATEFORMAT
							.format(new Date());
					// Both twitter types append to the getTwitterCmt list; there is no separate
					// reply owner.
					ArrayList localObject2 = localFeedEntry
							.getTwitterCmt().getReplyList();
					if (localObject2 == null) {
						localObject2 = new ArrayList();
						localFeedEntry.getTwitterCmt().reply_list = localObject2;
					}
					localObject2.add(localTwitterCommentReply);
				} else if (("share_cmt".equals(str))
						|| ("share_reply".equals(str))) {
					ShareCommentReply localShareCommentReply = new ShareCommentReply();
					localShareCommentReply.content = EmojiTextParser
							.encode(StringUtil
									.encode(this.activity.copyComment));
					localShareCommentReply.name = localProfile.name;
					localShareCommentReply.pic = localProfile.pic;
					localShareCommentReply.hash = localProfile.hash;
					localShareCommentReply.split_time = BaseActivity.DATEFORMAT
							.format(new Date());
					ArrayList localObject3;
					if ("share_cmt".equals(str)) {
						localObject3 = localFeedEntry.getShareCmt().getReplyList();
						if (localObject3 == null) {
							localObject3 = new ArrayList();
							localFeedEntry.getShareCmt().reply_list = localObject3;
						}
					} else {
						localObject3 = localFeedEntry.getShareCmtReply().getReplyList();
						if (localObject3 == null) {
							localObject3 = new ArrayList();
							localFeedEntry.getShareCmtReply().reply_list = localObject3;
						}
					}
					localObject3.add(localShareCommentReply);
				} else if (("photo_cmt".equals(str))
						|| ("photo_reply".equals(str))) {
					PhotoCommentReply localPhotoCommentReply = new PhotoCommentReply();
					localPhotoCommentReply.content = EmojiTextParser
							.encode(StringUtil
									.encode(this.activity.copyComment));
					localPhotoCommentReply.name = localProfile.name;
					localPhotoCommentReply.pic = localProfile.pic;
					localPhotoCommentReply.hash = localProfile.hash;
					localPhotoCommentReply.split_time = BaseActivity.DATEFORMAT
							.format(new Date());
					ArrayList localObject4;
					if ("photo_cmt".equals(str)) {
						localObject4 = localFeedEntry.getPhotoCmt().getReplyList();
						if (localObject4 == null) {
							localObject4 = new ArrayList();
							localFeedEntry.getPhotoCmt().reply_list = localObject4;
						}
					} else {
						localObject4 = localFeedEntry.getPhotoCmtReply().getReplyList();
						if (localObject4 == null) {
							localObject4 = new ArrayList();
							localFeedEntry.getPhotoCmtReply().reply_list = localObject4;
						}
					}
					localObject4.add(localPhotoCommentReply);
				} else if (("campus_msg".equals(str))
						|| ("campus_replymsg".equals(str))) {
					// Campus messages use MessageComment and the messagecommentlist field instead
					// of reply_list.
					MessageComment localMessageComment = new MessageComment();
					localMessageComment.content = EmojiTextParser
							.encode(StringUtil
									.encode(this.activity.copyComment));
					localMessageComment.name = localProfile.name;
					localMessageComment.pic = localProfile.pic;
					localMessageComment.hash = localProfile.hash;
					localMessageComment.split_time = BaseActivity.DATEFORMAT
							.format(new Date());
					ArrayList localObject5;
					if ("campus_msg".equals(str)) {
						localObject5 = localFeedEntry.getCMessage().messagecommentlist;
						if (localObject5 == null) {
							localObject5 = new ArrayList();
							localFeedEntry.getCMessage().messagecommentlist = localObject5;
						}
					} else {
						localObject5 = localFeedEntry.getCMessageReply().messagecommentlist;
						if (localObject5 == null) {
							localObject5 = new ArrayList();
							localFeedEntry.getCMessageReply().messagecommentlist = localObject5;
						}
					}
					localObject5.add(localMessageComment);
				}
			}
			// copyComment is cleared only on success, after it has been copied into the local
			// entry. Failures keep it.
			this.activity.copyComment = "";
			this.activity.hideLayoutComment();
			this.activity.mAdapter.notifyDataSetChanged();
			// Success returns before resetEdit.
			return;
		default:
			if (paramMessage.obj == null)
				break;
			this.activity.appEntity.showToast(paramMessage.obj
					.toString());
		}
		// Every non-success result reaches resetEdit.
		this.activity.resetEdit();
	}
}
