/*
 * List item handler for places on the nearby-places screen: the tapped POIInfo is passed to
 * PoiDetailPageActivity under the selectedPoi key.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cannon.POIInfo;

final class LocationPoiItemClickListener implements AdapterView.OnItemClickListener {
	private LocationLBSActivity activity;

	LocationPoiItemClickListener(LocationLBSActivity a) {
		activity = a;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A null adapter item is skipped, so only real places open the detail page.
		if(parent.getItemAtPosition(position)!=null)
		{
		    POIInfo poi = (POIInfo)parent.getItemAtPosition(position);
            Intent intent = new Intent(activity, PoiDetailPageActivity.class);
            Bundle bundle = new Bundle();
            if(poi!=null)
            	bundle.putSerializable("selectedPoi", poi);
            intent.putExtras(bundle);
            // Unlike events, places open with startActivity, so no result comes back to this
            // screen.
            activity.startActivity(intent);
		}
 	}
}
