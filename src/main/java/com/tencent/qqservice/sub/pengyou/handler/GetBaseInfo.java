/*
 * Fetches a friend's profile summary by hash and returns it as a serializable BaseInfo.
 * handleRequest sends only the uin and the bundle's "hash" through
 * PengyouRequests.getProfileDetail. On ret 0, buildAttributeResponse copies each reply attribute
 * one to one into a BaseInfo, stores it under "info", marks success and caches the message; any
 * other ret becomes a business failure carrying errorstring and is not cached.
 */
package com.tencent.qqservice.sub.pengyou.handler;

import android.os.Bundle;

import cannon.Profile;
import cannon.Twitter;

import com.qq.jce.wup.UniAttribute;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;
import com.tencent.qqservice.sub.wup.model.BaseInfo;

import java.util.ArrayList;

/**
 * 获取好友信息
 */
public class GetBaseInfo extends PengyouSubHandler {
	@Override
	public final void handleRequest(SendHandler handler, ToServiceMsg toServiceMsg) {
		String uin = toServiceMsg.uin;
		Bundle bundle = toServiceMsg.extraData;
		String hash = bundle.getString("hash");
		byte[] uniRquestBuff = PengyouRequests.getProfileDetail(uin, hash);
		sendRequest(handler, toServiceMsg.serviceCmd, uin, uniRquestBuff, toServiceMsg.actionListener);
	}

	@Override
	public final FromServiceMsg buildAttributeResponse(String command, String uin, UniAttribute u) {
		Integer ret = (Integer) u.get("ret");
		FromServiceMsg msg = new FromServiceMsg(command, uin);
		Bundle bundle = msg.extraData;
		if (ret == 0) {
			// BaseInfo
			Boolean is_owner = (Boolean) u.get("is_owner");
			// Each attribute is cast straight to its expected type, so a reply holding a value of
			// another type throws ClassCastException before any BaseInfo is built.
			Integer album_count = (Integer) u.get("album_count");
			Integer msg_count = (Integer) u.get("msg_count");
			Integer share_count = (Integer) u.get("share_count");
			Integer twitter_count = (Integer) u.get("twitter_count");
			Integer blog_count = (Integer) u.get("blog_count");
			Twitter lasttwitter = (Twitter) u.get("lasttwitter");
			// The visitor and friend lists are raw ArrayLists, so their element types are not
			// checked here.
			ArrayList visitorlist = (ArrayList) u.get("visitorlist");
			String work_info = (String) u.get("work_info");
			Profile profile = (Profile) u.get("profile");
			Boolean is_friend = (Boolean) u.get("is_friend");
			Integer comm_count = (Integer) u.get("comm_count");
			ArrayList friendlist = (ArrayList) u.get("friendlist");
			// 设置对象
			BaseInfo baseInfo = new BaseInfo();
			baseInfo.is_owner = is_owner;
			baseInfo.album_count = album_count;
			baseInfo.msg_count = msg_count;
			baseInfo.share_count = share_count;
			baseInfo.twitter_count = twitter_count;
			baseInfo.blog_count = blog_count;
			baseInfo.lasttwitter = lasttwitter;
			baseInfo.visitorlist = visitorlist;
			baseInfo.work_info = work_info;
			baseInfo.profile = profile;
			baseInfo.is_friend = is_friend;
			baseInfo.comm_count = comm_count;
			baseInfo.friendlist = friendlist;
			// 设置bundle
			bundle.putSerializable("info", baseInfo);
			msg.setMsgSuccess();
			// Caching comes after setMsgSuccess, so the cached message is already flagged
			// successful, and the failure branch never reaches the cache.
			cacheResponse(msg);
		} else {
			String errorStr = (String) u.get("errorstring");
			msg.setBusinessFail(ret, errorStr);
		}
		return msg;
	}
}
