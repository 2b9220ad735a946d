/*
 * Opens the circle settings screen for the current circle on click, passing the settings business
 * type and the circle id. It starts the screen for a result, so the outcome returns to
 * CircleFeedActivity under the circle-setting request code.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class CircleSettingClickListener implements View.OnClickListener {

    private CircleFeedActivity activity;

    CircleSettingClickListener(CircleFeedActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, CircleSettingActivity.class);
        Bundle args = new Bundle();
        args.putInt("TYPE", CircleSettingActivity.BUSINESS_TYPE_CIRCLE_SETTING);
        args.putInt("BUNDLE_KEY_CIRCLE_ID", activity.circleInfo.circleId);
        intent.putExtras(args);
        activity.startActivityForResult(intent, CircleFeedActivity.ACTIVITY_REQUEST_CODE_CIRCLE_SETTING);
    }
    
}
