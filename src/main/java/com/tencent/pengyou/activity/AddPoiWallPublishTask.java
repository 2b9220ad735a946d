/*
 * Worker task that unpacks the image path, the content text and the sync flag from the Bundle
 * given as its first parameter, then calls the activity's addMood off the UI thread.
 */
package com.tencent.pengyou.activity;

import android.os.AsyncTask;
import android.os.Bundle;

public final class AddPoiWallPublishTask extends AsyncTask {

    private AddPoiWallMessageActivity activity;

    public AddPoiWallPublishTask(AddPoiWallMessageActivity addPoiWallMessageActivity) {
        this.activity = addPoiWallMessageActivity;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        Bundle bundle = (Bundle) params[0];
        String string = bundle.getString("imgPath");
        String string2 = bundle.getString("con");
        // A missing flag key reads as false and missing strings read as null.
        Boolean valueOf = Boolean.valueOf(bundle.getBoolean("bSyncMBSet"));
        this.activity.addMood(string, string2, valueOf);
        return null;
    }
}
