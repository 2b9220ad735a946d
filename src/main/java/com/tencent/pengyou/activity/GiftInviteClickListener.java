/*
 * Opens the friend picker for a result under request code 0. IntentHelper builds it from the
 * cached profile hash with the values 20 and 3.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.logic.IntentHelper;

final class GiftInviteClickListener implements View.OnClickListener {
    private GiftMainActivity activity;

    GiftInviteClickListener(final GiftMainActivity giftMainActivity) {
        this.activity = giftMainActivity;
    }

    @Override
    public final void onClick(final View view) {
        this.activity.startActivityForResult(IntentHelper.buildSelectFriendsIntent(this.activity, ProfileCache.getInstance().getHash(), 20, 3), 0);
    }
}
