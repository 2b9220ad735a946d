/*
 * Timer task that, when run, forces the soft keyboard open for the upload description box through
 * the activity's InputMethodManager.
 */
package com.tencent.pengyou.activity;

import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

final class ShowSoftInputTask extends TimerTask
{
    private LocalAlbumUploadActivity activity;

	ShowSoftInputTask(LocalAlbumUploadActivity act)
    {
        this.activity = act;
    }

    public final void run()
    {
        activity.imm.showSoftInput(activity.mDescripChatEditText, InputMethodManager.SHOW_FORCED);
    }
}
