/*
 * Loads one page of an album list. handleRequest sends the page number and hash from extraData
 * through PengyouRequests.getPhotoPage. On ret 0, buildAttributeResponse builds a PhotoPage under
 * "photo_page", marks success and caches it; other codes become a business failure. buildCacheKey
 * combines the same page and hash bundle entries, so each page for each hash gets its own key.
 */
package com.tencent.qqservice.sub.pengyou.handler;

import android.os.Bundle;

import com.qq.jce.wup.UniAttribute;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;
import com.tencent.qqservice.sub.wup.model.PhotoPage;

import java.util.ArrayList;

public class GetPhotoPage extends PengyouSubHandler {

    @SuppressWarnings("unchecked")
    @Override
    public final FromServiceMsg buildAttributeResponse(String cmd, String uin, UniAttribute attribute) {
        Integer code = (Integer) attribute.get("ret");

        FromServiceMsg msg = new FromServiceMsg(cmd, uin);
        Bundle data = msg.extraData;

        if (code == 0) {
            Integer total_page = (Integer)attribute.get("total_page");
            Integer count = (Integer)attribute.get("count");
            Integer page = (Integer)attribute.get("page");
            String hashStr = (String)attribute.get("hash");
            String name = (String)attribute.get("name");
            ArrayList albumList = (ArrayList)attribute.get("albumlist");
                        
            PhotoPage pp = new PhotoPage();
            // The three counters are copied only when present, so a missing one keeps whatever
            // PhotoPage starts with. By contrast, hash, name and albumlist are assigned even when
            // null.
            if (total_page != null) {
            	pp.total_page = total_page;
            }
            if (count != null) {
            	pp.count = count;
            }
			
            if (page != null) {
            	pp.page = page;
            }
			
            pp.hash = hashStr;
            pp.name = name;
            pp.albumlist = albumList;
            data.putSerializable("photo_page", pp);

            msg.setMsgSuccess();            
            // Caching comes last, after the PhotoPage is stored and the message is marked
            // successful.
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
        byte[] request;
        Bundle data = msg.extraData;

        String hash = data.getString("hash");
        int page = data.getInt("page");
        
        request = PengyouRequests.getPhotoPage(uin, page, hash);

        sendRequest(rspHandler, msg.serviceCmd, uin, request, msg.actionListener);
    }

    @Override
    public final String buildCacheKey(ToServiceMsg msg) {
        final String prefix = super.buildCacheKey(msg);

        Bundle data = msg.extraData;
        String hash = data.getString("hash");
        int page = data.getInt("page");
        // Example: page 3 and hash "ab" give prefix + "_3_ab"; a missing hash ends the key in
        // "_null", and a missing page reads as 0.
        return prefix + '_' + page + "_" + hash;
    }
}
