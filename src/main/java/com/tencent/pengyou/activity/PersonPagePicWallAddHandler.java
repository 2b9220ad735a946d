/*
 * Applies the server reply to adding a picture-wall photo. msg.what 1 is success with the new id
 * in msg.obj, -101 is a timeout and -100 is a failure, each of the last two reported by a toast.
 * On success it appends an entry for mNewPicWallUrl, saves and puts mBitmap in cache 5, refreshes
 * the adapter and selects the new last photo.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.pengyou.model.AccountKey;

final class PersonPagePicWallAddHandler extends Handler
{
    private PersonPageNewActivity activity;

    PersonPagePicWallAddHandler(PersonPageNewActivity act) {
        this.activity = act;
    }

	public final void handleMessage(Message msg)
	{
		// Replies that arrive after the activity is destroyed are dropped before any view or
		// dialog is touched.
		if (activity.isDestroy) {
			return;
		}
		
		activity.closeMsgDialog();

		switch(msg.what)
		{
		case 1:

			// A lone entry with firstValue 2 is the empty-wall placeholder, so it is cleared
			// before the first real photo is added.
			if (activity.mPicWallInfos.size() == 1
					&& ((AccountKey) activity.mPicWallInfos.get(0)).firstValue == 2) {
				activity.mPicWallInfos.clear();
			}

			String wid = (String)msg.obj;

			if (TextUtils.isEmpty(wid)) {
				activity.toast("返回wid为空！");
				break;
			}

			AccountKey tmp = new AccountKey();
			tmp.firstValue = 1;
			tmp.hash = activity.mNewPicWallUrl;
			tmp.name = wid;
			activity.mPicWallInfos.add(tmp);

			// 加入图片列表并且刷新显示
			activity.mRm.getCache(5).saveBitmap(activity.mNewPicWallUrl, activity.mBitmap);
			String key = activity.mRm.getCache(5).getKey(activity.mNewPicWallUrl);
			activity.mRm.getCache(5).putBitmap(key, activity.mBitmap);

			activity.mPicWallAdapter.notifyDataSetChanged();

			activity.mViewFlow.setSelection(activity.mPicWallInfos.size() - 1);
			activity.mIndicator.requestLayout();
			
			break;
			
		case -101:
			activity.toast("添加超时！");
			break;
			
		case -100:
			activity.toast("添加失败！");
			
			break;
		}
	}
}
