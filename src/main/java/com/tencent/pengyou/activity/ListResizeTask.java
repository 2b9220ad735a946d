/*
 * Runnable that calls the activity's listResize for the stored position, reading the list view,
 * adapter and comment item from the activity when it runs.
 */
package com.tencent.pengyou.activity;

final class ListResizeTask
    implements Runnable
{
	private PersonPageResizeListener host;
	private int position;
	
	ListResizeTask(PersonPageResizeListener lis, int pos)
	{
		host = lis;
		position = pos;
	}
	
	@Override
	public final void run()
    {
        host.activity.listResize(position, host.activity.mListView, host.activity.mAdapter, host.activity.mCommentItem);
    }
}
