/*
 * Loads one page of the users attached to an event, identified by the eid extra and filtered by a
 * sex value, and returns them as a PoiPartyUsersInfo. handleRequest encodes eid, page and sex with
 * PengyouRequests.getUsersByEvent and sends them. buildAttributeResponse turns a reply whose "ret"
 * is 0 into the result, and buildCacheKey splits cached replies by the request fields.
 */
package com.tencent.qqservice.sub.pengyou.handler;

import android.os.Bundle;

import com.qq.jce.wup.UniAttribute;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;
import com.tencent.qqservice.sub.pengyou.model.PoiPartyUsersInfo;

import java.util.ArrayList;

public class GetEventUsers extends PengyouSubHandler {
    public GetEventUsers() {

    }
    
    @Override
    public final FromServiceMsg buildAttributeResponse(String servantName, String functionName, UniAttribute attr) {
        FromServiceMsg fromServiceMsg = null;
        Bundle data=null;

        Integer ret = (Integer) attr.get("ret");
        fromServiceMsg = new FromServiceMsg(servantName, functionName);
        data = fromServiceMsg.extraData;
        if (ret == 0) {

            // The event id is read back from the reply rather than from the request. The users,
            // page count and page go into the "poipartyuser_info" extra before the message is
            // marked successful and cached.
            ArrayList users = (ArrayList) attr.get("users");
            Integer total_page = (Integer) attr.get("total_page");
            Integer page = (Integer) attr.get("page");
            String eid = (String) attr.get("eid");
            
            PoiPartyUsersInfo poiPartyUsersInfo = new PoiPartyUsersInfo();
            poiPartyUsersInfo.users = users;
            poiPartyUsersInfo.total_page = total_page;
            poiPartyUsersInfo.page = page;
            poiPartyUsersInfo.eid = eid;
            
            data.putSerializable("poipartyuser_info", poiPartyUsersInfo);

            fromServiceMsg.setMsgSuccess();
            cacheResponse(fromServiceMsg);
        } else {
            // For a non-zero ret, the failure code and "errorstring" text are reported, and no
            // cache write happens.
            String errorString = (String) attr.get("errorstring");
            fromServiceMsg.setBusinessFail(ret, errorString);
        }
        return fromServiceMsg;
    }

    @Override
    public final void handleRequest(SendHandler sendHandler, ToServiceMsg msg) {

        String uin = msg.uin;
        Bundle data = msg.extraData;
        String eid = data.getString("eid");
        int page = data.getInt("page");
        // Missing page or sex extras default to 0. The tid extra takes no part in the request; it
        // only enters the cache key.
        int sex = data.getInt("sex");
        byte[] buff = PengyouRequests.getUsersByEvent(uin, eid, page, sex);
        sendRequest(sendHandler, msg.serviceCmd, uin, buff, msg.actionListener);
    }

    /**
     * The key is built from the "tid", "eid", "page" and "sex" extras, so each page, sex and
     * event has its own entry; a missing tid or eid appears as "null" in the key.
     */
    @Override
    public final String buildCacheKey(ToServiceMsg msg) {
        String cacheKey = super.buildCacheKey(msg);
        
        Bundle data = msg.extraData;
        String tid = data.getString("tid");
        cacheKey += "_" + tid;
        cacheKey += "_" + data.getString("eid") + "_" + data.getInt("page") + "_" + data.getInt("sex");
        
        return cacheKey;
    }
}
