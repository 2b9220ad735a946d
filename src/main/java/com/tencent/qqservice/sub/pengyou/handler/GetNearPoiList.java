/*
 * Fetches one page of points of interest near a location. handleRequest sends "page", the raw
 * "lbs_data" bytes and the "need_event" flag. On ret 0, buildAttributeResponse copies the POI
 * list, paging, event list, owner company, school, home district and posx/posy into a NearPoiList
 * under "near_poi_list". It does not call cacheResponse, although buildCacheKey still keys on
 * page.
 */
package com.tencent.qqservice.sub.pengyou.handler;

import android.os.Bundle;

import com.qq.jce.wup.UniAttribute;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;
import com.tencent.qqservice.sub.wup.model.NearPoiList;

import java.util.ArrayList;

/**
 * 获取附近的POI列表
 */
public class GetNearPoiList extends PengyouSubHandler {

	@Override
	public final FromServiceMsg buildAttributeResponse(String serviceCmd,
			String uin, UniAttribute uniAttribute) {
		int ret = ((Integer)uniAttribute.get("ret")).intValue();
		FromServiceMsg msg = new FromServiceMsg(serviceCmd, uin);
		Bundle data = msg.extraData;
		if (ret == 0) {
			ArrayList<?> poiInfos = (ArrayList<?>)uniAttribute.get("poi_result_info");
			Integer page = (Integer)uniAttribute.get("page");
			Integer total_page = (Integer)uniAttribute.get("total_page");
			NearPoiList poiList = new NearPoiList();
			poiList.poiInfos = poiInfos;
			// page and total_page are copied only when present, so a missing value leaves the
			// NearPoiList default instead of unboxing null.
			if (page != null) {
				poiList.page = page;
			}
			if (total_page != null) {
				poiList.total_page = total_page;
			}
			// These attributes are copied whether or not the request set need_event.
			poiList.owner_company = (String)uniAttribute.get("owner_company");
			poiList.events = (ArrayList<?>)uniAttribute.get("event");
			poiList.owner_school = (String)uniAttribute.get("owner_school");
			poiList.owner_homedistrict = (String)uniAttribute.get("owner_homedistrict");
			poiList.posx = (Integer)uniAttribute.get("posx");
			poiList.posy = (Integer)uniAttribute.get("posy");
			data.putSerializable("near_poi_list", poiList);
			msg.setMsgSuccess();
		} else {
			String errormsg = (String)uniAttribute.get("errorstring");
			msg.setBusinessFail(ret, errormsg);
		}
		return msg;
	}

	@Override
	public final void handleRequest(SendHandler handler, ToServiceMsg msg) {
		String uin = msg.uin;
		Bundle extraData = msg.extraData;
		int page = extraData.getInt("page");
		byte[] lbs_data = extraData.getByteArray("lbs_data");
		// A missing "page" reads as 0 and a missing "need_event" as false.
		boolean need_event = extraData.getBoolean("need_event");
		byte[] data = PengyouRequests.getPoiByXy(
				uin, 
				page, lbs_data, need_event
				);
		sendRequest(handler, msg.serviceCmd, uin, data, msg.actionListener);
	}
	
	@Override
	public final String buildCacheKey(ToServiceMsg msg) {
		String cacheTag = super.buildCacheKey(msg);
		Bundle data = msg.extraData;
		// Example: page 4 gives the base key plus "_4", and a missing page gives "_0", matching
		// the page that handleRequest sends.
		return  cacheTag + "_" + data.getInt("page", 0);
	}
}
