package com.tencent.pengyou.activity;

import android.text.TextUtils;

import com.tencent.pengyou.contacts.ContactInfo;
import com.tencent.pengyou.view.CachedImageDrawable;

/**
 * Imports one checked contact and reports progress or completion back to the activity.
 */
final class ContactImportRunnable implements Runnable {
    final ContactImportContectActivity activity;
    private ContactInfo contact;
    private String picUrl;
    private boolean usePic;

    ContactImportRunnable(ContactImportContectActivity paramContactImportContectActivity, ContactInfo paramContactInfo, String paramString, boolean paramBoolean) {
        this.activity = paramContactImportContectActivity;
        this.contact = paramContactInfo;
        this.picUrl = paramString;
        this.usePic = paramBoolean;
    }

    @Override
    public final void run() {
        // The hash is read before importing, so the right key is removed even if the import fails.
        String str = this.contact.hash;
        try {
            // The picture is used only when asked for and not empty; otherwise the contact is
            // imported unchanged.
            if ((this.usePic) && (!TextUtils.isEmpty(this.picUrl))) {
                this.contact.photo = CachedImageDrawable.getBitmapBytes(this.picUrl);
                this.activity.contactManager.syncNewContact(this.contact, true);
            } else {
                this.activity.contactManager.syncNewContact(this.contact, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // the imports run on several threads at once: one at a time removes its hash and counts
        boolean done;
        synchronized (this.activity.checkedHashMap) {
            this.activity.checkedHashMap.remove(str);
            done = this.activity.checkedHashMap.size() == 0;
        }

        // all checked contacts handled: notify the activity, else update the progress
        if (done) {
            this.activity.handler.sendEmptyMessage(16);
        } else {
            // Progress is posted through runOnUiThread so the view work runs on the main thread.
            this.activity.runOnUiThread(new ContactAddingProgressRunnable(this));
        }

    }
}
