/*
 * Fetches one page of friend notices and returns it as a FriendNoticeList under the
 * "friend_notice" extra. handleRequest sends the page through PengyouRequests.getFriendNotices.
 * buildAttributeResponse builds and caches the result when "ret" is 0, and otherwise reports a
 * business failure with "errorstring". buildCacheKey appends the page.
 */
package com.tencent.qqservice.sub.pengyou.handler;

import android.os.Bundle;

import com.qq.jce.wup.UniAttribute;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;
import com.tencent.qqservice.sub.wup.model.FriendNoticeList;

import java.util.ArrayList;

public class GetFriendNotice extends PengyouSubHandler {

    @Override
    public final FromServiceMsg buildAttributeResponse(String servantName, String functionName, UniAttribute attr) {

        FromServiceMsg fromServiceMsg = null;
        Bundle data = null;
        Integer ret = (Integer) attr.get("ret");
        fromServiceMsg = new FromServiceMsg(servantName, functionName);
        data = fromServiceMsg.extraData;

        if (ret == 0) {
            Integer page = (Integer) attr.get("page");
            Integer total_page = (Integer) attr.get("total_page");

            ArrayList noticelist = (ArrayList) attr.get("noticelist");

            FriendNoticeList mFriendNoticeList = new FriendNoticeList();
            mFriendNoticeList.page = page;
            mFriendNoticeList.total_page = total_page;
            mFriendNoticeList.noticelist = noticelist;
            // Page, total_page and the raw notice list are stored together, and the message is
            // marked successful before cacheResponse.
            data.putSerializable("friend_notice", mFriendNoticeList);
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
        int page = data.getInt("page");
        byte[] buff = PengyouRequests.getFriendNotices(uin, page);
        sendRequest(sendHandler, msg.serviceCmd, uin, buff, msg.actionListener);
    }

    @Override
    public final String buildCacheKey(ToServiceMsg msg) {
        String cacheKey = super.buildCacheKey(msg);
        Bundle data = msg.extraData;
        // The explicit default 0 matches Bundle.getInt's own default used in handleRequest. A
        // request without a page is therefore sent and keyed as page 0, giving the inherited key
        // plus "_0".
        int page = data.getInt("page", 0);
        cacheKey += "_" + page;
        return cacheKey;
    }
    
}
