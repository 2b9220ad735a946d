/*
 * Spinner selection listener for the person page that tells the given PersonListAdapter its data
 * changed whenever any item is selected, so the list rebuilds its rows; clearing the selection
 * does nothing.
 */
package com.tencent.pengyou.activity;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.pengyou.adapter.PersonListAdapter;

final class PersonPageSpinnerListener implements AdapterView.OnItemSelectedListener {
	private PersonPageNewActivity activity;
	private PersonListAdapter adapter;
	
	PersonPageSpinnerListener(PersonPageNewActivity activity, PersonListAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}
	
	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int id, long arg3) {
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public final void onNothingSelected(AdapterView<?> d) {
		
	}

}
