package com.tencent.util.crop;

import android.app.Activity;
import android.view.View;

/**
 * The discard button: leaves the crop screen without a result.
 */
final class DiscardClickListener implements View.OnClickListener {

    private final CropImageActivity activity;

    DiscardClickListener(CropImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
