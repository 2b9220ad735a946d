/*
 * Sends a like or unlike as a publish task. A friend praise calls add-like or delete-like with the
 * meta fields and counter key, as islike decides. A circle praise sends the prepared
 * ModifyLikeRequest whatever islike holds. runTask returns the send manager's result, or 0 for an
 * unknown type.
 */
package com.tencent.component.publisher.impl;

import android.os.Looper;

import circle.ModifyLikeRequest;

import com.tencent.component.publisher.BasePublishTask;
import com.tencent.pengyou.manager.AppSessionManager;

public class PraiseTask extends BasePublishTask {
    
    public static final int PRAISE_TYPE_FRIEND = 1;     // 好友点赞
    public static final int PRAISE_TYPE_CIRCLE = 2;     // 圈子点赞
    
    /**
     * PRAISE_TYPE_FRIEND or PRAISE_TYPE_CIRCLE; any other value sends nothing.
     */
    public int type;
    public boolean islike;
    public String userHash;
    public String counter_key;
    public int meta_appid;
    public int meta_typeid;
    public String meta_key;
    public String titleTitle;
    /**
     * Used only for circle praise. userHash, the meta fields and counter_key are used only for
     * friend praise.
     */
    public ModifyLikeRequest request;

    @Override
    public final Object runTask() {
        PraiseHandler gc = new PraiseHandler(this, Looper.getMainLooper());
        
        if (this.type == PRAISE_TYPE_FRIEND) {
            return islike ? 
                    AppSessionManager.getInstance().getSendManager().addLikeForTask(userHash, meta_appid, meta_typeid, meta_key, counter_key, gc)
                    : AppSessionManager.getInstance().getSendManager().delLikeForTask(userHash, meta_appid, meta_typeid, meta_key, counter_key, gc);
        } else if (this.type == PRAISE_TYPE_CIRCLE) {
            return AppSessionManager.getInstance().getSendManager().modifyLike(request, gc);
        }
        
        return 0;
    }

    @Override
    public final String getTitle() {
        // The title follows islike even for circle praise, where islike does not change the
        // request.
        return islike ? "赞" : "取消赞";
    }

    @Override
    public final String getContent() {
        return titleTitle == null ? "" : titleTitle;
    }

    @Override
    public final String getIconUrl() {
        return null;
    }
}
