/*
 * Fetches one page of comments on a shared item. handleRequest sends the share id, the page number
 * and the owner hash. buildAttributeResponse copies comment_count, total_page, the echoed page and
 * the comment list into a ShareInfoComment stored under "share_info_comment", then marks success.
 * Failures carry the server's code and text. Unlike several sibling handlers, this one caches no
 * responses.
 */
package com.tencent.qqservice.sub.pengyou.handler;

import android.os.Bundle;

import com.qq.jce.wup.UniAttribute;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;
import com.tencent.qqservice.sub.wup.model.ShareInfoComment;

import java.util.ArrayList;

public class GetShareInfoComment extends PengyouSubHandler {

	@Override
	public final void handleRequest(SendHandler sendHandler,
			ToServiceMsg toServiceMsg) {
		String uin = toServiceMsg.uin;
		Bundle data = toServiceMsg.extraData;
		int shareid = data.getInt("shareid");
		String hash = data.getString("hash");
		// No default is supplied here, so a request without "page" asks the server for page 0.
		int page = data.getInt("page");
		byte[] sBuffer = PengyouRequests.getShareCommentList(uin, shareid, page, hash);
		sendRequest(sendHandler, toServiceMsg.serviceCmd, uin, sBuffer, toServiceMsg.actionListener);
	}

	@Override
	public final FromServiceMsg buildAttributeResponse(String serviceCmd,
			String uin, UniAttribute wupAttribute) {
		Integer ret = (Integer) wupAttribute.get("ret");
		FromServiceMsg attributeResponse = new FromServiceMsg(serviceCmd, uin);
		Bundle data = attributeResponse.extraData;
		if (ret.intValue() == 0) {
			// These values are copied into the result as received, with no defaults. The page
			// stored back is the server's echo, not the page the caller requested.
			Integer comment_count = (Integer) wupAttribute.get("comment_count");
			Integer total_page = (Integer) wupAttribute.get("total_page");
			Integer page = (Integer) wupAttribute.get("page");
			ArrayList sharecommentlist = (ArrayList) wupAttribute.get("sharecommentlist");
			ShareInfoComment result = new ShareInfoComment();
			result.comment_count = comment_count;
			result.total_page = total_page;
			result.page = page;
			// The comment list is stored untyped, so its element type is whatever the reply
			// carried.
			result.sharecommentlist = sharecommentlist;
			data.putSerializable("share_info_comment", result);
			attributeResponse.setMsgSuccess();
		} else {
			String error = (String) wupAttribute.get("errorstring");
			attributeResponse.setBusinessFail(ret, error);
		}
		return attributeResponse;
	}
}
