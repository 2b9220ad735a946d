/*
 * Item click handler for the search results. A row whose view tag is a SimpleProfile opens more
 * operations for that profile through toMoreOperate; other rows do nothing.
 */
package com.tencent.pengyou.activity;

import android.view.View;
import android.widget.AdapterView;

import cannon.SimpleProfile;

final class SearchQQUEDItemClickListener implements AdapterView.OnItemClickListener {
    private SearchQQUEDActivity activity;

    SearchQQUEDItemClickListener(SearchQQUEDActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (view.getTag() instanceof SimpleProfile) {
            activity.toMoreOperate((SimpleProfile) view.getTag());
        }
    }
}
