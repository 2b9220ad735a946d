/*
 * Runs the activity's readImage off the main thread with the Bundle passed as the first execute
 * argument, returning no result.
 */
package com.tencent.pengyou.activity;

import android.os.AsyncTask;
import android.os.Bundle;

final class PublishMoodReadImageTask extends AsyncTask {
	@Override
	protected Object doInBackground(Object[] params) {
		// The cast needs params to be a Bundle[] at runtime, as execute(Bundle) builds it.
		Bundle extras = ((Bundle[]) params)[0];
		activity.readImage(extras);
		return null;
	}
	
	PublishMoodReadImageTask(PublishMoodActivity activity)
	{
		this.activity = activity;
	}
	
	private PublishMoodActivity activity;

	
}
