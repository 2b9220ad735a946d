/*
 * Uploads a user icon off the UI thread. doInBackground reads the image path under the key
 * "imgPath" from the first Bundle in its params and passes it to uploadUserIcon.
 */
package com.tencent.pengyou.activity;

import android.os.AsyncTask;
import android.os.Bundle;

public final class UserIconUploadTask extends AsyncTask
{

    public UserIconUploadTask(NewUserGuideProfileActivity newuserguideprofileactivity)
    {
        activity = newuserguideprofileactivity;
    }

    @Override
    protected final Object doInBackground(Object params[])
    {
        String imgPath = ((Bundle[])params)[0].getString("imgPath");
        activity.uploadUserIcon(imgPath);
        return null;
    }

    private NewUserGuideProfileActivity activity;
}
