/*
 * Saves the compound image through saveCompoundImgByScal and stores the returned path in
 * m_CompoundImgFilePath. It then hands itself, and with it its dialog, to a SaveCompoundResultTask
 * run on the UI thread.
 */
package com.tencent.tule.activity;

import android.app.Dialog;

final class SaveCompoundImgTask implements Runnable {

    final CompoundPhotoActivity activity;
    final Dialog dialog;

    SaveCompoundImgTask(CompoundPhotoActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        activity.m_CompoundImgFilePath = activity.saveCompoundImgByScal();
        activity.runOnUiThread(new SaveCompoundResultTask(this));
    }

}
