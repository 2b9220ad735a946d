/*
 * Fetches microblog profile data for the user identified by the "hash" extra. handleRequest sends
 * the uin and the hash. On ret 0, buildAttributeResponse takes a single MicroBlogUserInfo out of
 * the returned "microBlogUserInfoMap" and stores it under "info". No response from this handler is
 * passed to cacheResponse.
 */
package com.tencent.qqservice.sub.pengyou.handler;

import android.os.Bundle;

import cannon.MicroBlogUserInfo;

import com.qq.jce.wup.UniAttribute;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * 获取与我无关的微博用户信息
 */
public class GetMicroblogUserInfo extends PengyouSubHandler {

	@Override
	public final FromServiceMsg buildAttributeResponse(String serviceCmd,
			String uin, UniAttribute uniAttribute) {
		int ret = ((Integer)uniAttribute.get("ret")).intValue();
		FromServiceMsg msg = new FromServiceMsg(serviceCmd, uin);
		Bundle data = msg.extraData;
		if (ret == 0) {
			HashMap<?, ?> microBlogUserInfoMap = (HashMap<?, ?>)uniAttribute.get("microBlogUserInfoMap");
			MicroBlogUserInfo microBlogUserInfo = null;
			// A null or empty map leaves microBlogUserInfo null; the reply is still marked
			// successful, with null under "info".
			if (microBlogUserInfoMap != null && microBlogUserInfoMap.size() > 0) {
				Set<?> keySet = microBlogUserInfoMap.keySet();
				Iterator<?> it = keySet.iterator();
				// 只取第一个用户
				while (it.hasNext()) {
					// The loop body runs at most once, so the result is the value for whichever
					// key the iterator yields first; with several entries, HashMap iteration order
					// decides which one. Keys are cast to String and values to MicroBlogUserInfo,
					// so other types throw ClassCastException.
					microBlogUserInfo = (MicroBlogUserInfo) microBlogUserInfoMap.get((String) it.next());
					break;
				}
			}
			data.putSerializable("info", microBlogUserInfo);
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
		String hash = msg.extraData.getString("hash");
		byte[] data = PengyouRequests.getMicroblogUserInfo(uin, hash);
		sendRequest(handler, msg.serviceCmd, uin, data, msg.actionListener);
	}

}
