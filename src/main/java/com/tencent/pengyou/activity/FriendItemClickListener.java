/*
 * Opens the person page for a tapped row in the online friend list. The row item must be a Friend.
 * Rows with no item or an empty hash do nothing, and startActivity runs only when IntentHelper
 * returns an intent.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cannon.Friend;

import com.tencent.pengyou.logic.IntentHelper;

final class FriendItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

	private OnlineFriendActivity activity;

    FriendItemClickListener(OnlineFriendActivity act)
    {
    	activity = act;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        if (adapterview.getItemAtPosition(i) != null)
        {
        	Friend trec = (Friend)adapterview.getItemAtPosition(i);
            if (!TextUtils.isEmpty(trec.hash))
            {
            	// Name, hash and picture come from the tapped Friend; the final argument 1 is
            	// passed as is.
            	Intent intent = IntentHelper.buildPersonPageIntent(activity, trec.name, trec.hash, trec.pic, 1);
            	if (intent != null)
                    activity.startActivity(intent);
            }
        }
    }
}
