package com.tencent.pengyou.activity;

final class CirclePublishLocationCheckRunnable implements Runnable 
{
	private CirclePublishMoodActivity activity;

	CirclePublishLocationCheckRunnable( CirclePublishMoodActivity a)
	{
    	activity = a;
	}
	
	/**
	 * Starts the locator; if it cannot start, location is stopped.
	 */
	public final void run(){
		if(!activity.locationManager.startLocation())
		{
			activity.stopLocation();
		}
	}
}
