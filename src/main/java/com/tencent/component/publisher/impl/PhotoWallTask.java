/*
 * Sends one photo-wall change as a publish task. actionType picks add, update or delete, and the
 * request goes through the send manager with a handler bound to the main looper. runTask returns
 * null in every case, and an unknown actionType sends nothing. getContent gives the matching
 * operation label, or an empty string for an unknown type.
 */
package com.tencent.component.publisher.impl;

import android.os.Looper;

import com.tencent.component.publisher.BasePublishTask;
import com.tencent.pengyou.manager.AppSessionManager;

public class PhotoWallTask extends BasePublishTask {
    
    public static final int ACTION_ADD = 1;
    public static final int ACTION_UPDATE = 2;
    public static final int ACTION_DELETE = 3;
    
    /**
     * One of ACTION_ADD, ACTION_UPDATE or ACTION_DELETE; any other value makes runTask send
     * nothing.
     */
    public int actionType;
    /**
     * wid is sent for update and delete, while aid, pid and url are sent for add and update.
     */
    public String wid;
    public String aid;
    public String pid;
    public String url;

    @Override
    public final Object runTask() {
        PhotoWallHandler tc = new PhotoWallHandler(this, Looper.getMainLooper());
        
        switch (this.actionType) {
            case ACTION_ADD:
                AppSessionManager.getInstance().getSendManager().setPhotowallAddForTask(aid, pid, url, tc);
                break;
                
            case ACTION_UPDATE:
                AppSessionManager.getInstance().getSendManager().setPhotowallUpdateForTask(wid, aid, pid, url, tc);
                break;
                
            case ACTION_DELETE:
                AppSessionManager.getInstance().getSendManager().delPhotowallForTask(wid, tc);
                break;
                
            default:
                break;
        }
        return null;
    }

    @Override
    public final String getTitle() {
        return "照片墙";
    }

    @Override
    public final String getContent() {
        String opStr = "";
        switch (this.actionType) {
            case ACTION_ADD:
                opStr = "新增";
                break;
                
            case ACTION_UPDATE:
                opStr = "更新";
                break;
                
            case ACTION_DELETE:
                opStr = "删除";
                break;
                
            default:
                break;
        }
        return opStr;
    }

    @Override
    public final String getIconUrl() {
        return null;
    }
}
