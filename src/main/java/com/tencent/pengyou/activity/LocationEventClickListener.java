/*
 * Click handler for event views on the nearby-places screen. The view's tag holds the EventData;
 * password-protected events open the password dialog, and all other events open
 * PoiDetailPageActivity.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cannon.EventData;

final class LocationEventClickListener implements View.OnClickListener {
	private LocationLBSActivity activity;

	LocationEventClickListener(LocationLBSActivity a) {
		activity = a;
	}

	public final void onClick(View v) {
		Object tag = v.getTag();
		// Views without a tag are ignored; a tag of another type would fail the cast.
		if(tag!=null)
		{
		    EventData event = (EventData)tag;
		    if(activity.checkNeedPassWord(event))
		    {
		    	activity.showPassWordDialog(event);
		    }else
		    {
                Intent intent = new Intent(activity, PoiDetailPageActivity.class);
                Bundle bundle = new Bundle();
                if(event!=null)
                	bundle.putSerializable("selectedEvent", event);
                intent.putExtras(bundle);
                // The detail page is started for a result under request code 100, the same code
                // the password-check success path uses.
                activity.startActivityForResult(intent, 100);
		    }
		}
	}
}
