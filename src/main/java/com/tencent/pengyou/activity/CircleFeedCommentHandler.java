/*
 * Receives the outcome of posting a comment on a circle feed item and updates that item in place.
 * Negative codes show a failure or timeout toast. Code 1 raises the item's comment count and
 * appends a local comment built from the cached own profile and the sent text. Any other code
 * toasts msg.obj if it is present.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import cannon.Profile;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.model.CircleFeedItem;
import com.tencent.util.StringUtil;

import java.util.Date;

final class CircleFeedCommentHandler extends Handler {

    private CircleFeedActivity activity;

    CircleFeedCommentHandler(CircleFeedActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case -100:
                activity.toast(activity.getString(R.string.tab_text_comment) + activity.getString(R.string.fail) + ":"
                        + (String) msg.obj);
                break;
            case -101:
                activity.toast(activity.getString(R.string.tab_text_comment) + activity.getString(R.string.timeout));
                break;
            case 1:
                // mCommentItem must still be the item the comment was sent for;
                // CircleFeedCommentClickListener sets it, and this handler reads it only after the
                // reply arrives.
                activity.mCommentItem.commCount++;
                CircleFeedItem.CircleFeedComment comment = new CircleFeedItem.CircleFeedComment(activity.mCommentItem);
                Profile profileSelf = ProfileCache.getInstance().getProfile();
                // Without a cached profile, the count still rises but no comment row is added.
                if (profileSelf != null) {
                    comment.pic = profileSelf.pic;
                    comment.nick = profileSelf.name;
                    comment.hash = profileSelf.hash;
                    // commentString is read when the reply arrives, so it must not be overwritten
                    // between sending and this message.
                    comment.content = EmojiTextParser.encode(StringUtil.filter(activity.commentString));
                    comment.time = BaseActivity.DATEFORMAT.format(new Date());
                    activity.mCommentItem.comments.add(comment);
                }
                // The redraw runs in both branches, so the new count shows even when no comment
                // row was added.
                activity.mAdapter.notifyDataSetChanged();
                break;
            default:
                if (msg.obj != null) {
                    activity.toast(activity.getString(R.string.tab_text_comment) + msg.obj.toString());
                }
                break;
        }
    }
}
