/*
 * Timer task that forces the soft keyboard open (flag 2, SHOW_FORCED) for the mood editor; it runs
 * on the Timer's thread.
 */
package com.tencent.pengyou.activity;

import java.util.TimerTask;

final class CirclePublishShowKeyboardTask extends TimerTask {
    private CirclePublishMoodActivity moodActivity;

    CirclePublishShowKeyboardTask(CirclePublishMoodActivity activity) {
        this.moodActivity = activity;
    }

    @Override
    public final void run() {
        this.moodActivity.imm.showSoftInput(this.moodActivity.edit, 2);
    }
}
