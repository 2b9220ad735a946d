/*
 * UI-thread runnable that shows the filter failure toast through the activity of the
 * RotateClockwiseTask that posted it.
 */
package com.tencent.tule.activity;

import com.tencent.pengyou.R;
import com.tencent.tule.common.ImageUtils;

final class ShowFilterFailToastTask implements Runnable
{
    //fields
    private RotateClockwiseTask source;
    
    //constructors
    ShowFilterFailToastTask(RotateClockwiseTask task)
	{
		this.source = task;
	}
    
    //public methods
	@Override
	public final void run()
	{
		ImageUtils.showToast(source.activity,
				source.activity.getText(R.string.share_imagemanager_dofilter_fail));
	}
}
