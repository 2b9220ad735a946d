/*
 * Lists users for a position. handleRequest reads position, page and sex from extraData and passes
 * them to PengyouRequests.getUsersByPoi. On ret 0, buildAttributeResponse wraps users, total_page,
 * page and poi_id into a PoiPartyUsersInfo under "poipartyuser_info", marks success and caches the
 * message. Other codes become a business failure with errorstring. buildCacheKey appends the
 * request's "tid" value to the base key.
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

public class GetPoiUsers extends PengyouSubHandler {

    @Override
    public final FromServiceMsg buildAttributeResponse(String cmd, String uin, UniAttribute attribute) {
        Integer code = (Integer) attribute.get("ret");

        FromServiceMsg msg = new FromServiceMsg(cmd, uin);
        Bundle data = msg.extraData;

        if (code == 0) {
            ArrayList users = (ArrayList)attribute.get("users");
            Integer total_page = (Integer)attribute.get("total_page");
            Integer page = (Integer)attribute.get("page");
            String poi_id = (String)attribute.get("poi_id");
            
            PoiPartyUsersInfo poiUsersInfo = new PoiPartyUsersInfo();
            poiUsersInfo.users = users;
            poiUsersInfo.total_page = total_page;
            poiUsersInfo.page = page;
            poiUsersInfo.poi_id = poi_id;
            
            data.putSerializable("poipartyuser_info", poiUsersInfo);

            msg.setMsgSuccess();
            // cacheResponse runs only on the success path, after the result is in the bundle and
            // setMsgSuccess has been called.
            cacheResponse(msg);
        } else {
            String error = (String) attribute.get("errorstring");
            msg.setBusinessFail(code, error);
        }

        return msg;
    }

    @Override
    public final void handleRequest(SendHandler rspHandler, ToServiceMsg msg) {
        String uin = msg.uin;
        Bundle data = msg.extraData;

        String position = data.getString("position");
        int rowNum = data.getInt("page");
        // Absent "page" or "sex" keys read as 0 and are sent as 0.
        int sex = data.getInt("sex");
        
        byte[] request = PengyouRequests.getUsersByPoi(uin, position, rowNum, sex);

        sendRequest(rspHandler, msg.serviceCmd, uin, request, msg.actionListener);
    }

    /**
     * The key depends only on tid, not on position, page or sex. Requests with the same tid
     * therefore share one key, and a request without tid ends in "_null"; for example, prefix "k"
     * and tid "t1" give "k_t1".
     */
    @Override
    public final String buildCacheKey(ToServiceMsg msg) {
        final String prefix = super.buildCacheKey(msg);

        Bundle data = msg.extraData;
        String tid = data.getString("tid");

        return prefix + '_' + tid;
    }

}
