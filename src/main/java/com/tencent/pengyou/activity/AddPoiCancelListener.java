/*
 * Sets the owning wall-message activity's isCancelAddMood flag when the dialog this listener is
 * attached to is cancelled.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

final class AddPoiCancelListener implements android.content.DialogInterface.OnCancelListener {
    
    private AddPoiWallMessageActivity activity;

    AddPoiCancelListener(AddPoiWallMessageActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface arg0) {
        activity.isCancelAddMood = true;

    }
}
