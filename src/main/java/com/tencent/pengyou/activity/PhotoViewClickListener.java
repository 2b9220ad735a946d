/*
 * Opens the full photo view on click, but only once uiShowInfo and its photo are both loaded;
 * before that, a click does nothing.
 */
package com.tencent.pengyou.activity;

import android.view.View;

final class PhotoViewClickListener
    implements android.view.View.OnClickListener
{

    PhotoViewClickListener(PhotoDetailActivity photodetailactivity)
    {
        activity = photodetailactivity;
    }

    @Override
    public final void onClick(View view)
    {
        if(activity.uiShowInfo != null && activity.uiShowInfo.photo != null)
            activity.toViewPhotoActivity();
    }

    private PhotoDetailActivity activity;
}
