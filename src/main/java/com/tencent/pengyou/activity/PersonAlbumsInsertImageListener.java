/*
 * Calls the activity's doInsertImage on each click, whichever view the click came from.
 */
package com.tencent.pengyou.activity;

import android.view.View;

final class PersonAlbumsInsertImageListener implements View.OnClickListener {
    private PersonAlbumsActivity activity;
    
    PersonAlbumsInsertImageListener(PersonAlbumsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.doInsertImage();
    }

}
