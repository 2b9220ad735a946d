/*
 * Sends a mood from PublishMoodActivity. It checks the edit text and chooses the feed text and an
 * optional image path kept in settings. When a circle is picked it sends a CircleFeedItem through
 * AppSessionManager; otherwise it posts a FeedItem to the application's toast handler. Both paths
 * then clear the UI, the draft and image settings, synCircleIndex and the static upImgFrom before
 * finishing the activity.
 */
package com.tencent.pengyou.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cannon.TwitterFeed;

import com.tencent.pengyou.R;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.manager.ReportManager;
import com.tencent.pengyou.model.CircleFeedItem;
import com.tencent.pengyou.model.CircleInfo;
import com.tencent.pengyou.model.FeedItem;
import com.tencent.util.StringUtil;

final class PublishMoodClickListener implements View.OnClickListener
    {
        private PublishMoodActivity activity;

        PublishMoodClickListener(PublishMoodActivity activity)
        {
            this.activity = activity;
        }

        /**
         * Publishes the mood and then always finishes the activity. The only exceptions are empty
         * text with no image and location off, and text over 140 characters, which toast and return.
         */
        public final void onClick(View v)
        {
            // Logged before validation, so rejected clicks are counted too.
            ReportManager.getInstance().addReport(100701L);

            String feed = "";
            String updateimg = "";

            int len = 0;
            // The trimmed length only decides whether the text is empty; for example, "   " gives
            // 0 and takes the no-text branch.
            len = activity.edit.getText().toString().trim().length();
            
            boolean bSyncQzone = activity.mSetting.getBoolean2("bSyncQQ", false);
            boolean bLbs = activity.mSetting.getBoolean2("lbsenable", false);
            
            if (0 == len)
            {
                // Runs before upImgFrom is tested, in both branches.
                activity.checkUpdateImg();
                // With no text, an image gives the photo tag and its path, and location alone
                // gives the place tag. With neither, the code toasts and returns without sending
                // or clearing anything.
                if (PublishMoodActivity.upImgFrom != 0)
                {
                    updateimg = activity.mSetting.getString2("ImgFromStr", "");
                    feed = "#分享照片#";
                }
                else
                {
                    if (bLbs)
                    {
                        feed = "#我在这里#";
                    } else
                    {
                        activity.toast(R.string.publish_mood_empty);
                        return;
                    }
                }
                activity.mSetting.putInt2("mood_status", 1);
            }
            else
            {
                String text = StringUtil.filterText(activity.edit.getText().toString());
                // The 140 limit applies to the filtered, untrimmed text before emoji encoding, so
                // 140 characters pass and 141 are rejected.
                if (text.length() <= 140)
                {
                    activity.checkUpdateImg();
                    feed = EmojiTextParser.encode(text);
                    // Without an image source, updateimg stays empty and no photo is attached
                    // later.
                    if (PublishMoodActivity.upImgFrom != 0)
                        updateimg = activity.mSetting.getString2("ImgFromStr", "");
                    activity.mSetting.putInt2("mood_status", 1);
                }
                else
                {
                    Toast.makeText(activity, "内容不能超过140字", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            
            // Any index above 0 sends to that circle; 0, the value reset at the end, selects the
            // ordinary feed path.
            if (activity.synCircleIndex > 0)
            {
                CircleFeedItem feedItem = new CircleFeedItem();
                feedItem.makeFakeFeed(2);
                feedItem.content = feed + " ";

                if (!TextUtils.isEmpty(updateimg))
                {
                    CircleFeedItem.CirclePhoto photo = new CircleFeedItem.CirclePhoto(feedItem);
                    photo.url = updateimg;
                    feedItem.photoUrls.add(photo);
                }
                // synCircleIndex must be a valid index into circleInfoList.
                feedItem.group_id = ((CircleInfo)activity.circleInfoList.get(activity.synCircleIndex)).circleId;
					
                // Location is attached only when it is enabled and a point of interest is chosen;
                // the circle feed stores lon and lat as strings.
                if (bLbs && activity.currentPoi!= null)
                {
                    feedItem.lbs.point_x = String.valueOf(activity.lon);
                    feedItem.lbs.point_y = String.valueOf(activity.lat);
                    feedItem.lbs.point_id = activity.currentPoi.poi_id;
                    feedItem.lbs.point_name = activity.currentPoi.name;
                    feedItem.lbs.point_desc = activity.currentPoi.desc;
                }
                AppSessionManager.getInstance();
                AppSessionManager.sendCircleFeed(feedItem);

                // Only the circle path sets a result, flagging result_sync_to_circle for the
                // caller.
                Intent intent = new Intent(activity, FriendFeedActivity.class);
                intent.putExtra("result_sync_to_circle", true);
                activity.setResult(Activity.RESULT_OK, intent);
            }
            else
            {
                FeedItem item = new FeedItem();
                item.initNew(2);
                
                //是否同步
                item.deleted = bSyncQzone; // FeedItem carries the sync flag in deleted (read by sendTwitterFeed)
                
                TwitterFeed feedTwitter = item.getTwitterFeed();
                feedTwitter.content = feed;
                
                if (bLbs && activity.currentPoi!= null)
                {
                    feedTwitter.lbs_point_x = activity.lon;
                    feedTwitter.lbs_point_y = activity.lat;
                    feedTwitter.lbs_point_id = activity.currentPoi.poi_id;
                    feedTwitter.lbs_point_name = activity.currentPoi.name;
                    feedTwitter.lbs_point_desc = activity.currentPoi.desc;
                }
                
                if (!TextUtils.isEmpty(updateimg)) {
                    FeedItem.Photo photo = new FeedItem.Photo(item);
                    photo.url = updateimg;
                    item.photos.add(photo);
                }

                // The message is obtained from and sent to the same handler, so the item is
                // handled later on that handler's thread, after this click returns.
                Message msg = activity.appEntity.getToastHandler().obtainMessage();
                msg.what = 10001;
                msg.obj = item;
                activity.appEntity.getToastHandler().sendMessage(msg);
            }
            // Both paths reach here; mood_status stays at 1 while the draft and image keys are
            // removed.
            activity.enableEdit();
            activity.clearUI();
            activity.synCircleIndex = 0;
            PublishMoodActivity.upImgFrom = 0;
            activity.mSetting.remove2("ImgFrom");
            activity.mSetting.remove2("ImgFromStr");
            activity.mSetting.remove2("draft");
            activity.finish();
        }
    }
