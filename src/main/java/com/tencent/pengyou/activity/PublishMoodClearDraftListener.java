/*
 * Discards the saved mood draft and its image source settings, then closes the screen.
 */
package com.tencent.pengyou.activity;

import android.view.View;

final class PublishMoodClearDraftListener implements View.OnClickListener {
    
    private PublishMoodActivity activity;
    
    PublishMoodClearDraftListener(PublishMoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.mSetting.remove2("ImgFrom");
        activity.mSetting.remove2("ImgFromStr");
        activity.mSetting.remove2("draft");
        // ImgFrom is removed and then written back as 0, so it ends up as an explicit zero rather
        // than absent.
        activity.mSetting.putInt2("ImgFrom", 0);
        activity.finish();
    }

}
