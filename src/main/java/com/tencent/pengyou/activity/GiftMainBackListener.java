package com.tencent.pengyou.activity;

import android.view.View;

final class GiftMainBackListener implements View.OnClickListener {
    private GiftMainActivity activity;

    GiftMainBackListener(final GiftMainActivity giftMainActivity) {
        this.activity = giftMainActivity;
    }

    @Override
    public final void onClick(final View view) {
        // Back button. Finishes the activity with no confirmation and no result set.
        this.activity.finish();
    }
}
