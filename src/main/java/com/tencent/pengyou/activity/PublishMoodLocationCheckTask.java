package com.tencent.pengyou.activity;

/**
 * Starts the location lookup; stops location on the screen when none could be started.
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
		if (!activity.locationManager.startLocation())
		{
			activity.stopLocation();
		}
	}
}
