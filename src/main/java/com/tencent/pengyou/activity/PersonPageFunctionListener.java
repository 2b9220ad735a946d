/*
 * Opens the person page's function dialog each time its action fires, using the activity it was
 * built with.
 */
package com.tencent.pengyou.activity;

import com.tencent.pengyou.view.SimpleCallback;

final class PersonPageFunctionListener implements SimpleCallback {
    private PersonPageNewActivity activity;

    PersonPageFunctionListener(PersonPageNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        activity.showFunctionDialog();
    }
}
