/*
 * Fetches the photo wall for a hash. handleRequest reads only "hash" from extraData and sends the
 * bytes built by PengyouRequests.getPhotoWall. On ret 0, buildAttributeResponse stores the
 * photowalls list under "info" and marks success. It caches the message only when that list is
 * non-null and non-empty, so an empty wall is returned but not cached. buildCacheKey is built from
 * the same hash entry.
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

public class GetPhotowall extends PengyouSubHandler {

    @Override
    public final FromServiceMsg buildAttributeResponse(String cmd, String uin, UniAttribute attribute) {
        Integer code = (Integer) attribute.get("ret");

        FromServiceMsg msg = new FromServiceMsg(cmd, uin);
        Bundle data = msg.extraData;

        if (code == 0) {
        	ArrayList photowalls = (ArrayList) attribute.get("photowalls");
			data.putSerializable("info", photowalls);

            msg.setMsgSuccess();
            // Both checks are needed: the null test guards the size() call, and the size test
            // keeps an empty result out of the cache.
            if(photowalls != null && photowalls.size() > 0 ){
            	cacheResponse(msg);
            }
        } else {
            // errorstring is passed on as received, together with the nonzero code.
            String error = (String) attribute.get("errorstring");
            msg.setBusinessFail(code, error);
        }

        return msg;
    }

    @Override
    public final void handleRequest(SendHandler rspHandler, ToServiceMsg msg) {
        String uin = msg.uin;
        byte[] request;
        Bundle data = msg.extraData;

        String hash = data.getString("hash");
        
        request = PengyouRequests.getPhotoWall(uin, hash);

        sendRequest(rspHandler, msg.serviceCmd, uin, request, msg.actionListener);
    }

    /**
     * Example: hash "ab" gives prefix + "_ab"; a missing hash gives prefix + "_null".
     */
    @Override
    public final String buildCacheKey(ToServiceMsg msg) {
     final String prefix = super.buildCacheKey(msg);
     
     Bundle data = msg.extraData;
     String hash = data.getString("hash");
     return prefix + '_' + hash;
    }
}
