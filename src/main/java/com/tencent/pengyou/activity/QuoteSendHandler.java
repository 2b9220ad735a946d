/*
 * Handles the reply to forwarding a mood. After the publish dialog is closed, failures and
 * timeouts show a toast. On success, a friend refresh is scheduled for one second later. A local
 * copy of the forwarded feed is then built from uiShowInfo, uiTitleInfo and mSendContent and sent
 * to the app's toast handler as code 10001.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cannon.TwitterFeed;

import com.tencent.pengyou.R;
import com.tencent.pengyou.model.FeedItem;

final class QuoteSendHandler extends Handler {

    final MoodDetailActivity activity;

    QuoteSendHandler(MoodDetailActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        if (activity.isDestroy)
            return;

        activity.publishDialog.dismiss();
        switch (message.what) {
            case -100:
                activity.toast(activity.getString(R.string.forward) + activity.getString(R.string.fail) + ":"
                        + (String) message.obj);
                return;
            case -101:
                activity.toast(activity.getString(R.string.forward) + activity.getString(R.string.timeout));
                return;

            case 1:
                (new Handler(Looper.getMainLooper())).postDelayed(new FriendRefreshRunnable(this), 1000L);

                FeedItem feedItem = new FeedItem();
                feedItem.initNew(2);
                feedItem.sendStatus = 2;
                TwitterFeed twitterFeed = feedItem.getTwitterFeed();

                StringBuilder contentBuffer = new StringBuilder();

                contentBuffer.append(activity.mSendContent);

                // When the shown mood is itself a forward, its origin is kept and its text is
                // chained after the new text. For example, mSendContent "nice", title "N" and
                // content "hi" give "nice || N:hi".
                if (!TextUtils.isEmpty(activity.uiShowInfo.originContent)) {
                    twitterFeed.org_nick = activity.uiShowInfo.originName;
                    twitterFeed.org_content = activity.uiShowInfo.originContent;
                    // The " || " separator is added only when both the new text and the shown
                    // content are non-empty; with empty new text the same example gives "N:hi".
                    if (!TextUtils.isEmpty(activity.mSendContent) && !TextUtils.isEmpty(activity.uiShowInfo.content)) {
                        contentBuffer.append(" || ");
                    }
                    contentBuffer.append(activity.uiTitleInfo.content + ":" + activity.uiShowInfo.content);
                } else {
                    // Otherwise the shown mood becomes the origin, with the title content as its
                    // nick, and the content is only the new text.
                    twitterFeed.org_nick = activity.uiTitleInfo.content;
                    twitterFeed.org_content = activity.uiShowInfo.content;
                }
                twitterFeed.content = contentBuffer.toString();

                twitterFeed.lbs_point_x = activity.uiShowInfo.lbsPointX;
                twitterFeed.lbs_point_y = activity.uiShowInfo.lbsPointY;
                twitterFeed.lbs_point_name = activity.uiShowInfo.lbsPointName;

                if (!TextUtils.isEmpty(activity.uiShowInfo.imageUrl)) {
                    FeedItem.Photo photo = new FeedItem.Photo(feedItem);
                    photo.url = activity.uiShowInfo.imageUrl;
                    photo.url_big = activity.uiShowInfo.bigImageUrl;
                    feedItem.extraPhotos.add(photo);
                }

                Message msg = activity.appEntity.getToastHandler().obtainMessage();
                msg.what = 10001;
                msg.obj = feedItem;
                activity.appEntity.getToastHandler().sendMessage(msg);
                return;
            default:
                if (message.obj != null) {
                    activity.toast(activity.getString(R.string.forward) + message.obj.toString());
                }
                return;
        }
    }
}
