/*
 * Requests one page of a user's blog list and packs the reply into a BlogList. handleRequest turns
 * the page and hash extras into a payload through PengyouRequests.getBlogList and sends it with
 * the message's command and listener. buildAttributeResponse reads the reply attributes, and
 * buildCacheKey keys the cache by the same page and hash.
 */
package com.tencent.qqservice.sub.pengyou.handler;

import android.os.Bundle;

import com.qq.jce.wup.UniAttribute;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;
import com.tencent.qqservice.sub.wup.model.BlogList;

import java.util.ArrayList;

public class GetBlogList extends PengyouSubHandler {
    public GetBlogList() {

    }

    @Override
    public final FromServiceMsg buildAttributeResponse(String servantName, String functionName, UniAttribute attr) {

        FromServiceMsg fromServiceMsg = null;
        Bundle data = null;
        Integer ret = (Integer) attr.get("ret");
        fromServiceMsg = new FromServiceMsg(servantName, functionName);
        data = fromServiceMsg.extraData;
        if (ret == 0) {
            // The "bloglist" attribute is stored as blogTitles, together with total, total_page
            // and page, under the "blog_list" extra. The success mark comes before cacheResponse,
            // so the cached message carries the data.
            ArrayList bloglist = (ArrayList) attr.get("bloglist");
            Integer total = (Integer) attr.get("total");
            Integer total_page = (Integer) attr.get("total_page");
            Integer page = (Integer) attr.get("page");

            BlogList mBlogVec = new BlogList();
            mBlogVec.blogTitles = bloglist;
            mBlogVec.total = total;
            mBlogVec.total_page = total_page;
            mBlogVec.page = page;

            data.putSerializable("blog_list", mBlogVec);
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
        String hash = data.getString("hash");
        byte[] buff = PengyouRequests.getBlogList(uin, page, hash);
        sendRequest(sendHandler, msg.serviceCmd, uin, buff, msg.actionListener);
    }

    @Override
    public final String buildCacheKey(ToServiceMsg msg) {
        String cacheKey = super.buildCacheKey(msg);
        Bundle data = msg.extraData;
        int page = data.getInt("page");
        String hash = data.getString("hash");
        // With page 2 and hash "h", the key is the inherited key plus "_2_h". An absent page gives
        // 0, and an absent hash gives "null".
        cacheKey += "_" + page;
        cacheKey += "_" + hash;
        return cacheKey;
    }
}
