/*
 * Closes the CircleFeedActivity by calling finish on it when the view this is attached to is
 * clicked.
 */
package com.tencent.pengyou.activity;

import android.view.View;

final class FinishClickListener
    implements android.view.View.OnClickListener
{

    FinishClickListener(CircleFeedActivity circlefeedactivity)
    {
        activity = circlefeedactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.finish();
    }

    private CircleFeedActivity activity;
}
