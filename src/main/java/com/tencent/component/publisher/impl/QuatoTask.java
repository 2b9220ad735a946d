/*
 * Forwards a twitter post or reprints a blog as a publish task, and builds the text and feed entry
 * shown for it. runTask dispatches on actionType to the send manager with a handler bound to the
 * main looper. getContent and getExtra read display fields (quato*, blog*, twitter_*) that runTask
 * does not send.
 */
package com.tencent.component.publisher.impl;

import android.os.Looper;
import android.text.TextUtils;

import cannon.BlogFeed;
import cannon.TwitterFeed;

import com.tencent.component.publisher.BasePublishTask;
import com.tencent.component.publisher.PublishManager;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.model.FeedItem;
import com.tencent.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class QuatoTask extends BasePublishTask {
    
    public static final int ACTION_QUATO_TWITTER = 1;
    public static final int ACTION_QUATO_BLOG = 2;
    
    /**
     * ACTION_QUATO_TWITTER or ACTION_QUATO_BLOG. Other values send nothing and give an empty title
     * and content.
     */
    public int actionType;
    public String userHash;
    public String strField1;
    public String strField2;
    /**
     * For twitter forwarding it is sent with strField1, content and andComment; for a blog reprint
     * it is the only value sent besides userHash.
     */
    public int intField1;
    public String content;
    public String blogTitle;
    public String blogContent;
    public String quatoFrom;
    public String quatoContent;
    public boolean andComment;
    
    public String twitter_sendContent;
    public String twitter_listHead_imgUrl;
    public String twitter_listHead_bigImgUrl;
    public String twitter_listHead_content;
    public String twitter_listHead_origin_name;
    public String twitter_listHead_origin_content;
    public String twitter_title_name;
    
    public int twitter_lbs_point_x;
    public int twitter_lbs_point_y;
    public String twitter_lbs_point_name;

    @Override
    public final Object runTask() {
        QuatoHandler qc = new QuatoHandler(this, Looper.getMainLooper());
        
        // specialFail is cleared before each send.
        specialFail = false;
        try {
            switch (this.actionType) {
                case ACTION_QUATO_TWITTER:
                    AppSessionManager.getInstance().getSendManager().reprintTwitter(strField1, intField1, content, andComment, userHash, qc);
                    break;
                    
                case ACTION_QUATO_BLOG:
                    AppSessionManager.getInstance().getSendManager().reprintBlog(intField1, userHash, qc);
                    break;
                    
                default:
                    break;
            }
        } catch (Exception e) {
            // Any exception while sending marks the task failed with status 3 and hands it to
            // PublishManager as a failed item.
            e.printStackTrace();
            PublishManager.getInstance().onHeartbeat(this);
            this.statusCode = 3;
            this.hasRecvResult = true;
            PublishManager.onItemTaskFail(this);
        }
        return null;
    }

    @Override
    public final String getTitle() {
        String mainStr = "";
        switch (this.actionType) {
            case ACTION_QUATO_TWITTER:
                mainStr = "转发说说";
                break;
                
            case ACTION_QUATO_BLOG:
                mainStr = "转载日志";
                break;
                
            default:
                break;
        }
        return mainStr;
    }

    @Override
    public final String getContent() {
        String result;
        // Anchor tags are stripped from the quote. The "||from:" prefix is added only when both
        // quatoFrom and quatoContent are set: quatoFrom "A" with quatoContent "<a href=x>B</a> c"
        // gives "||A:B c".
        String quatoStr = quatoContent == null ? "" : quatoContent.replaceAll("(<a[^>]*>)|(</a>)", "");
        if (quatoFrom != null && quatoContent != null)
            quatoStr = "||" + quatoFrom + ":" + quatoStr;
        
        switch (this.actionType) {
            case ACTION_QUATO_TWITTER:
                // A null content drops the quote too and yields an empty string. Otherwise the
                // quote follows content directly, so content "hi" becomes "hi||A:B c".
                result = content == null ? "" : content + quatoStr;
                break;
                
            case ACTION_QUATO_BLOG:
                String title = (blogTitle == null) ? "" : blogTitle;
                String abstractStr = (blogContent == null) ? "" : blogContent;
                // The blog text is the title, a colon and the raw blogContent, with each null read
                // as empty.
                result = title + ":" + abstractStr;
                break;
                
            default:
                result = "";
                break;
        }
        return result;
    }

    @Override
    public final String getIconUrl() {
        // The list-head image serves as the icon only when its URL is non-empty.
        if (!TextUtils.isEmpty(twitter_listHead_imgUrl))
            return twitter_listHead_imgUrl; 
        else
            return null;
    }
    
    @Override
    public final Object getExtra() {
        FeedItem feedWrapper = null;
        switch (this.actionType) {
            case ACTION_QUATO_TWITTER: {
                feedWrapper = new FeedItem();
                feedWrapper.sortOrder = taskIdentity;
                feedWrapper.initNew(2);
                // Both entry types start with sendStatus 2, and the task status check at the end
                // may change it to 3.
                feedWrapper.sendStatus = 2;
                TwitterFeed twitterFeed = feedWrapper.getTwitterFeed();
                
                StringBuilder tmp = new StringBuilder();
                tmp.append(twitter_sendContent);
                // When the forwarded item has its own origin, the origin nick and content come
                // from it, and the list head's title and content are appended to the text.
                // Otherwise the list head itself is shown as the origin.
                if (!TextUtils.isEmpty(twitter_listHead_origin_content)) {
                    twitterFeed.org_nick = twitter_listHead_origin_name;
                    twitterFeed.org_content = twitter_listHead_origin_content;
                    // The " || " separator is added only when both the sent text and the list-head
                    // content are non-empty.
                    if (!TextUtils.isEmpty(twitter_sendContent) && !TextUtils.isEmpty(twitter_listHead_content)) {
                        tmp.append(" || ");
                    }
                    tmp.append(twitter_title_name + ":" + twitter_listHead_content);
                    
                } else {
                    twitterFeed.org_nick = twitter_title_name;
                    twitterFeed.org_content = twitter_listHead_content;
                }
                
                twitterFeed.content = tmp.toString();
                twitterFeed.lbs_point_x = twitter_lbs_point_x;
                twitterFeed.lbs_point_y = twitter_lbs_point_y;
                twitterFeed.lbs_point_name = twitter_lbs_point_name;
                
                // The image, with its small and big URLs, goes into extraPhotos only when the
                // small URL is non-empty.
                if (!TextUtils.isEmpty(twitter_listHead_imgUrl)) {
                    FeedItem.Photo photo = new FeedItem.Photo(feedWrapper);
                    photo.url = twitter_listHead_imgUrl;
                    photo.url_big = twitter_listHead_bigImgUrl;
                    feedWrapper.extraPhotos.add(photo);
                }
            }
                break;
                
            case ACTION_QUATO_BLOG: {
                feedWrapper = new FeedItem();
                feedWrapper.sortOrder = taskIdentity;
                feedWrapper.initNew(1);
                feedWrapper.sendStatus = 2;
                feedWrapper.feedType = "reprint_blog";
                BlogFeed blogFeed = feedWrapper.getBlogFeed();
                
                blogFeed.title = blogTitle;
                // The summary is taken from the plain text: a 250-character text keeps its first
                // 100 characters.
                String tmpAbs = StringUtil.toPlainText(blogContent);
                // The summary is the plain text, cut to the first 100 characters when longer.
                if (tmpAbs.length() > 100)
                    blogFeed.summary = tmpAbs.substring(0, 100);
                else
                    blogFeed.summary = tmpAbs;
                
                // Every image URL found in blogContent becomes one photo of the entry.
                ArrayList<String> photoList = StringUtil.extractImageUrls(blogContent);
                for (Iterator<String> ite = photoList.iterator(); ite.hasNext();) {
                    FeedItem.Photo photo = new FeedItem.Photo(feedWrapper);
                    photo.url = ite.next();
                    feedWrapper.photos.add(photo);
                }
            }
                break;

            default:
                break;
        }
        
        // A task status of 2 or 3 overrides the entry's status; any other status leaves the value
        // set above.
        if (statusCode == 2)
            feedWrapper.sendStatus = 2;
        else if (statusCode == 3)
            feedWrapper.sendStatus = 3;
        return feedWrapper;
    }
}
