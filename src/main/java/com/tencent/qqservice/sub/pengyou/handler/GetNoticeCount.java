/*
 * Fetches the counters for a user's pending notices. handleRequest needs only the sender's uin
 * from the incoming ToServiceMsg. It builds the request bytes with PengyouRequests.getNoticeCount
 * and hands them to sendRequest along with the caller's actionListener. buildAttributeResponse
 * reads the decoded reply. A ret of 0 yields a NoticeCount stored under "notice_count" in the
 * result bundle; any other ret marks a business failure that carries the server's errorstring.
 * Neither method here calls cacheResponse.
 */
package com.tencent.qqservice.sub.pengyou.handler;

import android.os.Bundle;

import com.qq.jce.wup.UniAttribute;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;
import com.tencent.qqservice.sub.wup.model.NoticeCount;

public class GetNoticeCount extends PengyouSubHandler {

    @Override
    public final FromServiceMsg buildAttributeResponse(String cmd, String uin,
            UniAttribute attribute) {
        Integer code = (Integer) attribute.get("ret");

        FromServiceMsg msg = new FromServiceMsg(cmd, uin);
        Bundle data = msg.extraData;

        // Only a ret of exactly 0 counts as success, so every other value, positive or negative,
        // takes the failure branch.
        if (code == 0) {
            Integer friendreq_count = (Integer)attribute.get("friendreq_count");
            Integer myfeed_count = (Integer)attribute.get("myfeed_count");
            Integer notice_count = (Integer)attribute.get("notice_count");
            Integer is_social_member = (Integer)attribute.get("is_social_member");
            Integer sysmsg_count = (Integer)attribute.get("sysmsg_count");
            NoticeCount nc = new NoticeCount();
            nc.friendreq_count = friendreq_count;
            nc.is_social_member = is_social_member;
            nc.myfeed_count = myfeed_count;
            nc.notice_count = notice_count;  
            nc.sysmsg_count = sysmsg_count;          
                        
            // The five counters travel as one Serializable object, so a reader must fetch
            // "notice_count" with getSerializable and cast it back to NoticeCount.
            data.putSerializable("notice_count", nc);
            msg.setMsgSuccess();
        } else {
            String error = (String) attribute.get("errorstring");
            msg.setBusinessFail(code, error);
        }

        return msg;
    }

    @Override
    public final void handleRequest(SendHandler rspHandler, ToServiceMsg msg) {
        String uin = msg.uin;
        byte[] request = PengyouRequests.getNoticeCount(uin);

        sendRequest(rspHandler, msg.serviceCmd, uin, request, msg.actionListener);
    }
}
