/*
 * Handles the reply to agreeing to a friend application from the search results, updating the
 * shared item, its label in mMap and the list.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.logic.FriendRelationManager;

final class SearchFriendRequestHandler extends Handler
{
	private SearchResultActivity activity;

	SearchFriendRequestHandler(SearchResultActivity activity)
	{
		this.activity = activity;
	}

	public final void handleMessage(Message paramMessage)
	{
		// After destroy, only the success toast is shown and no state changes.
		if (this.activity.isDestroy) {
			if (1 == paramMessage.what) {
				this.activity.toast("已同意好友申请");
			}
			return;
		}
		// Closes the message dialog that SearchResultItemClickListener showed, whatever the
		// outcome.
		this.activity.closeMsgDialog();
		switch (paramMessage.what) {
		default:
			return;
		case -101:
			this.activity.appEntity.showToast("操作失败:" + paramMessage.obj);
			return;
		case -100:
			if (paramMessage.obj != null) {
				this.activity.appEntity.showToast("操作失败:" + paramMessage.obj);

				// The privacy refusal text also relabels this row as not addable.
				if (paramMessage.obj.equals("由于对方的隐私设置，你不能对其发送好友申请")) {
					this.activity.mMap.put(this.activity.item.hash, "对方设置不能被加为好友");

					this.activity.adapter.notifyDataSetChanged();
				}
			}

			return;
		// Success falls out of the switch: the item is marked a friend, its invite state is reset
		// to 0 and the friend relation cache is updated.
		case 1:
		}

		this.activity.appEntity.showToast("已同意好友申请");

		this.activity.mMap.put(this.activity.item.hash, "已添加");

		this.activity.item.is_friend = 1;
		this.activity.item.invitestate = 0;
		FriendRelationManager.getInstance().setFriend(this.activity.item.hash, true);
		this.activity.adapter.notifyDataSetChanged();
	}
}
