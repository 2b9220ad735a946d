/*
 * Opens the friend picker for mentions in a circle post. The circle's groupId is passed as the
 * "circle_id" extra, and the picker is started for a result.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.view.View;

import com.tencent.pengyou.base.ProfileCache;

final class CirclePublishAtFriendsClickListener implements View.OnClickListener {

    private CirclePublishMoodActivity activity;

    CirclePublishAtFriendsClickListener(CirclePublishMoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ProfileCache.getInstance().getHash();
        final CirclePublishMoodActivity act = this.activity;
        final int groupID = this.activity.groupId;
        Intent i = new Intent();
        i.putExtra("circle_id", groupID);
        i.setClass(act, CircleAtFriendsActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, if the picker is already in the task, the activities above
        // it are closed instead of a new picker being stacked.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The picked friends come back through the activity's onActivityResult under request code
        // 631.
        act.startActivityForResult(i, 631);
    }
}
