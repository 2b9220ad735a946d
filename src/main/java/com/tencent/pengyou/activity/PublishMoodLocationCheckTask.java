package com.tencent.pengyou.activity;

/**
 * Stops location when no fix has arrived by the time this runs.
 */
final class PublishMoodLocationCheckTask implements Runnable
{
	private PublishMoodActivity activity;
	
	PublishMoodLocationCheckTask(PublishMoodActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		if (!activity.locationManager.isLocated())
		{
			activity.stopLocation();
		}
	}
}
