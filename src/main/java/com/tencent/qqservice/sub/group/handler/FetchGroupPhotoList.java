/*
 * Serves one paged request for a circle's photo list. handleRequest encodes the caller's extraData
 * with PengyouRequests.fetchPhotoUgcCount and sends it under the message's own service command.
 * The reply comes back through buildResponse, which copies the "data" field into extraData under
 * "info" and caches only successful results. buildCacheKey adds group, topic and page number to
 * the inherited key, so each page of each topic is cached separately.
 */
package com.tencent.qqservice.sub.group.handler;

import circle.FetchPhotoListRequest;

import com.qq.jce.wup.UniAttribute;
import com.qq.jce.wup.UniPacket;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;

import java.io.Serializable;

//获取圈子照片列表（分页）
public class FetchGroupPhotoList extends PengyouSubHandler {
	
	/**
	 * Success needs both retCode 0 and a non-null "data"; if either fails, the server's own code
	 * and retStr are passed on as a business failure.
	 */
	@Override
	public final FromServiceMsg buildResponse(String cmd, String uin, UniPacket uni) {
		FromServiceMsg fromServiceMsg = new FromServiceMsg(cmd, uin);
		Integer ret = (Integer)uni.get("retCode");
		String errorMsg = (String)uni.get("retStr");
		Object info = uni.get("data");
		try {
		    // An exception raised inside the try, such as a missing retCode being unboxed when
		    // data is present, becomes code 1005 instead of leaving the method.
		    if (info == null || ret.intValue() != 0) {
		        fromServiceMsg.setBusinessFail(ret, errorMsg);
		    } else {
		        fromServiceMsg.extraData.putSerializable("info", (Serializable) info);
		        fromServiceMsg.setMsgSuccess();
		        // This is reached only after setMsgSuccess, so a failed reply is never cached
		        // here.
		        cacheResponse(fromServiceMsg);
		    }
		} catch (Exception ex) {
			ex.printStackTrace();
			fromServiceMsg.setBusinessFail(1005, "执行异常");
		}
		return fromServiceMsg;
	}
	
	/**
	 * Attribute-form replies are always reported as failure -100 ("server returned empty"),
	 * whatever they contain.
	 */
	@Override
	public final FromServiceMsg buildAttributeResponse(String cmd, String uin, UniAttribute uni) {
		FromServiceMsg fromServiceMsg = new FromServiceMsg(cmd, uin);
		fromServiceMsg.setBusinessFail(-100, "服务器返回为空" );
		return fromServiceMsg;
	}
    @Override
    public final void handleRequest(SendHandler handler, ToServiceMsg toServiceMsg) {
        String uin = toServiceMsg.uin;
        byte b[] = PengyouRequests.fetchPhotoUgcCount(uin, toServiceMsg.extraData);
        // The reply's routing relies on the same service command and uin being sent.
        sendRequest(handler, toServiceMsg.serviceCmd, uin, b, toServiceMsg.actionListener);
    }

    //缓存键附加圈子、话题和页码
    @Override
    public final String buildCacheKey(ToServiceMsg toServiceMsg) {
        // For example, base key K with group_id 12, topic_id 3 and pagenum 2 gives "K_12_3_2".
        // Without "circle_data" the base key is returned unchanged, so all such requests share one
        // entry.
        String cacheKey = super.buildCacheKey(toServiceMsg);
        FetchPhotoListRequest fetchphotolistrequest = (FetchPhotoListRequest)toServiceMsg.extraData.getSerializable("circle_data");
        if (fetchphotolistrequest != null) {
            long pageNum = fetchphotolistrequest.pagenum;
            cacheKey = (new StringBuilder()).append(cacheKey).append("_").append((long) fetchphotolistrequest.group_id).append("_").append(fetchphotolistrequest.topic_id).append("_").append(pageNum).toString();
        }
        return cacheKey;
    }

}
