/*
 * Fetches one page of the friends the caller shares with another user, named by the hash extra,
 * and returns them as a CommonFriendList. handleRequest sends page and hash through
 * PengyouRequests.getCommonFriends. The reply goes through buildAttributeResponse, which treats a
 * "ret" of 0 as success, and buildCacheKey gives each page and hash its own cache entry.
 */
package com.tencent.qqservice.sub.pengyou.handler;

import android.os.Bundle;

import com.qq.jce.wup.UniAttribute;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;
import com.tencent.qqservice.sub.wup.model.CommonFriendList;

import java.util.ArrayList;

public class GetCommonFriend extends PengyouSubHandler {

    @Override
    public final FromServiceMsg buildAttributeResponse(String servantName, String functionName, UniAttribute attr) {
        FromServiceMsg fromServiceMsg = null;
        Bundle data = null;

        Integer ret = (Integer) attr.get("ret");

        fromServiceMsg = new FromServiceMsg(servantName, functionName);
        data = fromServiceMsg.extraData;

        if (ret == 0) {

            // Besides the list, the reply carries the owner's hash and name and the shared-friend
            // count. All of these land in one CommonFriendList under the "info" extra, and only
            // this success branch reaches cacheResponse.
            ArrayList friendlist = (ArrayList) attr.get("friendlist");
            Integer total_page = (Integer) attr.get("total_page");
            String owner_hash = (String) attr.get("owner_hash");
            String owner_name = (String) attr.get("owner_name");
            Integer page = (Integer) attr.get("page");
            Integer common_friends_count = (Integer) attr.get("common_friends_count");

            CommonFriendList mCommonFriendList = new CommonFriendList();
            mCommonFriendList.total_page = total_page;
            mCommonFriendList.page = page;
            mCommonFriendList.common_friends_count = common_friends_count;
            mCommonFriendList.owner_hash = owner_hash;
            mCommonFriendList.owner_name = owner_name;
            mCommonFriendList.friends = friendlist;
            data.putSerializable("info", mCommonFriendList);

            fromServiceMsg.setMsgSuccess();
            cacheResponse(fromServiceMsg);
        } else {
            String errorString = (String) attr.get("errorstring");
            // A non-zero ret becomes a business failure with the "errorstring" text, and the
            // message is returned uncached.
            fromServiceMsg.setBusinessFail(ret, errorString);
        }
        return fromServiceMsg;
    }

    @Override
    public final void handleRequest(SendHandler sendHandler, ToServiceMsg msg) {

        String uin = msg.uin;
        Bundle data = msg.extraData;
        String hash = data.getString("hash");
        int page = data.getInt("page");
        byte[] buff = PengyouRequests.getCommonFriends(uin, page, hash);
        sendRequest(sendHandler, msg.serviceCmd, uin, buff, msg.actionListener);
    }

    @Override
    public final String buildCacheKey(ToServiceMsg msg) {
        String cacheKey = super.buildCacheKey(msg);
        String hash = null;
        Bundle data = msg.extraData;
        int page = data.getInt("page");
        hash = data.getString("hash");
        // The hash is joined with "-" rather than "_": page 3 with hash "h" gives the inherited
        // key plus "_3-h", and a missing hash gives "_3-null".
        cacheKey += "_" + page;
        cacheKey += "-" + hash;
        return cacheKey;
    }

}
