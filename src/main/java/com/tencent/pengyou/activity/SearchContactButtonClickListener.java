/*
 * Click handler for the action button on a contact search row. The row's ContactItem is taken from
 * the button's tag and kept in activity.clickItem, which the reply handlers later update. A
 * pending invite (invitestate 2) is accepted, type 1 sends a friend request, and type 2 opens an
 * SMS invite addressed to the item's name, with the user's own profile name in the text.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.manager.ReportManager;
import com.tencent.pengyou.model.ContactItem;

final class SearchContactButtonClickListener implements View.OnClickListener
{
	private SearchContactActivity activity;
	
	SearchContactButtonClickListener(SearchContactActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		ReportManager.getInstance().addReport(100607L);
        activity.clickItem = (ContactItem)v.getTag();
        // The invite check comes before the type checks, so an item with invitestate 2 is accepted
        // whatever its type.
        if(activity.clickItem.profile != null && activity.clickItem.profile.invitestate == 2)
        {
        	activity.mSender.agreeFriendApply(activity.clickItem.profile.hash, activity.handlerAssertFriend);
            activity.showMsgDialog(activity.getString(R.string.search_send_agree));
        }
        else if(activity.clickItem.type == 1)
        {
            // This branch shows the progress dialog before sending the request, the reverse of the
            // order in the accept branch.
            activity.showMsgDialog(R.string.add_friend);
            activity.mSender.addFriend(activity.clickItem.profile.hash, activity.addFriendHandler);
        }
        else if(activity.clickItem.type == 2)
        {
        	String str = activity.clickItem.name;
        	// An empty name makes a type 2 click do nothing.
        	if(!TextUtils.isEmpty(str))
        	{
        		Uri uri = Uri.parse("smsto:" + str);
        		Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        		intent.putExtra("sms_body", String.format(activity.getString(R.string.invite_reg_msg), ProfileCache.getInstance().getProfile().name));
        		activity.startActivity(intent);
        	}
        }
	}
}
