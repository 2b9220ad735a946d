/*
 * Row click handler for contact search that opens the person page of the clicked contact, built
 * from its profile name, hash and picture.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cannon.ContactsProfile;

import com.tencent.pengyou.logic.IntentHelper;
import com.tencent.pengyou.model.ContactItem;

final class SearchContactItemClickListener implements AdapterView.OnItemClickListener
{
	private SearchContactActivity activity;
	
	SearchContactItemClickListener(SearchContactActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		ContactItem clickItem = (ContactItem)parent.getItemAtPosition(position);
		ContactsProfile clickProfile = clickItem.profile;
		// Rows without a profile, or whose profile hash is empty, ignore the click.
		if(clickProfile != null && !TextUtils.isEmpty(clickProfile.hash))
		{
			Intent intent = IntentHelper.buildPersonPageIntent(
					activity.getBaseContext(), clickProfile.name,
					clickProfile.hash, clickProfile.pic, 1);
			// If IntentHelper returns null, no activity is started.
			if (intent != null)
			{
				activity.startActivity(intent);
			}
		}
	}
}
