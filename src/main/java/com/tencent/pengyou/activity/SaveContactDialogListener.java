/*
 * Saves the card's contact when choice 0 of the alert is picked. The alert is dismissed for any
 * choice, and only a successful sync shows a toast, so a failed sync shows nothing.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

import com.tencent.pengyou.contacts.ContactInfo;
import com.tencent.pengyou.contacts.ContactManager;

final class SaveContactDialogListener implements DialogInterface.OnClickListener {
	private CardDetailActivity activity;
	private ContactInfo contact;
	SaveContactDialogListener(CardDetailActivity activity, ContactInfo contact) {
		this.activity = activity;
		this.contact = contact;
	}

	public final void onClick(DialogInterface dialog, int which) {
		activity.mAlert.dismiss();
		switch (which) {
		case 0:
			boolean result = ContactManager.getInstance().syncContact(contact);
			if (result) {
				activity.appEntity.showToast("保存成功");
			}
			break;
		default:
			break;
		}
	}
}
