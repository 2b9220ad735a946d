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

        /**
         * Discards the draft and deletes the chosen image file. The path must be read before
         * ImgFromStr is removed below.
         */
        public final void onClick(View v)
        {
            activity.enableEdit();
            activity.resetEditState();
            activity.mSetting.remove("mood_status");
            activity.mSetting.remove("draft");
            String uri = activity.mSetting.getString("ImgFromStr", "");
            File oldFile = new File(uri);
            if (oldFile.exists()) {
                oldFile.delete();
            }
            PublishMoodActivity.upImgFrom = 0;
            activity.mSetting.remove("ImgFrom");
            activity.mSetting.remove("ImgFromStr");
        }
    }
