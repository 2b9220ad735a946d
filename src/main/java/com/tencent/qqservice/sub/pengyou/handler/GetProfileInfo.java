/*
 * Fetches one user's profile by hash. handleRequest encodes the caller's uin, the "hash" and a
 * "flag" (0 when absent) and sends them. On a zero "ret", buildAttributeResponse gives the
 * returned profile to FriendRelationManager's cache and stores it under "profile_info". It then
 * marks success and caches the response. Failures keep the server's code, and one known error
 * message is rewritten.
 */
package com.tencent.qqservice.sub.pengyou.handler;

import android.os.Bundle;

import cannon.Profile;

import com.qq.jce.wup.UniAttribute;
import com.tencent.pengyou.logic.FriendRelationManager;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;

public class GetProfileInfo extends PengyouSubHandler {

	@Override
	public final void handleRequest(SendHandler sendHandler,
			ToServiceMsg toServiceMsg) {
		String uin = toServiceMsg.uin;
		Bundle data = toServiceMsg.extraData;
		String hash = data.getString("hash");
		int flag = data.getInt("flag", 0);
		byte[] sBuffer = PengyouRequests.getProfileInfo(uin, flag, hash);
		sendRequest(sendHandler, toServiceMsg.serviceCmd, uin, sBuffer, toServiceMsg.actionListener);
	}

	@Override
	public final FromServiceMsg buildAttributeResponse(String serviceCmd,
			String uin, UniAttribute wupAttribute) {
		Integer ret = (Integer) wupAttribute.get("ret");
		FromServiceMsg attributeResponse = new FromServiceMsg(serviceCmd, uin);
		Bundle data = attributeResponse.extraData;
		if (ret.intValue() == 0) {
			cannon.Profile profileInfo = (cannon.Profile) wupAttribute.get("profile");
			// The profile reaches the shared relation manager before it is placed in the reply, so
			// that cache is updated on every successful fetch whether or not the caller reads the
			// bundle.
			FriendRelationManager.getInstance().cacheProfile(profileInfo);
			data.putSerializable("profile_info", profileInfo);
			attributeResponse.setMsgSuccess();
			cacheResponse(attributeResponse);
		} else {
			String error = (String) wupAttribute.get("errorstring");
			// The null check covers a reply without "errorstring". When the server text contains
			// the account-closed phrase, the whole text is replaced by a fixed message that also
			// asks the user to activate the account first; the code itself is kept.
			if (error != null && error.contains("该帐号已注销")) {
				error = "该帐号已注销, 请在朋友网上先激活.";
			}
			attributeResponse.setBusinessFail(ret, error);
		}
		return attributeResponse;
	}
	
	@Override
	public final String buildCacheKey(ToServiceMsg request) {
		String key = super.buildCacheKey(request);
		Bundle data = request.extraData;
		String hash = data.getString("hash");
		// Only hash is appended, so requests for one hash with different flags share a key; base
		// "K" and hash "h1" give "K_h1".
		key += "_" + hash;
		return key;
	}
}
