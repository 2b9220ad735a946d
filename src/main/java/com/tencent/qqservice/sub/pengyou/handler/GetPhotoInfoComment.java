/*
 * Fetches a page of comments on a photo as typed fields rather than JSON. handleRequest forwards
 * aid, lid, hash, type and page from extraData to PengyouRequests.getPhotoComments. On ret 0,
 * buildAttributeResponse packs comment_count, total_page, page and photocommentlist into a
 * PhotoInfoComment under "photo_info_comment". Any other code becomes a business failure with
 * errorstring. Nothing here calls cacheResponse.
 */
package com.tencent.qqservice.sub.pengyou.handler;

import android.os.Bundle;

import com.qq.jce.wup.UniAttribute;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;
import com.tencent.qqservice.sub.wup.model.PhotoInfoComment;

import java.util.ArrayList;

public class GetPhotoInfoComment extends PengyouSubHandler {

    @SuppressWarnings("unchecked")
    @Override
    public final FromServiceMsg buildAttributeResponse(String cmd, String uin, UniAttribute attribute) {
        Integer code = (Integer) attribute.get("ret");

        FromServiceMsg msg = new FromServiceMsg(cmd, uin);
        Bundle data = msg.extraData;

        if (code == 0) {
            Integer comment_count = (Integer)attribute.get("comment_count");
            Integer total_page = (Integer)attribute.get("total_page");
            Integer page = (Integer)attribute.get("page");
            ArrayList photocommentlist = (ArrayList)attribute.get("photocommentlist");
            PhotoInfoComment pic = new PhotoInfoComment();
            pic.comment_count = comment_count;
            pic.total_page = total_page;
            pic.page = page;
            pic.photocommentlist = photocommentlist;
            // The paging values are the server's own, so a caller can compare page with total_page
            // on the returned object.
            data.putSerializable("photo_info_comment", pic);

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
        byte[] request;
        Bundle data = msg.extraData;

        String aid = data.getString("aid");
        String lid = data.getString("lid");
        String hash = data.getString("hash");
        // An absent "page" key reads as 0, and that 0 is sent as the page number.
        int page = data.getInt("page");
        String type = data.getString("type");
        
        // Here hash and type come before page, the reverse of the getPhotoCommentsByType call in
        // GetPhotoComments.
        request = PengyouRequests.getPhotoComments(uin, aid, lid, hash, type, page);

        sendRequest(rspHandler, msg.serviceCmd, uin, request, msg.actionListener);
    }
}
