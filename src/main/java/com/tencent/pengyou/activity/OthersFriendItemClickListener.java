/*
 * Opens a person page when a friend row is tapped: the row's Friend gives its name, hash and
 * picture to IntentHelper.buildPersonPageIntent, and the activity starts the intent it returns.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cannon.Friend;

import com.tencent.pengyou.logic.IntentHelper;

final class OthersFriendItemClickListener implements AdapterView.OnItemClickListener {
    
    private OthersAllFriendActivity activity;
    
    OthersFriendItemClickListener(OthersAllFriendActivity a) {
        activity = a;
    }
    
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter item at the clicked position must be a Friend, or this cast throws.
        final Friend item = (Friend)parent.getItemAtPosition(position);
        
        // Friends without a hash open nothing. A null intent is skipped as well.
        if(!TextUtils.isEmpty(item.hash)) {
            // The activity is passed as the Context for building the intent.
            Intent intent = IntentHelper.buildPersonPageIntent(activity, item.name, item.hash, item.pic, 1);
            
            if (intent != null)
            activity.startActivity(intent);
        }
    }
}
