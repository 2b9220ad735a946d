/*
 * Fetches one page of the user's friend list and returns it as a FriendList. While no sync is
 * flagged, it also passes the received friends to a SaveProfileCacheThread. handleRequest sends
 * only the page number through PengyouRequests.getFriendPage, and buildCacheKey keys cached
 * replies by that page alone.
 */
package com.tencent.qqservice.sub.pengyou.handler;

import android.os.Bundle;

import com.qq.jce.wup.UniAttribute;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;
import com.tencent.qqservice.sub.wup.model.FriendList;

import java.util.ArrayList;

public class GetFriendList extends PengyouSubHandler {

    public GetFriendList() {

    }

    /**
     * Static and package-private, so one flag is shared by every instance and can be set from
     * elsewhere in the package; this class only reads it.
     */
    static boolean syncStarted = false;
    
    @Override
    public final FromServiceMsg buildAttributeResponse(String servantName, String functionName, UniAttribute attr) {

        FromServiceMsg fromServiceMsg = null;
        Bundle data = null;
        Integer ret = (Integer) attr.get("ret");
        fromServiceMsg = new FromServiceMsg(servantName, functionName);
        data = fromServiceMsg.extraData;
        if (ret == 0) {
            ArrayList friendlist = (ArrayList) attr.get("friendlist");
            Integer total_page = (Integer) attr.get("total_page");
            Integer page = (Integer) attr.get("page");
            Integer friends_count = (Integer) attr.get("friends_count");

            FriendList mFriendList = new FriendList();
            mFriendList.friends = friendlist;
            mFriendList.total_page = total_page;
            mFriendList.page = page;
            mFriendList.friends_count = friends_count;
            // hand the received friends to a background thread unless a sync has started
            if(!syncStarted) {
                // The thread gets this handler and the same list object that is placed in the
                // reply. It runs alongside the rest of this method, which goes on to store, mark
                // and cache the response without waiting.
                SaveProfileCacheThread saveProfileCacheThread = new SaveProfileCacheThread(this, friendlist);
                saveProfileCacheThread.start();
            }
            data.putSerializable("friend_list", mFriendList);

            fromServiceMsg.setMsgSuccess();

            cacheResponse(fromServiceMsg);
        } else {
            String errorString = (String) attr.get("errorstring");
            fromServiceMsg.setBusinessFail(ret, errorString);
        }

        return fromServiceMsg;
    }

    @Override
    public final void handleRequest(SendHandler sendHandler, ToServiceMsg msg) {

        String uin = msg.uin;
        Bundle data = msg.extraData;
        // A missing page extra is sent as 0.
        int page = data.getInt("page");
        byte[] buff = PengyouRequests.getFriendPage(uin, page);
        sendRequest(sendHandler, msg.serviceCmd, uin, buff, msg.actionListener);
    }

    @Override
    public final String buildCacheKey(ToServiceMsg msg) {
        String cacheKey = super.buildCacheKey(msg);
        Bundle data = msg.extraData;
        int page = data.getInt("page");
        // Page 4 gives the inherited key plus "_4"; a missing page gives "_0".
        cacheKey += "_" + page;
        return cacheKey;
    }

}
