/*
 * Opens the albums view by calling toAlbumsActivity on the PhotoDetailActivity when the attached
 * view is clicked.
 */
package com.tencent.pengyou.activity;

import android.view.View;

final class PhotoAlbumClickListener
    implements android.view.View.OnClickListener
{

    PhotoAlbumClickListener(PhotoDetailActivity photodetailactivity)
    {
        activity = photodetailactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.toAlbumsActivity();
    }

    private PhotoDetailActivity activity;
}
