/*
 * Shows the result of a friend invite sent from the search list. Success marks row mItem as sent
 * in mMap and refreshes the list. Failure toasts the server text in msg.obj, and for the
 * privacy-setting refusal marks the row as not addable. A timeout toasts the timeout text with
 * msg.obj.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;

final class SearchWeiboInviteHandler extends Handler
{
    private SearchWeiboActivity activity;

    SearchWeiboInviteHandler(SearchWeiboActivity act) {
        this.activity = act;
    }

	public final void handleMessage(Message msg)
	{
		// After the activity is destroyed, only a success is reported, through the activity's
		// toast, with no dialog or list update.
		if (activity.isDestroy) {
			if (1 == msg.what) {
				activity.toast("已发出好友邀请");
			}
		} else {
			activity.closeMsgDialog();

			switch (msg.what) {
			case 1:
				activity.appEntity.showToast("已发出好友邀请");
				activity.mMap.put(activity.mItem.hash, "已发送邀请");
				activity.mWeiboAdapter.notifyDataSetChanged();
				break;
			case -100: // 失败
				if (msg.obj != null) {
					activity.appEntity.showToast("操作失败:" + msg.obj);

					if (msg.obj.equals("由于对方的隐私设置，你不能对其发送好友申请")) {
						activity.mMap.put(activity.mItem.hash,
								"对方设置不能被加为好友");
						activity.mWeiboAdapter.notifyDataSetChanged();
					}
				}
				break;
			case -101: // 超时
				activity.appEntity.showToast(activity
						.getString(R.string.timeout)
						+ msg.obj);
				break;
			default:
				break;
			}
		}
	}
}
