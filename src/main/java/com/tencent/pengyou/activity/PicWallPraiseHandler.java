/*
 * Applies replies to like and unlike requests, matched by the sequence in msg.arg1 against
 * mPicWallPraseHashMap. The cmd string in the data bundle picks add or delete. That decides the
 * count change on success, or the toast text on a timeout (-101) or a failure (-100). Every reply
 * with a known sequence then removes it, which lets the photo be clicked again.
 */
package com.tencent.pengyou.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.model.AccountKey;

final class PicWallPraiseHandler extends Handler
{
    private PersonPageNewActivity activity;

    PicWallPraiseHandler(PersonPageNewActivity act) {
        this.activity = act;
    }

	public final void handleMessage(Message msg)
	{
		if (activity.isDestroy) {
			return;
		}
		
		Bundle bundle = null;
		String cmd = null;
		
		int seq = msg.arg1;
		// Replies with an unknown sequence are ignored; this also drops a repeat reply once the
		// entry is gone.
		if(!activity.mPicWallPraseHashMap.containsKey(seq))
		{
			return;
		}
		switch(msg.what)
		{
		case 1:
			AccountKey value = (AccountKey) activity.mPicWallPraseHashMap.get(seq);
			bundle = msg.getData();	
			cmd = bundle.getString("cmd");	
			
			if("PengyouSvc.addLikePhotowall".compareTo(cmd) == 0)
			{
				value.selected = true;
				// Example: a photo with 3 likes goes to 4, and selected becomes true, after an add
				// reply.
				value.secondValue++;
			}
			else if("PengyouSvc.delLikePhotowall".compareTo(cmd) == 0)
			{
				value.selected = false;
				value.secondValue--;
			}
			
			AccountKey item = (AccountKey)activity.mPicWallAdapter.getItem(activity.mViewFlow.getSelectedItemPosition());
			// The selection can change while a request is waiting, so only the photo still shown
			// redraws the like display.
			if(item.equals(value))
				activity.setWallPaise(true, value.secondValue, value.selected);
			
			break;
			
		case -101:
			bundle = msg.getData();	
			cmd = bundle.getString("cmd");	
			
			if("PengyouSvc.addLikePhotowall".compareTo(cmd) == 0)
			{
				activity.toast("赞超时！");
			}
			else if("PengyouSvc.delLikePhotowall".compareTo(cmd) == 0)
			{
				activity.toast("取消赞超时！");
			}
			break;
			
		case -100:
			bundle = msg.getData();	
			cmd = bundle.getString("cmd");	
			
			if("PengyouSvc.addLikePhotowall".compareTo(cmd) == 0)
			{
				activity.toast("赞失败！");
			}
			else if("PengyouSvc.delLikePhotowall".compareTo(cmd) == 0)
			{
				activity.toast("取消赞失败！");
			}
			break;
		}
		
		activity.mPicWallPraseHashMap.remove(seq);
	}
}
