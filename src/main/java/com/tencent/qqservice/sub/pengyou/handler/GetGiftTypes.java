/*
 * Fetches the gift type list through PengyouRequests.getGiftType and returns it, unwrapped, under
 * the "info" extra. Unlike GetGiftList, it caches every successful reply, including an empty or
 * null list. buildCacheKey is not overridden, so the inherited key is used.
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

public class GetGiftTypes extends PengyouSubHandler {
    
    public GetGiftTypes() {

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
            // The list is stored as it came from the reply; a null "giftTypeList" is put into the
            // Bundle as null.
            data.putSerializable("info", giftTypeList);
            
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
        // The request carries only uin; no extras are read.
        byte[] buff = PengyouRequests.getGiftType(uin);
        sendRequest(sendHandler, msg.serviceCmd, uin, buff, msg.actionListener);
    }
    
}
