/*
 * Sends one reply or comment as a publish task. replyType selects the send call, and the generic
 * int and string fields are passed in a different order for each type. runTask returns the send
 * manager's result, or 0 when replyType matches none of its five known values.
 */
package com.tencent.component.publisher.impl;

import android.os.Looper;

import com.tencent.component.publisher.BasePublishTask;
import com.tencent.pengyou.manager.AppSessionManager;

public class ReplyTask extends BasePublishTask {
    
    /**
     * runTask calls equals on this value, so a null replyType throws NullPointerException.
     */
    public String replyType;
    /**
     * What these fields mean depends on replyType. For example, photo_reply passes strField1,
     * strField2, intField1 and strField3, then content, strField4 and strField5, while blog_reply
     * uses only intField1 and intField2.
     */
    public int intField1;
    public int intField2;
    public String strField1;
    public String strField2;
    public String strField3;
    public String strField4;
    public String strField5;
    public String content;
    public String userHash;

    @Override
    public final Object runTask() {
        ReplyHandler rc = new ReplyHandler(this, Looper.getMainLooper());
        
        if (replyType.equals("blog_reply")) {
            return AppSessionManager.getInstance().getSendManager().addBlogReplyCommentForTask(intField1, intField2, content, this.userHash, rc);
        }
        else if (replyType.equals("twitter_comment")) {
            return AppSessionManager.getInstance().getSendManager().addTwitterReplyComment(strField1, intField1, content, strField2, intField2, this.userHash, rc);
        }
        else if (replyType.equals("share_reply")) {
            return AppSessionManager.getInstance().getSendManager().sendIntPairTwoTextD(intField1, intField2, content, this.userHash, rc);
        }
        else if (replyType.equals("photo_reply")) {
            return AppSessionManager.getInstance().getSendManager().sendTextTextIntManyTextsB(strField1, strField2, intField1, strField3, content, strField4, strField5, this.userHash, rc);
        }
        else if (replyType.equals("campus_replymsg")) {
            return AppSessionManager.getInstance().getSendManager().replyMessageForTask(intField1, content, this.userHash, rc);
        }
        
        return 0;
    }

    @Override
    public final String getTitle() {
        return "回复";
    }

    @Override
    public final String getContent() {
        return content == null ? "" : content;
    }

    @Override
    public final String getIconUrl() {
        return null;
    }
}
