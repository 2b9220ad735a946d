/*
 * Fetches the detail of one shared item. handleRequest sends the share id, the owner hash and the
 * requested width and height. buildAttributeResponse wraps the returned ShareDetail in a ShareInfo
 * stored under "share_info" and marks success. Error codes pass through with the server's text,
 * and nothing is cached.
 */
package com.tencent.qqservice.sub.pengyou.handler;

import android.os.Bundle;

import cannon.ShareDetail;

import com.qq.jce.wup.UniAttribute;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;
import com.tencent.qqservice.sub.wup.model.ShareInfo;

// 朋友的分享
public class GetShareInfo extends PengyouSubHandler {

	@Override
	public final void handleRequest(SendHandler sendHandler,
			ToServiceMsg toServiceMsg) {
		String uin = toServiceMsg.uin;
		Bundle data = toServiceMsg.extraData;
		int shareid = data.getInt("shareid");
		String hash = data.getString("hash");
		// Width and height read as 0 when the caller omits them, and both are sent without any
		// range check.
		int width = data.getInt("width");
		int height = data.getInt("height");
		byte[] sBuffer = PengyouRequests.getShareView(uin, shareid, width, height, hash);
		sendRequest(sendHandler, toServiceMsg.serviceCmd, uin, sBuffer, toServiceMsg.actionListener);
	}

	@Override
	public final FromServiceMsg buildAttributeResponse(String serviceCmd,
			String uin, UniAttribute wupAttribute) {
		Integer ret = (Integer) wupAttribute.get("ret");
		FromServiceMsg attributeResponse = new FromServiceMsg(serviceCmd, uin);
		Bundle data = attributeResponse.extraData;
		if (ret.intValue() == 0) {
			// The bundle holds a ShareInfo wrapper rather than the bare ShareDetail, so readers of
			// "share_info" must cast to ShareInfo.
			ShareInfo result = new ShareInfo();
			result.shareDetail = (ShareDetail) wupAttribute.get("sharedetail");
			data.putSerializable("share_info", result);
			attributeResponse.setMsgSuccess();
		} else {
			// Only the error text is taken from the reply; the failure code is the same "ret"
			// value tested above.
			String error = (String) wupAttribute.get("errorstring");
			attributeResponse.setBusinessFail(ret, error);
		}
		return attributeResponse;
	}
}
