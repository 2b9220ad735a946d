/*
 * Opens a member's page when a grid cell with count 0 and a non-empty firstText is tapped; a cell
 * with any other count opens the friend screen instead.
 */
package com.tencent.im;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.im.base.ImInfoHolder;
import com.tencent.pengyou.logic.IntentHelper;

final class MemberItemClickListener implements AdapterView.OnItemClickListener
{	
	private IMChatMemberActivity activity;
	
	MemberItemClickListener(IMChatMemberActivity activity)
	{
		this.activity = activity;	
	}
	
	public final void onItemClick(AdapterView parent, View view, int position, long id) 
	{
		if(activity.mChatMemberGridAdapter != null)
		{
			ImInfoHolder imInfoHolder = (ImInfoHolder)activity.mChatMemberGridAdapter.getItem(position);
			// Count 0 marks a cell handled as a person entry; every other count goes to
			// toFriendActivity.
			if(imInfoHolder.count == 0)
			{
				// Without firstText the tap is ignored and no page opens.
				if(!TextUtils.isEmpty(imInfoHolder.firstText))
				{
					Intent intent = IntentHelper.buildPersonPageIntent(activity, imInfoHolder.secondText, imInfoHolder.firstText, imInfoHolder.thirdText, 1);
					if(intent != null)
						activity.startActivity(intent);
				}
			}
			else
			{
				activity.toFriendActivity();
			}
		}
	}

}
