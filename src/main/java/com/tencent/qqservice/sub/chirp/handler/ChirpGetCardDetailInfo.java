/*
 * Fetches a chirp card's detail: handleRequest encodes msg.extraData with
 * PengyouRequests.getChirpCardInfo and sends it, and buildResponse stores the reply's "data"
 * object under "info" in the result's extraData. Only successful results reach cacheResponse. An
 * attribute-form reply always becomes failure -100.
 */
package com.tencent.qqservice.sub.chirp.handler;

import com.qq.jce.wup.UniAttribute;
import com.qq.jce.wup.UniPacket;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;

import java.io.Serializable;

public class ChirpGetCardDetailInfo extends PengyouSubHandler {

    @Override
    public final FromServiceMsg buildAttributeResponse(String uin, String serviceCmd, UniAttribute data) {
        FromServiceMsg msg = new FromServiceMsg(uin, serviceCmd);
        msg.setBusinessFail(-100, "服务器返回为空");
        return msg;
    }

    @Override
    public final FromServiceMsg buildResponse(String uin, String serviceCmd, UniPacket data) {
        FromServiceMsg msg = new FromServiceMsg(uin, serviceCmd);
        // These casts run before the try block, so a value of another type throws
        // ClassCastException out of the method rather than becoming 1005.
        Integer retCode = (Integer) data.get("retCode");
        String retStr = (String) data.get("retStr");
        Object resp = data.get("data");

        try {
            // Either a null data field or a non-zero retCode fails the call; if data is present
            // but retCode is null, unboxing throws and the catch yields 1005.
            if (resp == null || retCode != 0) {
                msg.setBusinessFail(retCode, retStr);
            } else {
                msg.extraData.putSerializable("info",
                        (Serializable) resp);
                msg.setMsgSuccess();

                cacheResponse(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            msg.setBusinessFail(1005, "执行异常");
        }

        return msg;
    }

    @Override
    public final void handleRequest(SendHandler handler, ToServiceMsg msg) {
        String uin = msg.uin;
        byte[] body = PengyouRequests
                .getChirpCardInfo(uin, msg.extraData);
        sendRequest(handler, msg.serviceCmd, uin, body, msg.actionListener);
    }

    @Override
    public final String buildCacheKey(ToServiceMsg msg) {
        // Example: a base key K and hash "ab" give "K_ab"; a request without a hash gives
        // "K_null", because Bundle.getString returns null for an absent key.
        return super.buildCacheKey(msg) + "_" + msg.extraData.getString("hash");
    }
}
