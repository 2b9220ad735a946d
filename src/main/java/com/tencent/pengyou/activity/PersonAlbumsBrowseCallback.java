/*
 * Runs the activity's browse button listener as if the button had been clicked, passing a null
 * view, so that listener must not depend on its argument.
 */
package com.tencent.pengyou.activity;

import com.tencent.pengyou.view.SimpleCallback;

final class PersonAlbumsBrowseCallback implements SimpleCallback {
    private PersonAlbumsActivity activity;
    
    PersonAlbumsBrowseCallback(PersonAlbumsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        activity.btnBrowseOnClickListener.onClick(null);
    }

}
