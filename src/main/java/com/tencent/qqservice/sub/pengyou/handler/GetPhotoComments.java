/*
 * Fetches one page of comments on a photo, with the reply carried as JSON text. handleRequest
 * forwards aid, lid, hash, page and type from extraData to PengyouRequests.getPhotoCommentsByType.
 * On ret 0, buildAttributeResponse parses the jsonstring attribute and takes its "data" object. It
 * then lets PhotoComments.fromJson fill itself from that object and stores the result under
 * "Photo_Comments". Other codes are reported as a business failure with errorstring, and nothing
 * is cached.
 */
package com.tencent.qqservice.sub.pengyou.handler;

import android.os.Bundle;

import com.qq.jce.wup.UniAttribute;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;
import com.tencent.qqservice.sub.pengyou.model.PhotoComments;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPhotoComments extends PengyouSubHandler {

    @Override
    public final FromServiceMsg buildAttributeResponse(String cmd, String uin, UniAttribute attribute)
            throws JSONException {
        Integer code = (Integer) attribute.get("ret");

        FromServiceMsg msg = new FromServiceMsg(cmd, uin);
        Bundle data = msg.extraData;

        if (code == 0) {
            String jsonData = (String) attribute.get("jsonstring");
            JSONObject jsonObject;
            // Text that is not valid JSON, or that has no "data" object, raises JSONException. The
            // exception leaves through this method's throws clause instead of producing a failure
            // message.
            jsonObject = new JSONObject(jsonData).getJSONObject("data");
            PhotoComments pc = new PhotoComments();
            pc.fromJson(jsonObject);

            data.putSerializable("Photo_Comments", pc);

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
        byte[] request;

        String aid = data.getString("aid");
        String lid = data.getString("lid");
        String hash = data.getString("hash");
        int page = data.getInt("page");
        String type = data.getString("type");

        // getPhotoCommentsByType takes page before type and hash last, unlike getPhotoComments
        // used in GetPhotoInfoComment.
        request = PengyouRequests.getPhotoCommentsByType(uin, aid, lid, page, type, hash);

        sendRequest(rspHandler, msg.serviceCmd, uin, request, msg.actionListener);
    }
}
