/*
 * Opens the person page for a tapped workmate search result. The row item is cast to
 * SearchProfile, and its name, hash and picture are passed to IntentHelper. The activity is
 * started only when an intent comes back.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cannon.SearchProfile;

import com.tencent.pengyou.logic.IntentHelper;

final class SearchItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

	private SearchWorkmateActivity activity;
	
	SearchItemClickListener(SearchWorkmateActivity act)
	{
		activity = act;
	}
	
    @Override
    public final void onItemClick(AdapterView object, View view, int i, long l)
    {
        // The adapter's item at this position must be a SearchProfile; its fields are read without
        // a null check.
        SearchProfile trec = (SearchProfile)object.getItemAtPosition(i);
        Intent intent = IntentHelper.buildPersonPageIntent(activity, trec.name, trec.hash, trec.pic, 1);
        if (intent != null)
			activity.startActivity(intent);
    }
}
