/*
 * Footer click that loads the next page. Unless a load is already running, it shows the spinner
 * with visibility 0 (View.VISIBLE), sets the loading text and calls doLoadMore; clicks during a
 * load do nothing.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.R;

final class GiftLoadMoreListener implements View.OnClickListener {
    private GiftMainActivity activity;

    GiftLoadMoreListener(final GiftMainActivity giftMainActivity) {
        this.activity = giftMainActivity;
    }

    @Override
    public final void onClick(final View view) {
        if (!this.activity.isLoadingMore()) {
            this.activity.mProgressBarMore.setVisibility(0);
            this.activity.mTextViewMore.setText(R.string.loading);
            this.activity.doLoadMore();
        }
    }
}
