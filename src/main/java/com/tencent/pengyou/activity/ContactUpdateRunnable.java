package com.tencent.pengyou.activity;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.pengyou.contacts.ContactInfo;
import com.tencent.pengyou.view.CachedImageDrawable;

final class ContactUpdateRunnable implements Runnable {
	final ContactMainActivity activity;
	private ContactInfo contact;
	private String picUrl;
	
	ContactUpdateRunnable(ContactMainActivity a, ContactInfo c, String n) {
		activity = a;
		contact = c;
		picUrl = n;
	}

	@Override
	public final void run() {
		try {

			// Without a picture, or when not replacing, the contact is updated with false. Otherwise
			// the photo is filled in first and it is updated with true.
			if (TextUtils.isEmpty(picUrl) || !activity.isReplace) {
				activity.contactManager.syncMobileContact(contact, false);
				activity.contactInfolList.remove(contact);
			} else {
				byte[] bitmapBytes = null;
				bitmapBytes = CachedImageDrawable.getBitmapBytes(picUrl);
				contact.photo = bitmapBytes;
				activity.contactManager.syncMobileContact(contact, true);
				activity.contactInfolList.remove(contact);
			}
		} catch (Exception e) {
			// 单个联系人失败时继续处理其余联系人
			Log.w("ContactUpdateRunnable", "Contact sync failed", e);
		} finally {
			activity.contactInfolList.remove(contact);
		}

		// The last contact to finish sends message 32; earlier ones post a progress update on the
		// UI thread.
		if (activity.contactInfolList.size() == 0) {
			activity.handler.sendEmptyMessage(32);
		} else {
			activity.runOnUiThread(new ContactSyncProgressRunnable(this));
		}
	}

}
