/*
 * Shows progress as contacts added out of addContactsSize, where added is addContactsSize minus
 * checkedHashMap's size; with 10 to add and 3 entries left, the text holds (7/10).
 */
package com.tencent.pengyou.activity;

import com.tencent.pengyou.R;

final class ContactAddingProgressRunnable implements Runnable {
    private ContactImportRunnable holder;

    ContactAddingProgressRunnable(final ContactImportRunnable holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        this.holder.activity.startsynchroText.setText((CharSequence) this.holder.activity.getString(R.string.contect_adding, "(" + (this.holder.activity.addContactsSize - this.holder.activity.checkedHashMap.size()) + "/" + this.holder.activity.addContactsSize + ")"));
    }
}
