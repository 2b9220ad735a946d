/*
 * Applies the server reply to replacing the photo being shown. On success (what 1) with a
 * non-empty new id in msg.obj, it swaps the selected entry for one pointing at mNewPicWallUrl,
 * saves and puts mBitmap in cache 5 and refreshes the adapter. -101 and -100 toast a timeout or a
 * failure.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.pengyou.model.AccountKey;

final class PersonPagePicWallReplaceHandler extends Handler
{
    private PersonPageNewActivity activity;

    PersonPagePicWallReplaceHandler(PersonPageNewActivity act) {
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
			String str = (String)msg.obj;
			if (TextUtils.isEmpty(str)) {
				activity.toast("返回wid为空！");
				break;
			}
			
			int pos = activity.mViewFlow.getSelectedItemPosition();
			activity.mPicWallInfos.remove(pos);
			
			AccountKey tmp = new AccountKey();
			tmp.firstValue = 1;
			tmp.hash = activity.mNewPicWallUrl;
			tmp.name = str;
			// Inserting at pos puts the replacement where the old photo was, so the current
			// selection stays on it.
			activity.mPicWallInfos.add(pos,tmp);
	
			// 加入图片列表并且刷新显示
			activity.mRm.getCache(5).saveBitmap(activity.mNewPicWallUrl, activity.mBitmap);
			String key = activity.mRm.getCache(5).getKey(activity.mNewPicWallUrl);
			activity.mRm.getCache(5).putBitmap(key, activity.mBitmap);
	
			activity.mPicWallAdapter.notifyDataSetChanged();
			
			break;
			
		case -101:
			activity.toast("替换超时！");
			break;
				
		case -100:
			activity.toast("替换失败！");
			break;
		}
	}
}
