/*
 * Passes a request reply to the activity's success or failure method with the sequence number from
 * arg1. Before that it stops the refresh header and clears the refreshing flag.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

final class LocalAlbumUploadHandler extends Handler
{
	@Override
	public void handleMessage(Message msg)
	{
		if (activity.isDestroy) return;
		if (activity.mMultyHeader.isRefreshing())
		{
			activity.mMultyHeader.stopRefresh();
		}
		activity.isRefreshing = false;
		int seq = msg.arg1;
		switch (msg.what)
		{
			case 1:
				activity.requestSuccess(msg, seq);
				break;
			default:
				activity.requestFail(msg, seq);
				break;
		}
		// The sequence is removed from the pending map after either outcome.
		activity.mSeqMap.remove(Integer.valueOf(seq));
	}
	
	LocalAlbumUploadHandler(LocalUploadAlbumListActivity activity)
	{
		this.activity = activity;
	}
	
	private LocalUploadAlbumListActivity activity;

	
}
