/*
 * Handles the reply to a forward request from CircleDetailMoodActivity. If the activity is still
 * alive, it first dismisses the publish dialog. A timeout (-101), a failure (-100) and any other
 * code show a toast. Success (1) resets the editor and builds a local FeedItem, which it posts to
 * the app's work handler so it appears in the feed list.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cannon.TwitterFeed;

import com.tencent.pengyou.R;
import com.tencent.pengyou.model.FeedItem;

final class CircleMoodResultHandler extends Handler {
    
    private CircleDetailMoodActivity activity;
    
    CircleMoodResultHandler(CircleDetailMoodActivity a) {
        activity = a;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        if(activity.isDestroy) {
            return;
        }
        
        activity.publishDialog.dismiss();
        
        switch( msg.what ) {
            case -101: {
                // The message is the forward label joined to the timeout label.
                activity.toast(activity.getString(R.string.forward) + activity.getString(R.string.timeout));
                break;
            }
            
            case -100: {
                // On failure, msg.obj must be a String, because it is cast before being appended
                // to the toast.
                activity.toast(activity.getString(R.string.forward) + activity.getString(R.string.fail) + ":" + (String)msg.obj);
                break;
            }

            case 1: {
                activity.resetEidtAndRefresh(true, false);

                // 发送到动态列表
                FeedItem item = new FeedItem();
                // The new item is built locally with the type 2 and the send status 12 and is not
                // read back from the server.
                item.initNew(2);
                item.sendStatus = 12;

                // 文本
                TwitterFeed feed = item.getTwitterFeed();

                StringBuilder contentB = new StringBuilder();
                contentB.append(activity.mSendContent);
                // For example, mSendContent "hi", a non-empty title, uiTitleInfo.content "A" and
                // uiShowInfo.content "x" build "hi || A:x". With an empty title, only "hi" is kept
                // and the original nick and text come from uiTitleInfo and uiShowInfo.
                if (!TextUtils.isEmpty(activity.uiShowInfo.title)) {
                    // 原微博的信息
                    feed.org_nick = activity.uiShowInfo.subtitle;
                    feed.org_content = activity.uiShowInfo.title;

                    // content，要把原标题与内容也放进去哦
                    if (!TextUtils.isEmpty(activity.mSendContent) && !TextUtils.isEmpty(activity.uiShowInfo.content)) {
                        contentB.append(" || ");
                    }
                    contentB.append(activity.uiTitleInfo.content + ":" + activity.uiShowInfo.content);
                } else {
                    feed.org_nick = activity.uiTitleInfo.content;
                    feed.org_content = activity.uiShowInfo.content;
                }
                feed.content = contentB.toString();
                // No location is attached to the forwarded item.
                feed.lbs_point_x = 0;
                feed.lbs_point_y = 0;
                feed.lbs_point_name = null;

                if (!TextUtils.isEmpty(null)) {
                    FeedItem.Photo photo = new FeedItem.Photo(item);
                    photo.url = null;
                    photo.url_big = null;
                    item.extraPhotos.add(photo);
                }

                // 将新生成的这条动态发送到"动态"列表
                Message addMsg = activity.appEntity.getWorkHandler().obtainMessage();
                // The code 100010 tells the work handler to add msg.obj to the feed list.
                addMsg.what = 100010;
                addMsg.obj = item;
                activity.appEntity.getWorkHandler().sendMessage(addMsg);
                
                break;
            }
            
            default: {
                // Unknown codes toast only when msg.obj is set.
                if (msg.obj != null) {
                    activity.toast(activity.getString(R.string.forward) + msg.obj.toString());
                }
                break;
            }
        }
    }
}
