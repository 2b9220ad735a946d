/*
 * Closes the albums screen when the first action button, reported through
 * FirstActionButtonListener, is clicked.
 */
package com.tencent.pengyou.activity;

import com.tencent.pengyou.view.FirstActionButtonListener;

final class PersonAlbumsFinishCallback implements FirstActionButtonListener {
    private PersonAlbumsActivity activity;
    
    PersonAlbumsFinishCallback(PersonAlbumsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFirstActionBtnClick() {
        activity.finish();
    }

}
