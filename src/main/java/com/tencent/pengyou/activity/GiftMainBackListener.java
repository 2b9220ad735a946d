package com.tencent.pengyou.activity;

import android.view.View;

final class GiftMainBackListener implements View.OnClickListener {
    private GiftMainActivity activity;

    GiftMainBackListener(final GiftMainActivity giftMainActivity) {
        this.activity = giftMainActivity;
    }

    @Override
    public final void onClick(final View view) {
        // Inside HomeActivity (opened from the left panel) it slides the panel back in, as the
        // other modules do; opened on its own (from the app center) it finishes.
        if (this.activity.getParent() instanceof HomeActivity) {
            ((HomeActivity) this.activity.getParent()).toLeftView();
        } else {
            this.activity.finish();
        }
    }
}
