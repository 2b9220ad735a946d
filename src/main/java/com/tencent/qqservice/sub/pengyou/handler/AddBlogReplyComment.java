/*
 * Replies to a comment on a blog. handleRequest encodes the blog id, comment id, reply text and
 * hash via replyBlogComment and sends them, and buildAttributeResponse builds the FromServiceMsg
 * from ret and errorstring.
 */
package com.tencent.qqservice.sub.pengyou.handler;

import android.os.Bundle;

import com.qq.jce.wup.UniAttribute;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;

public class AddBlogReplyComment extends PengyouSubHandler {
	@Override
	public final FromServiceMsg buildAttributeResponse(String serviceCmd, String callbackId, UniAttribute attr) {
		Integer ret = (Integer) attr.get("ret");
		FromServiceMsg fromSvcMsg = new FromServiceMsg(serviceCmd, callbackId);
		// Only ret 0 succeeds; errorstring is read only when ret is nonzero.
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
		int blogId = bundle.getInt("blogid");
		// Both ids come from getInt, which gives 0 for a missing key; the reply text comes from
		// the 'reply' key, not 'content'.
		int commentId = bundle.getInt("cid");
		String hash = bundle.getString("hash");
		String content = bundle.getString("reply");
		byte[] rst = PengyouRequests.replyBlogComment(uin, blogId, commentId, content, hash);
		sendRequest(sender, msg.serviceCmd, uin, rst, msg.actionListener);
	}
}
