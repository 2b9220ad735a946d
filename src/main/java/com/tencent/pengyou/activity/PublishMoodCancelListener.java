/*
 * Discards the mood draft in PublishMoodActivity. It re-enables editing, clears the UI and removes
 * the draft and image settings. It also deletes the file at the stored image path if that file
 * exists, and resets the static upImgFrom to 0.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import java.io.File;

final class PublishMoodCancelListener  implements View.OnClickListener
    {
        private PublishMoodActivity activity;

        PublishMoodCancelListener(PublishMoodActivity activity)
        {
            this.activity = activity;
        }

        public final void onClick(View v)
        {
            activity.enableEdit();
            activity.clearUI();
            activity.mSetting.remove2("mood_status");
            activity.mSetting.remove2("draft");
            // The path is read before ImgFromStr is removed below; removing the key first would
            // lose it.
            String uri = activity.mSetting.getString2("ImgFromStr", "");
            File oldFile = new File(uri);
            if (oldFile.exists()) {
                oldFile.delete();
            }
            PublishMoodActivity.upImgFrom = 0;
            activity.mSetting.remove2("ImgFrom");
            activity.mSetting.remove2("ImgFromStr");
        }
    }
