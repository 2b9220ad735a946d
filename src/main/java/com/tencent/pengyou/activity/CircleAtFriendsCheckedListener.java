/*
 * Keeps the activity's checkedHashMap in step with the friend checkboxes and enables the OK button
 * only while at least one friend is checked.
 */
package com.tencent.pengyou.activity;

import android.widget.CompoundButton;

import com.tencent.pengyou.model.SearchParams;

final class CircleAtFriendsCheckedListener implements CompoundButton.OnCheckedChangeListener {

    private CircleAtFriendsActivity activity;

    CircleAtFriendsCheckedListener(CircleAtFriendsActivity circleAtFriendsActivity) {
        this.activity = circleAtFriendsActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each checkbox must carry its SearchParams as the tag; the map is keyed by sortOrder with
        // the keyword as value, so checking the same sortOrder twice just overwrites one entry.
        SearchParams searchParams = (SearchParams) buttonView.getTag();
        if (isChecked) {
            this.activity.checkedHashMap.put(searchParams.sortOrder, searchParams.keyword);
        } else {
            this.activity.checkedHashMap.remove(searchParams.sortOrder);
        }
        if (this.activity.checkedHashMap == null || this.activity.checkedHashMap.isEmpty()) {
            this.activity.btnOk.setEnabled(false);
        } else {
            this.activity.btnOk.setEnabled(true);
        }
    }
}
