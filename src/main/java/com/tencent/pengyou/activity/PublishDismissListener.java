/*
 * On any dialog dismissal, makes the publish screen's title visible again and writes false to a
 * guide flag in ConfigPrefs.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;
import android.view.View;

import com.tencent.pengyou.manager.ConfigPrefs;

final class PublishDismissListener implements DialogInterface.OnDismissListener
{
	private PublishMoodActivity activity;
	
	PublishDismissListener(PublishMoodActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onDismiss(DialogInterface dialog)
	{
		activity.textviewTitle.setVisibility(View.VISIBLE);
		{
			ConfigPrefs.getInstance().putBoolean2("fresh_guide_circle_speak_3.0", false);
		}
	}
}
