/*
 * Live search on the @ friends box. Non-empty text filters memberListBackup, while the click
 * handler filters memberList. Clearing the text refreshes with mode 2 only on the change from
 * non-empty to empty, which isEmptyLastTime tracks.
 */
package com.tencent.pengyou.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import java.util.ArrayList;

final class CircleAtFriendsSearchWatcher implements TextWatcher {

    private CircleAtFriendsActivity activity;

    CircleAtFriendsSearchWatcher(CircleAtFriendsActivity circleAtFriendsActivity) {
        this.activity = circleAtFriendsActivity;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String trim = this.activity.editSearch.getText().toString().trim();
        if (!TextUtils.isEmpty(trim)) {
            this.activity.isEmptyLastTime = false;
            // Before a backup list exists, typing filters nothing.
            if (this.activity.memberListBackup != null) {
                ArrayList result = this.activity.searchFriend(trim, this.activity.memberListBackup);
                this.activity.loaddata(result);
                this.activity.adapter.notifyDataSetChanged();
                return;
            }
            return;
        }
        // Repeated empty edits, such as the handler clearing an already empty box, skip the
        // refresh.
        if (!this.activity.isEmptyLastTime) {
            this.activity.doRefresh(2);
        }
        this.activity.isEmptyLastTime = true;
    }
}
