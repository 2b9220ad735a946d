/*
 * Opens the person page of a tapped friend row. IntentHelper builds the intent from the friend's
 * name, hash and picture, with a final argument of 1.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cannon.Friend;

import com.tencent.pengyou.logic.IntentHelper;

final class MyFriendsItemClickListener implements AdapterView.OnItemClickListener {

    private MyFriendsActivity activity;
    MyFriendsItemClickListener(MyFriendsActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions with no item are ignored, as are friends with an empty hash, and nothing
        // starts if the helper returns null.
        if (parent.getItemAtPosition(position) != null) {
            Friend item = (Friend) parent.getItemAtPosition(position);

            if (!TextUtils.isEmpty(item.hash)) {
            	Intent intent = IntentHelper.buildPersonPageIntent(activity, item.name, item.hash, item.pic,1);
                if (intent != null) {
                    activity.startActivity(intent);
                }
            }
        }
    }
}
