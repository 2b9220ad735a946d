/*
 * Holds a start and end time, with a reference to its owning chirp list activity.
 */
package com.tencent.pengyou.activity;

final class ChirpTimeRange
{
	long startTime;
	long endTime;
	private ChirpListActivity activity;
	
	ChirpTimeRange(ChirpListActivity activity)
	{
		this.activity = activity;
	}
}
