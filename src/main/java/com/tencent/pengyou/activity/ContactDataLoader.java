/*
 * Wraps a call to the activity's dealContactData as a Runnable, which runs on whatever thread
 * executes it.
 */
package com.tencent.pengyou.activity;

final class ContactDataLoader
    implements Runnable
{
	private CircleMembersContactActivity activity;
	
	ContactDataLoader(CircleMembersContactActivity act)
	{
		activity = act;
	}

    @Override
    public final void run()
    {
        activity.dealContactData();
    }
}
