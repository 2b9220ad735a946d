/*
 * Maps the picked index of a list dialog to a PublishMoodActivity action: 0 calls doCamer, 1
 * doInsertImage, 2 doPinTu; other indices are ignored.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

final class PublishPhotoChoiceListener implements DialogInterface.OnClickListener
{
	private PublishMoodActivity activity;
	
	PublishPhotoChoiceListener(PublishMoodActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		switch (which)
		{
		case 0:
			activity.doCamer();
			break;
		case 1:
			activity.doInsertImage();
			break;
		case 2:
			activity.doPinTu();
			break;
		default:
			break;
		}
	}
}
