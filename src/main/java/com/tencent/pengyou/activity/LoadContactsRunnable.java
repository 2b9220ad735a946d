/*
 * Fetches contacts, honouring showAll, into activity.list, submits a ContactDataLoader to the
 * activity's executor, then posts CircleMembersRefreshRunnable to the main looper so the refresh
 * runs on the UI thread whatever thread runs this.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Looper;

final class LoadContactsRunnable implements Runnable
{
	final CircleMembersContactActivity activity;
    private boolean showAll;
	
	LoadContactsRunnable(CircleMembersContactActivity activity,boolean showAllContact)
	{
		this.activity = activity;
        this.showAll  = showAllContact;
	}
	
	public final void run()
	{
		activity.list = activity.mContactManager.getAllContacts(this.showAll);
        activity.getExecutor().submit(new ContactDataLoader(activity));
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new CircleMembersRefreshRunnable(this));
        
	}
	
}
