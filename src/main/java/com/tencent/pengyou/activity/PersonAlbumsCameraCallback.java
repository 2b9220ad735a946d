/*
 * Triggers the activity's camera button listener with a null view, so the callback follows the
 * same path as a button click.
 */
package com.tencent.pengyou.activity;

import com.tencent.pengyou.view.ActionCallback;

final class PersonAlbumsCameraCallback implements ActionCallback {
    private PersonAlbumsActivity activity;
    
    PersonAlbumsCameraCallback(PersonAlbumsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        activity.btnCameraOnClickListener.onClick(null);
    }

}
