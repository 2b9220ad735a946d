/*
 * Replies to a comment on a share. handleRequest reads the comment id, share id, hash and text and
 * sends the replyShareComment bytes, and buildAttributeResponse maps ret to success or failure.
 */
package com.tencent.qqservice.sub.pengyou.handler;

import android.os.Bundle;

import com.qq.jce.wup.UniAttribute;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;

public class AddShareReplyComment extends PengyouSubHandler {
	@Override
	public final FromServiceMsg buildAttributeResponse(String serviceCmd, String callbackId, UniAttribute attr) {
		Integer ret = (Integer) attr.get("ret");
		FromServiceMsg fromSvcMsg = new FromServiceMsg(serviceCmd, callbackId);
		// Only ret 0 is success; a null ret throws on unboxing.
		if (ret == 0) {
			fromSvcMsg.setMsgSuccess();
		} else {
			String errorString = (String) attr.get("errorstring");
			fromSvcMsg.setBusinessFail(ret, errorString);
		}
		return fromSvcMsg;
	}

	@Override
	public final void handleRequest(SendHandler sender, ToServiceMsg msg) {
		String uin = msg.uin;
		Bundle bundle = msg.extraData;
		int commentId = bundle.getInt("cid");
		int shareId = bundle.getInt("shareid");
		String hash = bundle.getString("hash");
		String content = bundle.getString("content");
		// The ids are read cid first but passed share id first, so their order here must follow
		// replyShareComment's parameters; both are 0 if absent.
		byte[] rst = PengyouRequests.replyShareComment(uin, shareId, commentId, content, hash);
		sendRequest(sender, msg.serviceCmd, uin, rst, msg.actionListener);
	}
}
