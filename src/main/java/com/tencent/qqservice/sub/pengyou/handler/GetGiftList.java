/*
 * Fetches the gift type list through PengyouRequests.getGiftTypeWithMask, which takes only the
 * user's uin, and returns the raw list under the "info" extra. A successful reply is cached only
 * if it holds at least one entry. There is no buildCacheKey override, so the inherited key is
 * used.
 */
package com.tencent.qqservice.sub.pengyou.handler;

import android.os.Bundle;

import com.qq.jce.wup.UniAttribute;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;

import java.util.ArrayList;

public class GetGiftList extends PengyouSubHandler {
    
    public GetGiftList() {

    }
    
    @Override
    public final FromServiceMsg buildAttributeResponse(String servantName, String functionName, UniAttribute attr) {
        
        FromServiceMsg fromServiceMsg = null;
        Bundle data = null;
        
        Integer ret = (Integer) attr.get("ret");
        fromServiceMsg = new FromServiceMsg(servantName, functionName);
        data = fromServiceMsg.extraData;
        
        if (ret == 0) {
            ArrayList giftTypeList = (ArrayList) attr.get("giftTypeList");
            data.putSerializable("info", giftTypeList);

            fromServiceMsg.setMsgSuccess();
            // empty lists are not cached
            if (giftTypeList != null && giftTypeList.size() > 0) {
                cacheResponse(fromServiceMsg);
            }
        } else {
            String errorString = (String) attr.get("errorstring");
            fromServiceMsg.setBusinessFail(ret, errorString);
        }
        
        return fromServiceMsg;
    }
    
    @Override
    public final void handleRequest(SendHandler sendHandler, ToServiceMsg msg) {
        
        String uin = msg.uin;
        // Nothing in msg.extraData is read; the request depends only on uin.
        byte[] buff = PengyouRequests.getGiftTypeWithMask(uin);
        sendRequest(sendHandler, msg.serviceCmd, uin, buff, msg.actionListener);
    }
}
