/*
 * When the dialog is dismissed, sets the drawable level of the visitors screen's title triangle
 * image to 1.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

final class TitleArrowDismissListener implements DialogInterface.OnDismissListener {
    private POIDetailVisitorsActivity activity;

    TitleArrowDismissListener(POIDetailVisitorsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.mTitleTriangle.getDrawable().setLevel(1);
    }
}
