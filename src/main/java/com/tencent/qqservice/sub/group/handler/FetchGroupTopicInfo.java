/*
 * Fetches a page of topic information for a circle. handleRequest builds the request with
 * PengyouRequests.fetchTopicInfo and sends it. buildResponse stores the reply's data under "info"
 * and caches successful messages. buildCacheKey adds the group id and page number from the
 * "circle_data" request to the inherited key, so each page of each circle has its own cache entry.
 */
package com.tencent.qqservice.sub.group.handler;

import circle.FetchTopicInfoRequest;

import com.qq.jce.wup.UniAttribute;
import com.qq.jce.wup.UniPacket;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;

import java.io.Serializable;

//获取话题信息
public class FetchGroupTopicInfo extends PengyouSubHandler {

	/**
	 * Both a non-null data and retCode 0 are needed for success; otherwise the server's retCode
	 * and retStr form the failure.
	 */
	@Override
	public final FromServiceMsg buildResponse(String cmd, String uin, UniPacket uni) {
		FromServiceMsg fromServiceMsg = new FromServiceMsg(cmd, uin);
		Integer ret = (Integer)uni.get("retCode");
		String errorMsg = (String)uni.get("retStr");
		Object info = uni.get("data");
		try {
		    if (info == null || ret.intValue() != 0) {
		        fromServiceMsg.setBusinessFail(ret, errorMsg);
		    } else {
		        fromServiceMsg.extraData.putSerializable("info", (Serializable) info);
		        fromServiceMsg.setMsgSuccess();
                // The cache is written only on the success path, so error replies are not stored
                // by this method.
                cacheResponse(fromServiceMsg);
		    }
		} catch (Exception ex) {
			// Failures thrown inside the try are reported as code 1005.
			ex.printStackTrace();
			fromServiceMsg.setBusinessFail(1005, "执行异常");
		}
		return fromServiceMsg;
	}
	
	/**
	 * Attribute-form replies always map to failure -100.
	 */
	@Override
	public final FromServiceMsg buildAttributeResponse(String cmd, String uin, UniAttribute uni) {
		FromServiceMsg fromServiceMsg = new FromServiceMsg(cmd, uin);
		fromServiceMsg.setBusinessFail(-100, "服务器返回为空" );
		return fromServiceMsg;
	}

    @Override
    public final void handleRequest(SendHandler sendHandler, ToServiceMsg toServiceMsg) {
        String uin = toServiceMsg.uin;
        byte b[] = PengyouRequests.fetchTopicInfo(uin, toServiceMsg.extraData);
        sendRequest(sendHandler, toServiceMsg.serviceCmd, uin, b, toServiceMsg.actionListener);
    }

    //缓存键附加圈子和页码
    @Override
    public final String buildCacheKey(ToServiceMsg toServiceMsg) {
        // Example: base key K with group_id 12 and pagenum 2 gives "K_12_2". The topic is not part
        // of this key. When "circle_data" is absent, the base key is used as it is.
        String str = super.buildCacheKey(toServiceMsg);
        FetchTopicInfoRequest fetchtopicinforequest = (FetchTopicInfoRequest)toServiceMsg.extraData.getSerializable("circle_data");
        if (fetchtopicinforequest != null) {
            long l = fetchtopicinforequest.pagenum;
            str = (new StringBuilder()).append(str).append("_").append((long) fetchtopicinforequest.group_id).append("_").append(l).toString();
        }
        return str;
    }

}
