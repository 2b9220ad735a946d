/*
 * Row button handler on the search results: a SimpleProfile tag is passed to doButtonOperate.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import cannon.SimpleProfile;

import com.tencent.pengyou.manager.ReportManager;

final class SearchQQUEDButtonClickListener implements View.OnClickListener {
    private SearchQQUEDActivity activity;

    SearchQQUEDButtonClickListener(SearchQQUEDActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (v.getTag() instanceof SimpleProfile) {
            activity.doButtonOperate((SimpleProfile) v.getTag());
        }
        // Report 100605 is recorded on every click, even when the tag is not a SimpleProfile.
        ReportManager.getInstance().addReport(100605L);
    }
}
