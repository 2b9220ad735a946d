/*
 * Runs the activity's ModifyPicWall off the UI thread, taking the image path and type from the
 * first argument. execute must be given Bundle arguments, or the Bundle[] cast fails. The task
 * always returns null.
 */
package com.tencent.pengyou.activity;

import android.os.AsyncTask;
import android.os.Bundle;

public final class ModifyPicWallTask extends AsyncTask
{
	private NewUserGuideProfileActivity activity;

	public ModifyPicWallTask(NewUserGuideProfileActivity paramNewUserGuideProfileActivity)
	{
		activity = paramNewUserGuideProfileActivity;
	}

	@Override
	protected final Object doInBackground(Object[] paramArrayOfObject)
	{
		Bundle localBundle = ((Bundle[])paramArrayOfObject)[0];
		String str = localBundle.getString("imgPath");
		int i = localBundle.getInt("type");
		activity.ModifyPicWall(str, i);
		return null;
	}
}
