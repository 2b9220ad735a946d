/*
 * Clicking anywhere on a friend row flips that row's contact_selimport checkbox, so the whole row
 * works as a toggle.
 */
package com.tencent.pengyou.activity;

import android.view.View;
import android.widget.CheckBox;

import com.tencent.pengyou.R;

final class CircleAtFriendsImportClickListener implements View.OnClickListener {

    private CircleAtFriendsActivity activity;

    CircleAtFriendsImportClickListener(CircleAtFriendsActivity circleAtFriendsActivity) {
        this.activity = circleAtFriendsActivity;
    }

    @Override
    public final void onClick(View v) {
        CheckBox checkBox = (CheckBox) v.findViewById(R.id.contact_selimport);
        checkBox.setChecked(!checkBox.isChecked());
    }
}
