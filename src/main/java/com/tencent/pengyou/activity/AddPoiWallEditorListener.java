/*
 * Listens for editor actions on the wall message screen and returns false for every action, so the
 * TextView still runs its own default handling of the IME action.
 */
package com.tencent.pengyou.activity;

import android.view.KeyEvent;
import android.widget.TextView;

final class AddPoiWallEditorListener implements TextView.OnEditorActionListener {

    private AddPoiWallMessageActivity activity;

    AddPoiWallEditorListener(AddPoiWallMessageActivity addPoiWallMessageActivity) {
        this.activity = addPoiWallMessageActivity;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }
}
