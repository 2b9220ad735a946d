/*
 * Toggles a like on the photo shown in the wall. It sends an add or delete like request and stores
 * the returned sequence with the photo in mPicWallPraseHashMap, so that PicWallPraiseHandler can
 * apply the reply.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.model.AccountKey;

final class PicWallPraiseClickListener implements View.OnClickListener
{
    private PersonPageNewActivity activity;

    PicWallPraiseClickListener(PersonPageNewActivity act) {
        this.activity = act;
    }

	public final void onClick(View v)
	{
		if(null == activity.mPicWallAdapter || activity.mPicWallAdapter.getCount() <= activity.mViewFlow.getSelectedItemPosition())
		{
			return;
		}
		
		AccountKey value = (AccountKey)activity.mPicWallAdapter.getItem(activity.mViewFlow.getSelectedItemPosition());
		// A photo already in the map has a request waiting for its reply, so further clicks on it
		// are ignored until the reply removes it.
		if(activity.mPicWallPraseHashMap.values().contains(value) || null == value)//判断是否重复赞
		{
			return;
		}
		
		int result;
		if(value.selected)//如果已经赞了，就取消赞
			result = AppSessionManager.getInstance().getSendManager().delLikePhotowall(activity.mUserHash, value.name, activity.mPicWallPraseHandler);
		else
			result = AppSessionManager.getInstance().getSendManager().addLikePhotowall(activity.mUserHash, value.name, activity.mPicWallPraseHandler);
			
		// Only a positive sequence is stored, so a request that returns 0 or less leaves the photo
		// open to new clicks.
		if(result > 0)
			activity.mPicWallPraseHashMap.put(result, value);
		activity.setWallPaise(true, value.secondValue, value.selected);
	}
}
