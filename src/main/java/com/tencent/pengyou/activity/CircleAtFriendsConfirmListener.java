/*
 * On confirm, saves the recent contacts first, then returns the joined @ names as the "names"
 * extra with RESULT_OK and finishes.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

final class CircleAtFriendsConfirmListener implements View.OnClickListener {

    private CircleAtFriendsActivity activity;

    CircleAtFriendsConfirmListener(CircleAtFriendsActivity circleAtFriendsActivity) {
        this.activity = circleAtFriendsActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.save2RecentCache();
        String names = this.activity.contactAtNames();
        // With no names the screen stays open, although the recent cache has already been saved.
        if (!TextUtils.isEmpty(names)) {
            Intent intent = new Intent();
            intent.putExtra("names", names);
            this.activity.setResult(-1, intent);
            this.activity.finish();
        }
    }
}
