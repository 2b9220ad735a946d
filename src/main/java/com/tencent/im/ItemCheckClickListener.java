/*
 * Row click listener that toggles the row's contact_selimport checkbox, so tapping anywhere on the
 * row acts like tapping the box.
 */
package com.tencent.im;

import android.view.View;
import android.widget.CheckBox;

import com.tencent.pengyou.R;

/**
 * 按照checkbox的状态进行监听
 */
final class ItemCheckClickListener implements View.OnClickListener {
    private SelectFriendsActivity activity;

    ItemCheckClickListener(SelectFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CheckBox cb = (CheckBox) v.findViewById(R.id.contact_selimport);
        if (cb.isChecked()) {
            cb.setChecked(!cb.isChecked());
        } else {
            // Unchecking always goes through; checking is skipped once mMaxCnt friends are
            // selected.
            if (activity.mCheckedHashMap.size() < activity.mMaxCnt)
                cb.setChecked(!cb.isChecked());
        }
    }
}
