/*
 * Opens the person page of the friend whose row was tapped in the gift list.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cannon.FriendBirthDay;
import com.tencent.pengyou.logic.IntentHelper;

final class GiftItemClickListener implements AdapterView.OnItemClickListener {
    private GiftMainActivity activity;

    GiftItemClickListener(final GiftMainActivity giftMainActivity) {
        this.activity = giftMainActivity;
    }

    @Override
    public final void onItemClick(final AdapterView adapterView, final View view, final int n, final long n2) {
        // position 0 is the list header
        final int n3 = n - 1;
        // A tap on the header gives n3 of -1 and does nothing, while list position 3 maps to
        // adapter item 2. A missing adapter also ends the click.
        if (n3 >= 0 && this.activity.giftmainListAdapter != null) {
            final FriendBirthDay friendBirthDay = (FriendBirthDay) this.activity.giftmainListAdapter.getItem(n3);
            // A friend with an empty hash is skipped, and a null intent starts nothing. The page
            // receives the friend's name, hash and pic, plus the value 1.
            if (!TextUtils.isEmpty(friendBirthDay.getSimpleProfile().hash)) {
                final Intent buildPersonPageIntent = IntentHelper.buildPersonPageIntent(this.activity, friendBirthDay.getSimpleProfile().name, friendBirthDay.getSimpleProfile().hash, friendBirthDay.getSimpleProfile().pic, 1);
                if (buildPersonPageIntent != null) {
                    this.activity.startActivity(buildPersonPageIntent);
                }
            }
        }
    }
}
