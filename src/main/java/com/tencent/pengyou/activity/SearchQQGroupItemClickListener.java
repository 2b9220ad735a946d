/*
 * Opens the detail screen for a tapped row, taking the group from the row view's tag rather than
 * from the adapter position. Rows whose tag is not a QQGroup, including rows with a null tag, are
 * ignored.
 */
package com.tencent.pengyou.activity;

import android.view.View;
import android.widget.AdapterView;

import cannon.QQGroup;

final class SearchQQGroupItemClickListener implements AdapterView.OnItemClickListener {
    SearchQQGroupItemClickListener(SearchQQGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Object data = view.getTag();
        if (data instanceof QQGroup) {
            QQGroup group = (QQGroup) data;
            activity.toGroupDetail(group);
        }
    }

    private SearchQQGroupActivity activity;
}
