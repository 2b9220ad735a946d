/*
 * Fetches a page of the news feed and returns it as a FeedList. handleRequest reads the page
 * number, a page_param string, the hash, and a "_flag" boolean that is sent as the update argument
 * to PengyouRequests.getNewsFeed. buildAttributeResponse copies has_more_feed, page_param and the
 * feed list from a successful reply. buildCacheKey adds the hash to the key only when "_flag" is
 * set.
 */
package com.tencent.qqservice.sub.pengyou.handler;

import android.os.Bundle;
import android.text.TextUtils;

import com.qq.jce.wup.UniAttribute;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;
import com.tencent.qqservice.sub.wup.model.FeedList;

import java.util.ArrayList;

public class GetFeedNews extends PengyouSubHandler {
    @Override
    public final FromServiceMsg buildAttributeResponse(String servantName, String functionName, UniAttribute attr) {

        FromServiceMsg fromServiceMsg = null;
        Bundle data = null;

        Integer ret = (Integer) attr.get("ret");
        fromServiceMsg = new FromServiceMsg(servantName, functionName);
        data = fromServiceMsg.extraData;

        if (ret == 0) {
            Boolean has_more_feed = (Boolean) attr.get("has_more_feed");
            // The reply's page_param is stored alongside has_more_feed under "feed_list".
            // handleRequest reads a request value under the same extra name.
            String page_param = (String) attr.get("page_param");
            ArrayList feedlist = (ArrayList) attr.get("feedlist");

            FeedList mFeedList = new FeedList();
            mFeedList.has_more_feed = has_more_feed;
            mFeedList.page_param = page_param;
            mFeedList.feedList = feedlist;

            data.putSerializable("feed_list", mFeedList);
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
        int page = data.getInt("page", 0);
        String page_param = data.getString("page_param");
        boolean update = data.getBoolean("_flag", false); 

        // TextUtils.isEmpty is true for both null and "", so a request without page_param sends an
        // empty string, never null.
        if (TextUtils.isEmpty(page_param)) {
            page_param = "";
        }
        byte[] buff = PengyouRequests.getNewsFeed(uin, update, page, page_param, data
                .getString("hash"));
        sendRequest(sendHandler, msg.serviceCmd, uin, buff, msg.actionListener);
    }

    @Override
    public final String buildCacheKey(ToServiceMsg msg) {
        String cacheKey = super.buildCacheKey(msg);
        Bundle data = msg.extraData;
        int page = data.getInt("page", 0);
        boolean update = data.getBoolean("_flag", false);
        // only flagged requests are keyed by hash as well
        if(update){
            cacheKey += "_" + page;
            cacheKey += "_" + data.getString("hash");
        }else{
            // Unflagged, page 2 gives the inherited key plus "_2"; flagged with hash "h", it gives
            // "_2_h".
            cacheKey += "_" + page;

        }

        return cacheKey;
    }
    
}
