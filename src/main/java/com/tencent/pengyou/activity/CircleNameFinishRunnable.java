/*
 * A Runnable whose only action is to finish the given CircleNameModifyActivity.
 */
package com.tencent.pengyou.activity;

final class CircleNameFinishRunnable implements Runnable
{
	private CircleNameModifyActivity activity;
	
	CircleNameFinishRunnable(CircleNameModifyActivity activity)
	{
		this.activity = activity;
	}
	
	public final void run()
	{
		activity.finish();
	}
}
