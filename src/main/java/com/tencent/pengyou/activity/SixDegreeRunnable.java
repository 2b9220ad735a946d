/*
 * Runnable that calls getSixDegree on the activity held by its PersonPageDataHandler.
 */
package com.tencent.pengyou.activity;

final class SixDegreeRunnable implements Runnable
{
	private PersonPageDataHandler holder;
	
	SixDegreeRunnable(PersonPageDataHandler holder)
	{
		this.holder = holder;
	}
	
	@Override
	public final void run()
	{
		holder.activity.getSixDegree();
	}
}
