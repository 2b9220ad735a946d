/*
 * Applies the server reply to deleting the photo being shown. On success (what 1) it removes the
 * selected entry and picks a new selection; -101 and -100 only toast a timeout or a failure.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.model.AccountKey;

final class PersonPagePicWallDeleteHandler extends Handler
{
    private PersonPageNewActivity activity;

    PersonPagePicWallDeleteHandler(PersonPageNewActivity act) {
        this.activity = act;
    }

	public final void handleMessage(Message msg)
	{
		if (activity.isDestroy) {
			return;
		}
		
		activity.closeMsgDialog();
		
		switch(msg.what)
		{
		case 1:
			int pos = activity.mViewFlow.getSelectedItemPosition();
			int count = activity.mViewFlow.getAdapter().getCount();
			activity.mPicWallInfos.remove(pos);
			
			// count is read before the removal, so count <= 1 means the wall is now empty; it then
			// gets a firstValue 2 placeholder with an empty hash.
			if (count <= 1)
			{
				AccountKey tmp = new AccountKey();
				tmp.firstValue = 2;
				tmp.hash = "";
				activity.mPicWallInfos.add(tmp);
				activity.mViewFlow.setSelection(0);
			}
			else
			{
				// Example: with count 4 and pos 3, the last photo went, so the selection moves to
				// 2; with pos 1, index 1 now holds the next photo.
				if(pos >= count - 1)
				{
					activity.mViewFlow.setSelection(pos-1);			
				}
				else
				{
					activity.mViewFlow.setSelection(pos);
				}	
			}
			
			activity.mIndicator.requestLayout();
			break;
			
		case -101:
			activity.toast("删除超时！");
			break;
			
		case -100:
			activity.toast("删除失败！");
			break;
		}
	}
}
