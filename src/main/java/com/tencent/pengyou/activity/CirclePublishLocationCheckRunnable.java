package com.tencent.pengyou.activity;

final class CirclePublishLocationCheckRunnable implements Runnable 
{
	private CirclePublishMoodActivity activity;

	CirclePublishLocationCheckRunnable( CirclePublishMoodActivity a)
	{
    	activity = a;
	}
	
	/**
	 * Stops location if no fix has been obtained by the time this runs.
	 */
	public final void run(){
		if(!activity.locationManager.isLocated())
		{
			activity.stopLocation();
		}
	}
}
