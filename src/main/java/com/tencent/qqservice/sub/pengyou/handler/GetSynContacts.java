/*
 * Submits a list of phone numbers and sorts the contact profiles returned for them. handleRequest
 * wraps each number from "_list" in a ContactsProfile and sends them all in one request.
 * buildAttributeResponse rewrites each profile's picture path, then splits the profiles by account
 * id and friend flag into the three lists of a SynContactsList stored under "info". Nothing is
 * cached.
 */
package com.tencent.qqservice.sub.pengyou.handler;

import android.os.Bundle;

import cannon.ContactsProfile;

import com.qq.jce.wup.UniAttribute;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.PengyouSubHandler;
import com.tencent.qqservice.sub.wup.model.SynContactsList;

import java.util.ArrayList;
import java.util.Iterator;

public class GetSynContacts extends PengyouSubHandler {

	@Override
	public final void handleRequest(SendHandler sendHandler,
			ToServiceMsg toServiceMsg) {
		String uin = toServiceMsg.uin;
		Bundle data = toServiceMsg.extraData;
		// "_list" must be present: Bundle returns null for a missing key, and the iterator call
		// below would then throw. An empty list sends an empty profile list.
		ArrayList<String> list = data.getStringArrayList("_list");
		ArrayList<ContactsProfile> cpList = new ArrayList<ContactsProfile>();
		Iterator<String> iterator = list.iterator();
		while (iterator.hasNext()) {
			// Only mobile is set; every other ContactsProfile field keeps its default value.
			ContactsProfile cp = new ContactsProfile();
			cp.mobile = iterator.next();
			cpList.add(cp);
		}
		byte[] sBuffer = PengyouRequests.getAddrbookContacts(uin, cpList);
		sendRequest(sendHandler, toServiceMsg.serviceCmd, uin, sBuffer, toServiceMsg.actionListener);
	}

	@Override
	public final FromServiceMsg buildAttributeResponse(String serviceCmd,
			String uin, UniAttribute wupAttribute) {
		Integer ret = (Integer) wupAttribute.get("ret");
		FromServiceMsg attributeResponse = new FromServiceMsg(serviceCmd, uin);
		Bundle data = attributeResponse.extraData;
		if (ret.intValue() == 0) {
			ArrayList<ContactsProfile> info = (ArrayList<ContactsProfile>) wupAttribute.get("userlist");
			SynContactsList contactsList = new SynContactsList();
			Iterator<ContactsProfile> iterator = info.iterator();
			while (iterator.hasNext()) {
				ContactsProfile cp = iterator.next();
				if (cp.pic != null) {
					// String.replace rewrites every occurrence of the "/audited/60" segment, and a
					// path without that segment stays unchanged.
					cp.pic = cp.pic.replace("/audited/60", "/audited/100");
				}
				// A profile with id -1 and flag 1 goes to addContactsList. Any other id goes to
				// synContactsList with flag 1 and to addFriendList with flag 0. Other combinations
				// are dropped, so ids and flags (5,1), (5,0), (-1,1) and (-1,0) land in sync,
				// addFriend, addContacts and nowhere.
				if (cp.getId() != -1) {
					if (cp.getIsF() == 1) {
						contactsList.synContactsList.add(cp);
					} else if (cp.getIsF() == 0) {
						contactsList.addFriendList.add(cp);
					}
				} else {
					if (cp.getIsF() == 1) {
						contactsList.addContactsList.add(cp);
					}
				}
			}
			data.putSerializable("info", contactsList);
			attributeResponse.setMsgSuccess();
		} else {
			String error = (String) wupAttribute.get("errorstring");
			attributeResponse.setBusinessFail(ret, error);
		}
		return attributeResponse;
	}
}
