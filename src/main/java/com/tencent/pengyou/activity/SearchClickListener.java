/*
 * Runs the member search of CircleMembersQQActivity by calling doSearch when the attached view is
 * clicked.
 */
package com.tencent.pengyou.activity;

import android.view.View;

final class SearchClickListener
    implements android.view.View.OnClickListener
{

    SearchClickListener(CircleMembersQQActivity circlemembersqqactivity)
    {
        activity = circlemembersqqactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.doSearch();
    }

    private CircleMembersQQActivity activity;
}
