/*
 * Reads an image off the UI thread: the task hands the first Bundle of its arguments to the owning
 * AddPoiWallMessageActivity's readImage and returns no result.
 */
package com.tencent.pengyou.activity;

import android.os.AsyncTask;
import android.os.Bundle;

final class AddPoiWallImageTask extends AsyncTask<Bundle, Void, Void> {
    private AddPoiWallMessageActivity activity;

    AddPoiWallImageTask(AddPoiWallMessageActivity paramAddPoiWallMessageActivity) {
        this.activity = paramAddPoiWallMessageActivity;
    }

    @Override
    protected final Void doInBackground(Bundle[] paramArrayOfBundle) {
        Bundle localBundle = paramArrayOfBundle[0];
        this.activity.readImage(localBundle);
        return null;
    }
}
