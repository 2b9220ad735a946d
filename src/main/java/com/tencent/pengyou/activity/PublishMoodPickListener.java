/*
 * Maps the picked dialog item to a picture source in CirclePublishMoodActivity: 0 calls doCamer, 1
 * calls doInsertImage and 2 calls doPinTu. Any other index does nothing.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

final class PublishMoodPickListener implements DialogInterface.OnClickListener {
    private CirclePublishMoodActivity moodActivity;

    PublishMoodPickListener(CirclePublishMoodActivity activity) {
        this.moodActivity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (i) {
            case 0:
                this.moodActivity.doCamer();
                return;
            case 1:
                this.moodActivity.doInsertImage();
                return;
            case 2:
                this.moodActivity.doPinTu();
                return;
            default:
                return;
        }
    }
}
