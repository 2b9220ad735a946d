/*
 * Handles a choice in the avatar dialog of the new-user profile guide.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

final class NewUserGuideAvatarDialogListener implements DialogInterface.OnClickListener {
    private NewUserGuideProfileActivity activity;
    
    NewUserGuideAvatarDialogListener(NewUserGuideProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // Choice 0 opens the add dialog and sets mActionType to 1. Choice 1 opens the delete
            // dialog without changing mActionType, and any other index does nothing.
            case 0:
                activity.showDialog(NewUserGuideProfileActivity.DLG_PICWALL_ADD);
                activity.mActionType = 1;
                break;
            case 1:
                activity.showDialog(NewUserGuideProfileActivity.DLG_PICWALL_DELETE);
                break;
            default:
                break;
        }
    }    
    
}
