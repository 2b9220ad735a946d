/*
 * Pages through messages of an event wall. handleRequest copies event_id, min_mid, wall_type,
 * page_size, user_num and auto from the request's extraData into PengyouRequests.pullEventMessages
 * and sends the bytes. On ret 0, buildAttributeResponse gathers the reply fields into a
 * PoiWallDetailInfo under "poiwalldetail_info", marks success and passes the message to
 * cacheResponse. Other codes become a business failure with errorstring. buildCacheKey extends the
 * base key with the request's "tid" value.
 */
package com.tencent.qqservice.sub.pengyou.handler;

import android.os.Bundle;

import com.qq.jce.wup.UniAttribute;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;
import com.tencent.qqservice.sub.pengyou.model.PoiWallDetailInfo;

import java.util.ArrayList;

public class GetOldPoiFeeds extends PengyouSubHandler {

    @Override
    public final FromServiceMsg buildAttributeResponse(String cmd, String uin, UniAttribute attribute) {
        Integer code = (Integer) attribute.get("ret");

        FromServiceMsg msg = new FromServiceMsg(cmd, uin);
        Bundle data = msg.extraData;

        if (code == 0) {
            Boolean auto = (Boolean)attribute.get("auto");
            Integer participant_count = (Integer)attribute.get("participant_count");
            ArrayList users = (ArrayList)attribute.get("users");
            ArrayList feeds = (ArrayList)attribute.get("feeds");
            String wall_type = (String)attribute.get("wall_type");
            
            PoiWallDetailInfo poiInfo = new PoiWallDetailInfo();
            poiInfo.auto = auto;
            poiInfo.participant_count = participant_count;
            poiInfo.users = users;
            poiInfo.feeds = feeds;
            poiInfo.wall_type = wall_type;
            
            data.putSerializable("poiwalldetail_info", poiInfo);

            msg.setMsgSuccess();
            // cacheResponse runs after the bundle is filled and setMsgSuccess is called, so it
            // receives a complete successful message; the failure branch never caches.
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

        // Bundle getters return defaults for absent keys (null for the strings, 0 for the ints,
        // false for auto), and those defaults are sent as they are.
        String event_id = data.getString("event_id");
        int min_mid = data.getInt("min_mid");
        String wall_type = data.getString("wall_type");
        int page_size = data.getInt("page_size");
        int user_num = data.getInt("user_num");
        boolean auto = data.getBoolean("auto");
        
        byte[] request = PengyouRequests.pullEventMessages(uin, event_id, min_mid, wall_type, page_size, user_num, auto);

        sendRequest(rspHandler, msg.serviceCmd, uin, request, msg.actionListener);
    }

    /**
     * Example: a base key "k" and tid "t7" give "k_t7"; with no tid in the bundle, string
     * concatenation renders null and the key becomes "k_null".
     */
    @Override
    public final String buildCacheKey(ToServiceMsg msg) {
        final String prefix = super.buildCacheKey(msg);

        Bundle data = msg.extraData;
        String tid = data.getString("tid");

        return prefix + '_' + tid;
    }

}
