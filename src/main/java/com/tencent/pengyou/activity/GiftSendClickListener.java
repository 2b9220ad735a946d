/*
 * Starts the gift sending screen for one friend. The clicked view's tag must be a FriendBirthDay;
 * its hash and name each go into a one-element list, and IntentHelper builds the intent with the
 * value 2.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import cannon.FriendBirthDay;
import com.tencent.pengyou.logic.IntentHelper;

import java.util.ArrayList;

final class GiftSendClickListener implements View.OnClickListener {
    private GiftMainActivity activity;

    GiftSendClickListener(final GiftMainActivity giftMainActivity) {
        this.activity = giftMainActivity;
    }

    @Override
    public final void onClick(final View view) {
        final FriendBirthDay friendBirthDay = (FriendBirthDay) view.getTag();
        final ArrayList<String> list = new ArrayList<String>();
        final ArrayList<String> list2 = new ArrayList<String>();
        list.add(friendBirthDay.getSimpleProfile().hash);
        list2.add(friendBirthDay.getSimpleProfile().name);
        this.activity.startActivity(IntentHelper.buildGiftSendIntent(this.activity, list, list2, 2));
    }
}
