/*
 * Opens a friend picker for mentioning people in a mood post. Its result returns under request
 * code 631.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.view.View;

import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.logic.IntentHelper;
import com.tencent.pengyou.model.CircleInfo;

final class PublishMoodAtFriendsListener implements View.OnClickListener {

    private PublishMoodActivity activity;
    
    PublishMoodAtFriendsListener(PublishMoodActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // Zero and negative indexes take the else branch. A positive index picks that circle from
        // circleInfoList and opens the picker for its circleId.
        if (activity.synCircleIndex > 0) {
            int circleid = ((CircleInfo) activity.circleInfoList.get(activity.synCircleIndex)).circleId;
            Intent intent = new Intent();
            intent.putExtra("circle_id", circleid);
            intent.setClass(activity, CircleAtFriendsActivity.class);
            // Both branches use CLEAR_TOP and the same request code 631, so the result handler
            // cannot tell from the code which picker returned.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivityForResult(intent, 631);
        } else {
            // Without a selected circle, the picker intent is built from the current profile hash
            // held by ProfileCache.
            String personpagehash = ProfileCache.getInstance().getHash();
            Intent intent = IntentHelper.buildAtFriendsIntent(activity, personpagehash);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivityForResult(intent, 631);
        }
    }

}
