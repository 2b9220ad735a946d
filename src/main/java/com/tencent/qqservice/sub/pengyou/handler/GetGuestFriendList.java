/*
 * Fetches one page of another user's friend list, named by the hash extra, and returns it as a
 * GuestFriendList with total and shared-friend counts. handleRequest sends page, page_size and
 * hash through PengyouRequests.getGuestList. buildAttributeResponse builds the result when "ret"
 * is 0, and buildCacheKey keys replies by page and hash.
 */
package com.tencent.qqservice.sub.pengyou.handler;

import android.os.Bundle;

import com.qq.jce.wup.UniAttribute;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;
import com.tencent.qqservice.sub.wup.model.GuestFriendList;

import java.util.ArrayList;

public class GetGuestFriendList extends PengyouSubHandler {
    public GetGuestFriendList() {

    }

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
            Integer common_friends_count = (Integer) attr.get("common_friends_count");

            // All five fields go into one GuestFriendList under "info". The message is marked
            // successful before cacheResponse, so the cached copy carries the list.
            GuestFriendList mGuestFriendList = new GuestFriendList();
            mGuestFriendList.friends = friendlist;
            mGuestFriendList.total_page = total_page;
            mGuestFriendList.page = page;
            mGuestFriendList.friends_count = friends_count;
            mGuestFriendList.common_friends_count = common_friends_count;
            data.putSerializable("info", mGuestFriendList);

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
        // Missing page or page_size extras are sent as 0, and a missing hash as null.
        byte[] buff = PengyouRequests.getGuestList(uin, data.getInt("page"), 
                data.getInt("page_size"), data.getString(
                        "hash"));
        sendRequest(sendHandler, msg.serviceCmd, uin, buff, msg.actionListener);

    }

    @Override
    public final String buildCacheKey(ToServiceMsg msg) {
        String cacheKey = super.buildCacheKey(msg);
        Bundle data = msg.extraData;
        // Only page and hash enter the key, so page 1 with hash "h" gives the inherited key plus
        // "_1_h" whatever page_size was sent.
        cacheKey += "_" + data.getInt("page");
        cacheKey += "_" + data.getString("hash");
        return cacheKey;
    }

}
