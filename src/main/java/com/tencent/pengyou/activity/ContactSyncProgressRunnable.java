/*
 * Writes the contact sync progress into the activity's status text as done/total.
 */
package com.tencent.pengyou.activity;

import com.tencent.pengyou.R;

final class ContactSyncProgressRunnable implements Runnable {

    private ContactUpdateRunnable host;
    
    ContactSyncProgressRunnable(ContactUpdateRunnable host) {
        this.host = host;
    }
    
    @Override
    public final void run() {
        // Done is the total minus the contacts still in contactInfolList; with 50 to sync and 20
        // left, the text carries (30/50).
        host.activity.startsynchroText.setText(
                host.activity.getString(R.string.contect_updatalocal,
                "(" + (host.activity.synContactsSize - host.activity.contactInfolList.size()) +
                "/" + host.activity.synContactsSize + ")"));        
    }

}
