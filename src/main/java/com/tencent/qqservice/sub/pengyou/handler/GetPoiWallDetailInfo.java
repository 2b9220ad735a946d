/*
 * Requests one page of a location or event wall and turns the reply into one serializable result.
 * handleRequest reads the wall parameters from the request's extra bundle and has PengyouRequests
 * encode them. It then sends the bytes under the request's own service command and action
 * listener. buildAttributeResponse checks the reply's "ret" code. On 0 it copies seven reply
 * attributes into a PoiWallDetailInfo stored under "poiwalldetail_info", marks the message
 * successful and caches it; any other code becomes a business failure carrying the server's error
 * text. buildCacheKey extends the inherited key with the bundle's "tid" value.
 */
package com.tencent.qqservice.sub.pengyou.handler;

import android.os.Bundle;

import cannon.EventData;
import cannon.PoiData;

import com.qq.jce.wup.UniAttribute;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;
import com.tencent.qqservice.sub.pengyou.model.PoiWallDetailInfo;

import java.util.ArrayList;

public class GetPoiWallDetailInfo extends PengyouSubHandler {

	@Override
	public final void handleRequest(SendHandler sendHandler,
			ToServiceMsg toServiceMsg) {
		String uin = toServiceMsg.uin;
		Bundle data = toServiceMsg.extraData;
		String event_id = data.getString("event_id");
		String poi_id = data.getString("poi_id");
		// Bundle returns 0 for a missing int key and false for a missing boolean key, so a request
		// without "page_size" sends a page size of 0.
		int user_num = data.getInt("user_num");
		String wall_type = data.getString("wall_type");
		int page_size = data.getInt("page_size");
		boolean auto = data.getBoolean("auto");
		byte[] sBuffer = PengyouRequests.getEventWall(uin, event_id, poi_id, user_num, wall_type, page_size, auto);
		sendRequest(sendHandler, toServiceMsg.serviceCmd, uin, sBuffer, toServiceMsg.actionListener);
	}

	@Override
	public final FromServiceMsg buildAttributeResponse(String serviceCmd,
			String uin, UniAttribute wupAttribute) {
		Integer ret = (Integer) wupAttribute.get("ret");
		FromServiceMsg attributeResponse = new FromServiceMsg(serviceCmd, uin);
		Bundle data = attributeResponse.extraData;
		// Only a zero code counts as success; any other value takes the failure branch, and that
		// code is passed on unchanged.
		if (ret.intValue() == 0) {
			Boolean auto = (Boolean) wupAttribute.get("auto");
			cannon.PoiData poi_data = (cannon.PoiData) wupAttribute.get("poi_data");
			EventData event_data = (EventData) wupAttribute.get("event_data");
			Integer participant_count = (Integer) wupAttribute.get("participant_count");
			ArrayList users = (ArrayList) wupAttribute.get("users");
			ArrayList feeds = (ArrayList) wupAttribute.get("feeds");
			String wall_type = (String) wupAttribute.get("wall_type");
			// Each attribute is copied into the result exactly as it came from the reply, with no
			// defaults or checks applied.
			PoiWallDetailInfo result = new PoiWallDetailInfo();
			result.auto = auto;
			result.poi_data = poi_data;
			result.event_data = event_data;
			result.participant_count = participant_count;
			result.users = users;
			result.feeds = feeds;
			result.wall_type = wall_type;
			data.putSerializable("poiwalldetail_info", result);
			// The message is marked successful before cacheResponse receives it, and the failure
			// branch never reaches the cache.
			attributeResponse.setMsgSuccess();
			cacheResponse(attributeResponse);
		} else {
			String error = (String) wupAttribute.get("errorstring");
			attributeResponse.setBusinessFail(ret, error);
		}

		return attributeResponse;
	}
	
	@Override
	public final String buildCacheKey(ToServiceMsg request) {
		String key = super.buildCacheKey(request);
		Bundle data = request.extraData;
		String tid = data.getString("tid");
		// With base key "K" and tid "t9" the key becomes "K_t9"; a missing tid is concatenated as
		// "null", giving "K_null".
		key += "_" + tid;
		return key;
	}
}
