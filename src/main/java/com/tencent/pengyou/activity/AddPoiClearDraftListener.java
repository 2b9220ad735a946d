/*
 * Resets the wall-message composer on click. It re-enables and clears the UI, drops the saved
 * status and draft text, deletes the attached image file, and forgets the image source both in the
 * static field and in settings.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import java.io.File;

final class AddPoiClearDraftListener implements View.OnClickListener {
    
    private AddPoiWallMessageActivity activity;

    AddPoiClearDraftListener(AddPoiWallMessageActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View arg0) {
        activity.enableEdit();
        activity.clearUI();
        activity.mSetting.remove2("mood_status");
        activity.mSetting.remove2("AddWallMsg_draft");

        // The image path is read before its key is removed below, so the file can still be found.
        String filePath = activity.mSetting.getString2(
                "AddWallMsgImgFromStr", "");
        File fileUri = new File(filePath);
        if (fileUri.exists()) {
            fileUri.delete();
        }

        AddPoiWallMessageActivity.upImgFrom = 0;
        activity.mSetting.remove2("AddWallMsgImgFrom");
        activity.mSetting.remove2("AddWallMsgImgFromStr");
    }
}
