/*
 * List item handler for events on the nearby-places screen, with the same flow as the single-view
 * event click listener but reading the event from the adapter.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cannon.EventData;

final class LocationEventItemClickListener implements AdapterView.OnItemClickListener {
	private LocationLBSActivity activity;

	LocationEventItemClickListener(LocationLBSActivity a) {
		activity = a;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A null adapter item is skipped, so the null check before putSerializable never fails
		// here.
		if(parent.getItemAtPosition(position)!=null)
		{
		    EventData event = (EventData)parent.getItemAtPosition(position);
		    // checkNeedPassWord decides whether the event is password-protected; if so, the
		    // password dialog opens instead of the detail page, and the detail page opens from
		    // LocationLBSHandler once the password is verified.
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
                activity.startActivityForResult(intent, 100);
            }
		}
 	}
}
