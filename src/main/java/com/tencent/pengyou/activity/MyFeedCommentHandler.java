/*
 * Handles the result message of posting a comment from MyFeedActivity on the entry held in
 * mOptItem, and every result first closes the message dialog. Failure (-100), timeout (-101) and
 * other codes show a toast and then call resetEdit. Success (1) instead appends a locally built
 * comment to the entry's referenced twitter comments, hides the comment layout and refreshes the
 * adapter, returning before resetEdit is reached.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import cannon.BlTReferFeed;
import cannon.BlTReferTwitterComment;
import cannon.Profile;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.model.FeedEntry;
import com.tencent.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;

final class MyFeedCommentHandler extends Handler {
	private MyFeedActivity activity;

	MyFeedCommentHandler(MyFeedActivity paramMyFeedActivity) {
		this.activity = paramMyFeedActivity;
	}

	@Override
	public final void handleMessage(Message paramMessage) {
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
					+ "，请重新评论。");
			break;
		case 1:
			this.activity.toast(R.string.comment_success);
			// The local copy is added only when the feed has a BlTRefer with a twitter part and a
			// cached profile exists. Otherwise the success path still hides the layout and
			// refreshes the list.
			BlTReferFeed localBlTReferFeed = localFeedEntry.getBlTRefer();
			if ((localBlTReferFeed != null)
					&& (localBlTReferFeed.twitter != null)) {
				BlTReferTwitterComment localBlTReferTwitterComment = new BlTReferTwitterComment();
				Profile localProfile = ProfileCache.getInstance().getProfile();
				if (localProfile != null) {
					localBlTReferTwitterComment.user_info_logo_url = localProfile.pic;
					localBlTReferTwitterComment.nick = localProfile.name;
					localBlTReferTwitterComment.user_info_hash = localProfile.hash;

					// Content comes from copyComment, passed through StringUtil.encode and then
					// EmojiTextParser.encode, the same order MyFeedReplyHandler uses. The comments
					// list is created on demand when it is null.
					localBlTReferTwitterComment.content = EmojiTextParser
							.encode(StringUtil.encode(this.activity.copyComment));
					localBlTReferTwitterComment.split_time = BaseActivity.DATEFORMAT
							.format(new Date());
					if (localBlTReferFeed.twitter.comments == null)
						localBlTReferFeed.twitter.comments = new ArrayList();
					localBlTReferFeed.twitter.comments
							.add(localBlTReferTwitterComment);
				}
			}
			this.activity.hideLayoutComment();
			this.activity.mAdapter.notifyDataSetChanged();
			// the edit box is kept as it is after a successful comment
			return;
		default:
			// A null obj shows no toast, but resetEdit still runs.
			if (paramMessage.obj == null)
				break;
			this.activity.appEntity.showToast(paramMessage.obj
					.toString());
		}
		this.activity.resetEdit();
	}
}
