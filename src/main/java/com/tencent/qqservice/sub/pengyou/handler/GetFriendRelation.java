/*
 * Fetches how the caller relates to another user, named by the hash extra, and returns it as a
 * FriendRelation. handleRequest sends only that hash through PengyouRequests.getFriendRelation.
 * buildAttributeResponse gathers the reply's attributes into one object. buildCacheKey keys the
 * cache by the hash, so there is one entry per target user.
 */
package com.tencent.qqservice.sub.pengyou.handler;

import android.os.Bundle;

import cannon.Home;

import com.qq.jce.wup.UniAttribute;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;
import com.tencent.qqservice.sub.wup.model.FriendRelation;

import java.util.ArrayList;

public class GetFriendRelation extends PengyouSubHandler {
    public GetFriendRelation() {

    }

    @Override
    public final FromServiceMsg buildAttributeResponse(String servantName, String functionName, UniAttribute attr) {

        FromServiceMsg fromServiceMsg = null;
        Bundle data = null;

        Integer ret = (Integer) attr.get("ret");

        fromServiceMsg = new FromServiceMsg(servantName, functionName);
        data = fromServiceMsg.extraData;

        if (ret == 0) {
            
            // Each attribute is cast to the type the reply is expected to carry: Boolean flags,
            // Integer counts and ids, String names, a Home object, and raw lists for friends and
            // schools. A value of another type makes the cast throw ClassCastException.
            Boolean target_isfriend = (Boolean) attr.get("target_isfriend");
            Home home = (Home) attr.get("home");
            String location = (String) attr.get("location");
            Boolean is_qq = (Boolean) attr.get("is_qq");
            ArrayList friendlist = (ArrayList) attr.get("friendlist");
            Integer fri_count = (Integer) attr.get("fri_count");
            Integer comp_trade_id = (Integer) attr.get("comp_trade_id");
            String comp_trade_name = (String) attr.get("comp_trade_name");
            Integer comp_id = (Integer) attr.get("comp_id");
            String comp_name = (String) attr.get("comp_name");
            ArrayList schoollist = (ArrayList) attr.get("schoollist");
            
            FriendRelation mFriendRelation = new FriendRelation();
            mFriendRelation.target_isfriend = target_isfriend;
            mFriendRelation.home = home;
            mFriendRelation.location = location;
            mFriendRelation.is_qq = is_qq;
            mFriendRelation.friendlist = friendlist;
            mFriendRelation.fri_count = fri_count;
            mFriendRelation.comp_trade_id = comp_trade_id;
            mFriendRelation.comp_trade_name = comp_trade_name;
            mFriendRelation.comp_id = comp_id;
            mFriendRelation.comp_name = comp_name;
            mFriendRelation.schoollist = schoollist;
            
            // The whole relation goes into the "friend_relation" extra. The success mark comes
            // before cacheResponse, so the cached copy is complete.
            data.putSerializable("friend_relation", mFriendRelation);

            fromServiceMsg.setMsgSuccess();
            cacheResponse(fromServiceMsg);
        } else {
            // A non-zero ret is reported as a business failure with the "errorstring" text, and
            // nothing is cached.
            String errorString = (String) attr.get("errorstring");
            fromServiceMsg.setBusinessFail(ret, errorString);
        }

        return fromServiceMsg;
    }

    @Override
    public final void handleRequest(SendHandler sendHandler, ToServiceMsg msg) {

        String uin = msg.uin;
        Bundle data = msg.extraData;
        byte[] buff = PengyouRequests.getFriendRelation(uin, data.getString("hash"));
        sendRequest(sendHandler, msg.serviceCmd, uin, buff, msg.actionListener);
    }

    @Override
    public final String buildCacheKey(ToServiceMsg msg) {

        String cacheKey = super.buildCacheKey(msg);
        Bundle data = msg.extraData;

        String hash = data.getString("hash");
        // No page is involved, so hash "h" gives the inherited key plus "_h", and a missing hash
        // gives "_null".
        cacheKey += "_" + hash;
        return cacheKey;
        
    }
}
