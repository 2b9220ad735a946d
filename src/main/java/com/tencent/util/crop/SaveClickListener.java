package com.tencent.util.crop;

import android.view.View;

/**
 * The save button: crops and returns the result.
 */
final class SaveClickListener implements View.OnClickListener {

    private final CropImageActivity activity;

    SaveClickListener(CropImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onSaveClicked();
    }
}
