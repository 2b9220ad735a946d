/*
 * Fetches the newest feeds on a POI wall. handleRequest sends the event id, max_mid, wall type,
 * page size, user count and the "auto" flag. On ret 0, buildAttributeResponse packs "auto",
 * "participant_count", "users", "feeds" and "wall_type" from the reply into a PoiWallDetailInfo
 * under "poiwalldetail_info" and caches it. buildCacheKey keys on the "tid" extra.
 */
package com.tencent.qqservice.sub.pengyou.handler;

import android.os.Bundle;

import com.qq.jce.wup.UniAttribute;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;
import com.tencent.qqservice.sub.pengyou.model.PoiWallDetailInfo;

import java.util.ArrayList;

/**
 * 获取POI墙最新的新鲜事feeds
 */
public class GetNewPoiFeeds extends PengyouSubHandler {

	@Override
	public final FromServiceMsg buildAttributeResponse(String serviceCmd,
			String uin, UniAttribute uniAttribute) {
		int ret = ((Integer)uniAttribute.get("ret")).intValue();
		FromServiceMsg msg = new FromServiceMsg(serviceCmd, uin);
		Bundle data = msg.extraData;
		if (ret == 0) {
			// These values come from the reply, not from the request extras, so "auto" here is
			// what the server returned.
			Boolean auto = (Boolean)uniAttribute.get("auto");
			Integer participantCount = (Integer)uniAttribute.get("participant_count");
			ArrayList<?> users = (ArrayList<?>)uniAttribute.get("users");
			ArrayList<?> feeds = (ArrayList<?>)uniAttribute.get("feeds");
			String wallType = (String)uniAttribute.get("wall_type");
			PoiWallDetailInfo feedDetail = new PoiWallDetailInfo();
			feedDetail.auto = auto;
			feedDetail.participant_count = participantCount;
			feedDetail.users = users;
			feedDetail.feeds = feeds;
			feedDetail.wall_type = wallType;
			data.putSerializable("poiwalldetail_info", feedDetail);
			msg.setMsgSuccess();
			cacheResponse(msg);
		} else {
			String errormsg = (String)uniAttribute.get("errorstring");
			msg.setBusinessFail(ret, errormsg);
		}
		return msg;
	}

	@Override
	public final void handleRequest(SendHandler handler, ToServiceMsg msg) {
		String uin = msg.uin;
		Bundle data = msg.extraData;
		// Missing int extras read as 0, a missing "auto" reads as false, and missing strings are
		// passed as null.
		byte[] reqBuf = PengyouRequests.getEventMessagesFresh(uin, 
				data.getString("event_id"), 
				data.getInt("max_mid"),
				data.getString("wall_type"),
				data.getInt("page_size"),
				data.getInt("user_num"), 
				data.getBoolean("auto"));
		sendRequest(handler, msg.serviceCmd, uin, reqBuf, msg.actionListener);
	}
	
	@Override
	public final String buildCacheKey(ToServiceMsg msg) {
		String cacheTag = super.buildCacheKey(msg);
		Bundle data = msg.extraData;
		// The key uses the "tid" extra, which handleRequest does not send. For example, tid "t1"
		// gives the base key plus "_t1", and a missing tid gives "_null".
		return cacheTag + "_" + data.getString("tid");
	}
}
