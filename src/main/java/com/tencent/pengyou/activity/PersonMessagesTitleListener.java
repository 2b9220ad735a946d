/*
 * Makes the title bar's first action button close PersonMessagesActivity.
 */
package com.tencent.pengyou.activity;

import com.tencent.pengyou.view.FirstActionButtonListener;

final class PersonMessagesTitleListener implements FirstActionButtonListener {
    private PersonMessagesActivity activity;

    PersonMessagesTitleListener(PersonMessagesActivity paramPersonMessagesActivity) {
        this.activity = paramPersonMessagesActivity;
    }

    @Override
    public final void onFirstActionBtnClick() {
        this.activity.finish();
    }
}
