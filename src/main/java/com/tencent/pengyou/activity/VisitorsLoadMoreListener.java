/*
 * Handles clicks on the visitors load-more footer: it shows the footer progress bar and loading
 * text, then requests the next visitors page. Clicks are ignored while the bar is already visible,
 * so only one load runs at a time from here.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.R;

final class VisitorsLoadMoreListener implements View.OnClickListener {
    private POIDetailVisitorsActivity activity;

    VisitorsLoadMoreListener(POIDetailVisitorsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 加载更多.
        if (activity.mLocationListMoreProgressBar.getVisibility() != View.VISIBLE) {
            activity.mLocationListMoreProgressBar
                    .setVisibility(View.VISIBLE);
            activity.mLocationListMoreTextView
                    .setText(R.string.loading);
            activity.getActivityVisitors();
        }
    }
}
