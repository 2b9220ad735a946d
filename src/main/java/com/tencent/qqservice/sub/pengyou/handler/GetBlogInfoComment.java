/*
 * Fetches one page of a blog's comments and turns the server reply into a BlogInfoComment.
 * handleRequest reads blogid, hash and page from the request extras, encodes them with
 * PengyouRequests.getBlogCommentList, and sends them with the message's own service command and
 * listener. The reply comes back through buildAttributeResponse, which branches on the "ret"
 * attribute. buildCacheKey extends the inherited key with the same three extras, so each blog page
 * is cached apart.
 */
package com.tencent.qqservice.sub.pengyou.handler;

import android.os.Bundle;

import com.qq.jce.wup.UniAttribute;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;
import com.tencent.qqservice.sub.wup.model.BlogInfoComment;

import java.util.ArrayList;

public class GetBlogInfoComment extends PengyouSubHandler {

    public GetBlogInfoComment() {

    }

    @Override
    public final FromServiceMsg buildAttributeResponse(String servantName, String functionName, UniAttribute attr) {

        FromServiceMsg fromServiceMsg = null;
        Bundle data = null;

        Integer ret = (Integer) attr.get("ret");

        fromServiceMsg = new FromServiceMsg(servantName, functionName);
        data = fromServiceMsg.extraData;

        if (ret == 0) {

            String title = (String) attr.get("title");
            Integer comment_count = (Integer) attr.get("comment_count");
            Integer total_page = (Integer) attr.get("total_page");
            Integer page = (Integer) attr.get("page");
            Boolean is_master = (Boolean) attr.get("is_master");
            ArrayList blogcommentlist = (ArrayList) attr.get("blogcommentlist");

            BlogInfoComment mBlogInfoComment = new BlogInfoComment();
            mBlogInfoComment.title = title;
            mBlogInfoComment.comment_count = comment_count;
            mBlogInfoComment.total_page = total_page;
            mBlogInfoComment.page = page;
            mBlogInfoComment.is_master = is_master;
            mBlogInfoComment.blogcommentlist = blogcommentlist;
            data.putSerializable("blog_info_comment", mBlogInfoComment);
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
        // Missing extras fall back to Bundle defaults: blogid and page become 0, and hash becomes
        // null.
        byte[] buff = PengyouRequests.getBlogCommentList(uin, data.getInt("blogid"),
                data.getString("hash"), data.getInt("page"));
        sendRequest(sendHandler, msg.serviceCmd, uin, buff, msg.actionListener);
    }

    @Override
    public final String buildCacheKey(ToServiceMsg msg) {

        String cacheKey = super.buildCacheKey(msg);
        String hash = null;
        Bundle data = msg.extraData;
        int blogid = data.getInt("blogid");
        hash = data.getString("hash");
        // The key repeats the request fields. For example, blogid 12 and page 3 give
        // "<base>_12_3_<hash>"; a missing hash appears as "null".
        cacheKey += "_" + blogid;
        cacheKey += "_" + data.getInt("page");
        cacheKey += "_" + hash;
        return cacheKey;
    }
}
