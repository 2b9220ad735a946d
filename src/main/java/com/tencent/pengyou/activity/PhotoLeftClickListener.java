/*
 * Forwards a click on the attached view to the PhotoDetailActivity's doArrLeft, keeping no state
 * of its own.
 */
package com.tencent.pengyou.activity;

import android.view.View;

final class PhotoLeftClickListener
    implements android.view.View.OnClickListener
{

    PhotoLeftClickListener(PhotoDetailActivity photodetailactivity)
    {
        activity = photodetailactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.doArrLeft();
    }

    private PhotoDetailActivity activity;
}
