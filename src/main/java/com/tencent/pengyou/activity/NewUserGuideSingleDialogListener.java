/*
 * Handles the picture dialog of the new-user profile guide.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

final class NewUserGuideSingleDialogListener implements DialogInterface.OnClickListener {
    private NewUserGuideProfileActivity activity;
    
    NewUserGuideSingleDialogListener(NewUserGuideProfileActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // Only index 0 acts: it opens the add dialog and sets mActionType to 1. Every other
            // index is ignored.
            case 0:
                activity.showDialog(NewUserGuideProfileActivity.DLG_PICWALL_ADD);
                activity.mActionType = 1;
                break;
            default:
                break;
        }
    }
    
}
