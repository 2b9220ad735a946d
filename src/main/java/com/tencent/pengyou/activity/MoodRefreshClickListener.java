package com.tencent.pengyou.activity;

import android.view.View;

final class MoodRefreshClickListener implements View.OnClickListener {
    private MoodDetailActivity moodDetailActivity;

    MoodRefreshClickListener(MoodDetailActivity activity) {
        this.moodDetailActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Opening the location in a map app is posted to the handler as message 1002 rather than
        // run inside the click.
        this.moodDetailActivity.handler.sendEmptyMessage(1002);
    }
}
