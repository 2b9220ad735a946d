package com.tencent.pengyou.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.pengyou.logic.IntentHelper;
import com.tencent.pengyou.model.IntentInfo;

/**
 * Opens the screen for a tapped person-page item from the IntentInfo in the view's tag. Flag 1
 * uses the stored intent, flag 0 builds a person-page intent from the title, URL and text, and any
 * other flag leaves i null, so nothing starts.
 */
final class PersonPageItemClickListener implements AdapterView.OnItemClickListener {
	private PersonPageNewActivity activity;

	PersonPageItemClickListener(PersonPageNewActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView av, View view, int position, long id)
	{
		IntentInfo app = (IntentInfo)view.getTag();
		Intent i = null;
		switch (app.flags) {
			case 1 :
				i = app.intent;
				break;
			case 0 :
				i = IntentHelper.buildPersonPageIntent(
						activity, app.title, app.url, app.text, 1);
				break;
		}
		if(i != null)
			activity.startActivity(i);
	}
}
