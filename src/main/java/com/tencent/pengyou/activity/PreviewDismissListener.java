/*
 * Closes the AddPoiWallMessageActivity's preview dialog by dismissing previewDialog when the
 * attached view is clicked.
 */
package com.tencent.pengyou.activity;

import android.view.View;

final class PreviewDismissListener implements View.OnClickListener
{

    PreviewDismissListener(AddPoiWallMessageActivity addpoiwallmessageactivity)
    {
        activity = addpoiwallmessageactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.previewDialog.dismiss();
    }

    private AddPoiWallMessageActivity activity;
}
