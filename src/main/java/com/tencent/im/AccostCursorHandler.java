package com.tencent.im;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;

final class AccostCursorHandler extends Handler
{
	private IMAccostActivity activity;

	AccostCursorHandler(IMAccostActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Dropped after destroy. On 1 (posted by AccostLoadRunnable), mCursor is swapped into the
	 * adapter; a null mCursor keeps the current one.
	 */
	public final void handleMessage(Message msg)
	{
		if(activity.isDestroy)
			return;

		switch(msg.what)
		{
			case 1:
				if(activity.mCursor != null)
				{
					activity.mAdapter.changeCursor(activity.mCursor);
				}
				break;
			case -100:
				activity.toast(activity.getString(R.string.fail)+":"+(String)msg.obj);
				break;
			case -101:
				activity.toast(R.string.timeout);
				break;
			default:
			{
				if(msg.obj!=null)
					activity.toast(msg.obj.toString());
			}
			break;
		}
	}
}
