/*
 * Builds the contact import list by matching server profiles against local phone numbers in three
 * passes: synced contacts (type 3), addable friends (type 1), then numbers found only on the phone
 * (type 2). It reads and changes shared collections on the search activity: mobileMap maps a
 * number to its local contacts, and mobileList holds the numbers not yet matched. The sorted list
 * goes to runOnUiThread through ShowListRunnable. When the number map is null or empty, the code
 * shows a toast and closes the message dialog instead.
 */
package com.tencent.pengyou.activity;

import cannon.ContactsProfile;

import com.tencent.pengyou.R;
import com.tencent.pengyou.contacts.api.Contact;
import com.tencent.pengyou.model.ContactItem;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 处理本地数据与服务器数据进行分类
 */
final class ContactDataDealer implements Runnable {

    /**
     * Contact list search activity
     */
    final SearchContactActivity activity;

    /**
     * Create the runnable
     *
     * @param activity The contact search activity
     */
    ContactDataDealer(SearchContactActivity activity) {
        this.activity = activity;
    }

    /**
     * Start the runnable
     */
    public final void run() {
        long stime = System.currentTimeMillis();

        // A null or empty map skips all matching and takes the toast branch.
        if (activity.mobileMap != null && activity.mobileMap.size() > 0) {
            activity.showMsgDialog(R.string.contect_deal_data);

            ArrayList<ContactItem> importDataList = new ArrayList<ContactItem>();

            //1现有
            for (Object tempObject : activity.synList.synContactsList) {
                ContactsProfile tempProf = (ContactsProfile) tempObject;
                ArrayList<Contact> tempList = (ArrayList<Contact>) activity.mobileMap.get(tempProf.mobile);

                if (tempList != null && tempList.size() != 0) {
                    ContactItem tempItem = new ContactItem(tempProf.mobile, 3);
                    tempItem.contact = tempList.get(0);
                    tempItem.profile = tempProf;

                    importDataList.add(tempItem);
                    // Removing the number from mobileList keeps it out of pass three, so a matched
                    // number never comes back as a local-only item.
                    activity.mobileList.remove(tempProf.mobile);
                }
            }

            //2有可添加
            for (Object tempObject : activity.synList.addFriendList) {
                ContactsProfile tempProf = (ContactsProfile) tempObject;
                ArrayList<Contact> tempList = (ArrayList<Contact>) activity.mobileMap.get(tempProf.mobile);
                if (tempList != null && tempList.size() != 0) {
                    ContactItem tempItem = new ContactItem(tempProf.mobile, 1);
                    tempItem.contact = tempList.get(0);
                    tempItem.profile = tempProf;

                    if (!importDataList.contains(tempItem)) {
                        importDataList.add(tempItem);
                    }

                    activity.mobileList.remove(tempProf.mobile);
                }
            }

            //3本地有效
            for (Object tempMobile : activity.mobileList) {
                String tempString = (String) tempMobile;
                ArrayList<Contact> tempContacts = (ArrayList<Contact>) activity.mobileMap.get(tempString);

                if (tempContacts != null && tempContacts.size() != 0) {
                    ContactItem tempItem = new ContactItem(tempString, 2);
                    tempItem.contact = tempContacts.get(0);

                    if (!importDataList.contains(tempItem)) {
                        importDataList.add(tempItem);
                    }
                }
            }

            // Sorting with the activity's comparator sets the display order, whatever order the
            // three passes produced.
            Collections.sort(importDataList, activity.mComparator);

            long ftime = System.currentTimeMillis();
            activity.runOnUiThread(new ShowListRunnable(this, importDataList));
            String message = "DealContactsData :" + (ftime - stime);
        } else {
            activity.appEntity.showToast("您的通讯录中没有手机号码.");
            activity.closeMsgDialog();
        }
    }

}
