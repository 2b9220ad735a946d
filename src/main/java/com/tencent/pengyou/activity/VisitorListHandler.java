/*
 * Handles replies to visitor-list requests for PersonVisitorActivity. Each reply stops the
 * header's loading state and clears the refreshing flag. It is then matched by its sequence number
 * (arg1) against mSeqMap, and replies with no entry are dropped. A success fills mVisitorList, and
 * the entry's load type picks refresh or next-page handling. Any other code toasts the error text,
 * or a refresh or load-more failure or timeout message. Every matched request is removed from the
 * map.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.pengyou.R;
import com.tencent.pengyou.model.RequestState;
import com.tencent.qqservice.sub.wup.model.VisitorList;

import java.util.ArrayList;

final class VisitorListHandler extends Handler
{
	private PersonVisitorActivity activity;
	
	VisitorListHandler(PersonVisitorActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		if (!activity.isDestroy)
		{
			if (activity.mHeader.isLoading())
			{
				activity.mHeader.stopLoading();
			}
			activity.isRefreshing = false;
			RequestState state = null;
			int seq = msg.arg1;
			switch (msg.what)
			{
			case 1: // success
				// Unmatched sequence numbers are ignored, even though the loading state was
				// already reset above.
				if (!activity.mSeqMap.containsKey(seq)) return;
				VisitorList dataList = (VisitorList)msg.obj;
				// A null list drops the entry without touching the grid.
				if (dataList == null)
				{
					activity.mSeqMap.remove(seq);
					return;
				}
				state = (RequestState)activity.mSeqMap.get(seq);
				ArrayList data = activity.mVisitorList;
				// type 0 is a refresh, anything else loads the next page
				if (state.loadType == 0)
				{
					// A refresh also jumps the grid back to the top.
					activity.createItemList(dataList.visitor_info, data, state);
					activity.mAdapter.notifyDataSetChanged();
					activity.mGridView.setSelection(0);
					// After a refresh from source 0, a follow-up doRefresh(1) is issued.
					if (state.source == 0) activity.doRefresh(1);
				}
				else
				{
					activity.createItemList(dataList.visitor_info, data, state);
					activity.mAdapter.notifyDataSetChanged();
					// Only a next-page load advances the page counter.
					activity.mCurPageNum ++;
				}
				activity.mSeqMap.remove(seq);
				break;
			default:
				if (!activity.mSeqMap.containsKey(seq)) return;
				if (msg.obj != null && !TextUtils.isEmpty(msg.obj.toString()))
				{
					activity.toast(msg.obj.toString());
				}
				else
				{
					// Code -101 is a timeout; every other non-success code counts as a failure.
					boolean timeOut = msg.what == -101;
					state = (RequestState)activity.mSeqMap.get(seq);
					if (state.loadType == 0)
					{
						if (timeOut)
							activity.toast(R.string.toast_refresh_timeout);
						else
							activity.toast(R.string.toast_refresh_fail);
					}
					else
					{
						if (timeOut)
							activity.toast(R.string.toast_load_more_timeout);
						else
							activity.toast(R.string.toast_load_more_fail);
					}
				}
				activity.mSeqMap.remove(seq);
				break;
			}
		}
	}
}
