/*
 * Reloads every contact from ContactManager and replaces the activity's mContactList while holding
 * that list's lock. It then posts AddLocalContactTask to handlerAddFriend, so the next step runs
 * on that handler with the list already filled.
 */
package com.tencent.pengyou.activity;

import RalleRo.CardInfo;

import com.tencent.pengyou.contacts.ContactManager;

import java.util.ArrayList;

final class LoadContactsTask implements Runnable {
	
	final CardDetailClickListener owner;
	final CardInfo info;
	
	
	LoadContactsTask(CardDetailClickListener owner, CardInfo info) {
		this.owner = owner;
		this.info = info;
	}

	@Override
	public void run() {
		ArrayList allContacts = ContactManager.getInstance().getAllContacts(true);
		synchronized (owner.activity.mContactList) {
			owner.activity.mContactList.clear();
			owner.activity.mContactList.addAll(allContacts);
		}
        owner.activity.handlerAddFriend.post(new AddLocalContactTask(this));					
	}
}
