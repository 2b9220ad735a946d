/*
 * Loads one page of a photo album. handleRequest reads aid, page, hash, width and height from
 * extraData and passes them to PengyouRequests.getPhotoAlbum. On ret 0, buildAttributeResponse
 * copies the paging counters, hash, name, Album, pic and photo list into an AlbumList under
 * "album_list", marks success and caches the message. Any other ret becomes a business failure.
 * buildCacheKey uses the same aid, page and hash bundle entries that handleRequest sends, so
 * different pages of one album map to different keys.
 */
package com.tencent.qqservice.sub.pengyou.handler;

import android.os.Bundle;

import cannon.Album;

import com.qq.jce.wup.UniAttribute;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;
import com.tencent.qqservice.sub.wup.model.AlbumList;

import java.util.ArrayList;

public class GetPhotoAlbum extends PengyouSubHandler {

    @Override
    public final FromServiceMsg buildAttributeResponse(String cmd, String uin, UniAttribute attribute) {
        Integer code = (Integer) attribute.get("ret");

        FromServiceMsg msg = new FromServiceMsg(cmd, uin);
        Bundle data = msg.extraData;

        if (code == 0) {
            Integer count = (Integer)attribute.get("count");
            Integer total_page = (Integer)attribute.get("total_page");
            Integer page = (Integer)attribute.get("page");
            String hashValue = (String)attribute.get("hash");
            String name = (String)attribute.get("name");
            Album album = (Album)attribute.get("album");
            String pic = (String)attribute.get("pic");
            ArrayList photoList = (ArrayList)attribute.get("photolist");
            AlbumList albumInfo = new AlbumList();
            albumInfo.count = count;
            albumInfo.total_page = total_page;
            albumInfo.page = page;
            albumInfo.hash = hashValue;
            albumInfo.name = name;
            albumInfo.album = album;
            albumInfo.pic = pic;
            albumInfo.photoList = photoList;
            
            // The AlbumList is put in the bundle before cacheResponse runs, so the message handed
            // to the cache already holds the album data.
            data.putSerializable("album_list", albumInfo);

            msg.setMsgSuccess();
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

        String aid = data.getString("aid");
        int imgSize = data.getInt("page");
        String hash = data.getString("hash");
        int boxHeight = data.getInt("width");
        int boxWidth = data.getInt("height");
        
        // Arguments go in this order: uin, aid, imgSize, boxHeight, boxWidth, then hash last.
        byte[] request = PengyouRequests.getPhotoAlbum(uin, aid, imgSize, boxHeight, boxWidth, hash);

        sendRequest(rspHandler, msg.serviceCmd, uin, request, msg.actionListener);
    }

    /**
     * Example: aid "a1", page 2 and hash "ab" give prefix + "a1_2_ab". A null hash shares its key
     * with an empty hash.
     */
    @Override
    public final String buildCacheKey(ToServiceMsg msg) {
        // aid follows the prefix directly, without the '_' used between the later parts, and a
        // missing aid appears as "null" in the key.
        final String prefix = super.buildCacheKey(msg);

        Bundle data = msg.extraData;
        String aid = data.getString("aid");
        int imgSize = data.getInt("page");
        String hash = data.getString("hash");

        return prefix + aid + '_' + imgSize + '_' + ((null == hash) ? "" : hash);
    }

}
