/*
 * Item click handler for the mini circle list on the mood publisher. It logs report 101001, stores
 * the chosen circle index, sets the QQ sync button's state, puts the circle name after the
 * publish-mood title and closes the list.
 */
package com.tencent.pengyou.activity;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.pengyou.R;
import com.tencent.pengyou.manager.ReportManager;
import com.tencent.pengyou.model.CircleInfo;
import com.tencent.pengyou.view.MiniCircleListItemView;

final class PublishMoodCircleItemClickListener implements AdapterView.OnItemClickListener
{
	private PublishMoodActivity activity;
	
	PublishMoodCircleItemClickListener(PublishMoodActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		ReportManager.getInstance().addReport(101001L);
		// Clicks on rows that are not MiniCircleListItemView return after the report has already
		// been logged.
		if(!(view instanceof MiniCircleListItemView))
			return;

		// The row id, not the position, becomes the index, and the title lookup in circleInfoList
		// below uses the same index.
		activity.synCircleIndex = (int)id;
		// Any index above 0 turns the stored bSyncQQ setting off and disables the button; 0 or
		// below enables the button again but leaves the stored setting as it is.
		if(activity.synCircleIndex > 0)
		{
			if(activity.mSetting.getBoolean2("bSyncQQ", false))
			{
				activity.mSetting.putBoolean2("bSyncQQ", false);
			}
			activity.syncQQ.setEnabled(false);
			activity.syncQQ.setImageResource(R.drawable.publish_mood_synqq_unselect_off);
		}
		else
		{
			activity.syncQQ.setEnabled(true);
			activity.syncQQ.setImageResource(R.drawable.publish_mood_synqq_unselect);
		}
		activity.textviewTitle.setText(activity.getResources().getString(R.string.publish_mood) + " " + ((CircleInfo)activity.circleInfoList.get((int)id)).circleName);
		activity.closeMiniCircleList();
	}
}
