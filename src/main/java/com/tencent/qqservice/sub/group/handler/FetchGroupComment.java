/*
 * Fetches comments for a group topic and caches successful replies. handleRequest builds the
 * payload with PengyouRequests.fetchGroupComment. buildResponse stores the data under "info" and
 * passes the finished result to cacheResponse. buildCacheKey extends the base key with group,
 * topic and page from the request's "circle_data", so each page of each topic gets its own key.
 */
package com.tencent.qqservice.sub.group.handler;

import circle.FetchCommentRequest;

import com.qq.jce.wup.UniAttribute;
import com.qq.jce.wup.UniPacket;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;

import java.io.Serializable;

public class FetchGroupComment extends PengyouSubHandler {
	@Override
	public final FromServiceMsg buildResponse(String servantName, String methodName, UniPacket jper) {
		final FromServiceMsg result = new FromServiceMsg(servantName, methodName);
		
		// The casts run before the try, so a mistyped field propagates instead of yielding 1005.
		final Integer retCode = (Integer)jper.get("retCode");
		final String retStr = (String)jper.get("retStr");
		
		final Object body = jper.get("data");
		
		try {
			if(body != null && retCode.intValue() == 0) {
				result.extraData.putSerializable("info", (Serializable)body);
				result.setMsgSuccess();
				
				// This runs after "info" and the success state are set, so cacheResponse receives
				// the completed message. It sits inside the try, so an exception here turns the
				// result into failure 1005, and failed replies are never cached.
				cacheResponse(result);
			} else {
				result.setBusinessFail(retCode.intValue(), retStr);
			}
		} catch (Exception e) {
			e.printStackTrace();
			result.setBusinessFail(1005, "执行异常");
		}
		
		return result;
	}

	@Override
	public final FromServiceMsg buildAttributeResponse(String servantName, String methodName, UniAttribute jper) {
		// Attribute replies are not decoded and are not cached; they always fail with -100.
		final FromServiceMsg result = new FromServiceMsg(servantName, methodName);
		
		result.setBusinessFail(-100, "服务器返回为空");
		
		return result;
	}

	@Override
	public final void handleRequest(SendHandler sh, ToServiceMsg msg) {
		final String methodName = msg.uin;
		final byte[] data = PengyouRequests.fetchGroupComment(methodName, msg.extraData);
		
		sendRequest(sh, msg.serviceCmd, methodName, data, msg.actionListener);
	}
	
	@Override
	public final String buildCacheKey(ToServiceMsg msg) {
		// The base key comes from the superclass; the request fields are appended to it.
		final String result = super.buildCacheKey(msg);
		// The cast expects a FetchCommentRequest under "circle_data"; another stored type throws
		// ClassCastException.
		final FetchCommentRequest circleData = (FetchCommentRequest)msg.extraData.getSerializable("circle_data");
		
		if(circleData != null) {
			// For example, base key "abc" with group_id 7, topic_id 3 and pagenum 2 gives
			// "abc_7_3_2".
			return result + "_" + circleData.group_id + "_" + circleData.topic_id + "_" + circleData.pagenum;
		}

		// Without "circle_data", every such request shares the base key.
		return result;
	}
}
