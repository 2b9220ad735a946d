/*
 * Runs the mood publisher's readImage on a background thread, using the first argument as its
 * Bundle; the task result is always null.
 */
package com.tencent.pengyou.activity;

import android.os.AsyncTask;
import android.os.Bundle;

final class ReadImageTask extends AsyncTask {
	private CirclePublishMoodActivity	activity;

	ReadImageTask(CirclePublishMoodActivity activity) {
		this.activity = activity;
	}

	protected final Object doInBackground(Object[] paramVarArgs) {
		this.activity.readImage(((Bundle[])paramVarArgs)[0]);
		return null;
	}
}
