/*
 * Builds the sorted contact list for the new-user add-friend screen from the activity's phone book
 * map and the server's sync lists, then passes it to the UI thread through ShowListUiTask. Numbers
 * matched in either server list are removed from mobileList, so the last pass only sees numbers
 * that have no profile.
 */
package com.tencent.pengyou.activity;

import cannon.ContactsProfile;

import com.tencent.pengyou.R;
import com.tencent.pengyou.contacts.api.Contact;
import com.tencent.pengyou.model.ContactItem;

import java.util.ArrayList;
import java.util.Collections;

final class ContactsDealRunnable implements Runnable {

    ContactsDealRunnable(NewUserAddFriendActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        long startTime = System.currentTimeMillis();
        // A null or empty mobileMap skips all work; it only shows a fixed toast and closes the
        // message dialog.
        if(this.activity.mobileMap != null && this.activity.mobileMap.size() > 0) {
            this.activity.showMsgDialog(R.string.contect_deal_data);
            ArrayList items = new ArrayList();

            // contacts already synced
            for(ContactsProfile profile : (ArrayList<ContactsProfile>)this.activity.synList.synContactsList) {
                // Only the first Contact stored for a number is used. Numbers that are absent from
                // mobileMap or map to an empty list are skipped.
                ArrayList contacts = (ArrayList)this.activity.mobileMap.get(profile.mobile);
                if(contacts != null && contacts.size() != 0) {
                    // Synced profiles become type 3 items and are added without a duplicate check.
                    ContactItem item = new ContactItem(profile.mobile, 3);
                    item.contact = (Contact)contacts.get(0);
                    item.profile = profile;
                    items.add(item);
                    this.activity.mobileList.remove(profile.mobile);
                }
            }

            // contacts that can be added as friends
            for(ContactsProfile profile : (ArrayList<ContactsProfile>)this.activity.synList.addFriendList) {
                ArrayList contacts = (ArrayList)this.activity.mobileMap.get(profile.mobile);
                if(contacts != null && contacts.size() != 0) {
                    ContactItem item = new ContactItem(profile.mobile, 1);
                    item.contact = (Contact)contacts.get(0);
                    item.profile = profile;
                    // Duplicates are judged by ContactItem equality, and that decides whether a
                    // number already listed by the first pass is added again.
                    if(!items.contains(item)) {
                        items.add(item);
                    }

                    this.activity.mobileList.remove(profile.mobile);
                }
            }

            // remaining mobile numbers without a profile
            for(String mobile : (ArrayList<String>)this.activity.mobileList) {
                ArrayList contacts = (ArrayList)this.activity.mobileMap.get(mobile);
                if(contacts != null && contacts.size() != 0) {
                    // A number found in mobileMap but in neither server list ends up here as a
                    // type 2 item with no profile attached.
                    ContactItem item = new ContactItem(mobile, 2);
                    item.contact = (Contact)contacts.get(0);
                    if(!items.contains(item)) {
                        items.add(item);
                    }
                }
            }

            Collections.sort(items, this.activity.mComparator);
            long endTime = System.currentTimeMillis();
            // The sorted list is handed to ShowListUiTask, which runs on the UI thread.
            this.activity.runOnUiThread(new ShowListUiTask(this, items));
            String timing = "DealContactsData :" + (endTime - startTime);
        } else {
            this.activity.appEntity.showToast("您的通讯录中没有手机号码.");
            this.activity.closeMsgDialog();
        }
    }

    final NewUserAddFriendActivity activity;
}
