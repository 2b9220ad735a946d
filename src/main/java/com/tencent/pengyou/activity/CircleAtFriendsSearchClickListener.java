/*
 * Search button handler: a non-empty trimmed query filters memberList and reloads the list, while
 * an empty query refreshes with mode 1.
 */
package com.tencent.pengyou.activity;

import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

final class CircleAtFriendsSearchClickListener implements View.OnClickListener {

    private CircleAtFriendsActivity activity;

    CircleAtFriendsSearchClickListener(CircleAtFriendsActivity circleAtFriendsActivity) {
        this.activity = circleAtFriendsActivity;
    }

    @Override
    public final void onClick(View v) {
        String trim = this.activity.editSearch.getText().toString().trim();
        if (!TextUtils.isEmpty(trim)) {
            ArrayList result = this.activity.searchFriend(trim, this.activity.memberList);
            this.activity.loaddata(result);
            // loaddata swaps the data, and notifyDataSetChanged makes the list redraw it.
            this.activity.adapter.notifyDataSetChanged();
            return;
        }
        this.activity.doRefresh(1);
    }
}
