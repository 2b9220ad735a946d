/*
 * Loads a single photo together with the photos before and after it and its album. handleRequest
 * passes aid, lid, hash and the width and height bundle values to PengyouRequests.getPhoto. On ret
 * 0, buildAttributeResponse wraps the cur, pre and next Photo objects and the Album into a
 * PhotoInfo under "photo_info". Other codes become a business failure with errorstring. Nothing
 * here calls cacheResponse.
 */
package com.tencent.qqservice.sub.pengyou.handler;

import android.os.Bundle;

import cannon.Album;
import cannon.Photo;

import com.qq.jce.wup.UniAttribute;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;
import com.tencent.qqservice.sub.wup.model.PhotoInfo;

public class GetPhotoInfo extends PengyouSubHandler {

    @SuppressWarnings("unchecked")
    @Override
    public final FromServiceMsg buildAttributeResponse(String cmd, String uin, UniAttribute attribute) {
        Integer code = (Integer) attribute.get("ret");

        FromServiceMsg msg = new FromServiceMsg(cmd, uin);
        Bundle data = msg.extraData;

        if (code == 0) {
            // The casts assume the server encodes these attributes as Photo and Album; any other
            // type here ends in a ClassCastException.
            Photo curPhoto = (Photo)attribute.get("cur");
            Photo prePhoto = (Photo)attribute.get("pre");
            Photo nextPhoto = (Photo)attribute.get("next");
            Album album = (Album)attribute.get("album");
            PhotoInfo pi = new PhotoInfo();
            pi.curPhoto = curPhoto;
            pi.prePhoto = prePhoto;
            pi.nextPhoto = nextPhoto;
            pi.album = album;
            // "photo_info" is the only key written on success, so readers get all four objects
            // from the one PhotoInfo.
            data.putSerializable("photo_info", pi);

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
        Bundle data = msg.extraData;

        String aid = data.getString("aid");
        String lid = data.getString("lid");
        String hash = data.getString("hash");
        int boxHeight = data.getInt("width");
        int boxWidth = data.getInt("height");
        
        byte[] request = PengyouRequests.getPhoto(uin, aid, lid, boxHeight, boxWidth, hash);

        sendRequest(rspHandler, msg.serviceCmd, uin, request, msg.actionListener);
    }
}
