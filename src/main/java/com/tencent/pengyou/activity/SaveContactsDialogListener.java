/*
 * Saves contacts from the card page after a two-choice dialog: choice 0 syncs the single contact,
 * and choice 1 syncs contactList together with it. The alert is dismissed first, and each choice
 * toasts success ("保存成功") or failure ("保存失败").
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

import com.tencent.pengyou.contacts.ContactInfo;
import com.tencent.pengyou.contacts.ContactManager;

import java.util.ArrayList;

final class SaveContactsDialogListener implements DialogInterface.OnClickListener {
	private CardDetailActivity activity;
	private ArrayList contactList;
	private ContactInfo contact;
	SaveContactsDialogListener(CardDetailActivity activity, ContactInfo contact, ArrayList contactList) {
		this.activity = activity;
		this.contact = contact;
		this.contactList = contactList;
	}

	public final void onClick(DialogInterface dialog, int which) {
		activity.mAlert.dismiss();
		switch (which) {
		case 0:
			boolean result = ContactManager.getInstance().syncContact(contact);
			if (result) {
				activity.appEntity.showToast("保存成功");
			} else {
				activity.appEntity.showToast("保存失败");
			}
			break;
		case 1:
			// This case reuses the result variable declared in case 0, because all cases of a
			// switch share one scope.
			result = ContactManager.getInstance().syncContactList(contactList, contact);
			if (result) {
				activity.appEntity.showToast("保存成功");
			} else {
				activity.appEntity.showToast("保存失败");
			}
			break;
		default:
			break;
		}
	}
}
