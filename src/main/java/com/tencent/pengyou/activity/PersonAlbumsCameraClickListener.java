/*
 * Starts the camera flow by calling the activity's doCamer on any click, whatever view was
 * clicked.
 */
package com.tencent.pengyou.activity;

import android.view.View;

final class PersonAlbumsCameraClickListener implements View.OnClickListener {
    private PersonAlbumsActivity activity;
    
    PersonAlbumsCameraClickListener(PersonAlbumsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.doCamer();
    }

}
