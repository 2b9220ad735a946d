/*
 * Maps a dialog choice index to an action on CircleFeedActivity: 0 opens LocalAlbumListActivity
 * for a result, 1 calls doInsertImage and 2 calls doPinTu.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class CircleFeedPickerListener implements DialogInterface.OnClickListener {
    private CircleFeedActivity activity;

    CircleFeedPickerListener(final CircleFeedActivity circleFeedActivity) {
        this.activity = circleFeedActivity;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        // Any index other than 0, 1 or 2 matches no case and the click does nothing.
        switch (n) {
            case 0: {
                final CircleFeedActivity circleFeedActivity = this.activity;
                Intent intent = new Intent(circleFeedActivity, LocalAlbumListActivity.class);
                // The result returns to the activity's onActivityResult under
                // REQUESTCODE_MULTYUPLOADPHOTO, which tells this request apart from others.
                this.activity.startActivityForResult(intent, CircleFeedActivity.REQUESTCODE_MULTYUPLOADPHOTO);
                break;
            }
            case 1: {
                this.activity.doInsertImage();
                break;
            }
            case 2: {
                this.activity.doPinTu();
                break;
            }
        }
    }
}
