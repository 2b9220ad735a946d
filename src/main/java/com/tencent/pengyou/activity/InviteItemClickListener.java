/*
 * Acts on a tap in the new-user friend list, using the ContactItem stored as the view's tag and
 * kept in clickItem. By the item's state and type, it accepts a pending application, sends a
 * friend request or opens an SMS invite.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.manager.ReportManager;
import com.tencent.pengyou.model.ContactItem;

final class InviteItemClickListener implements View.OnClickListener {
	private NewUserAddFriendActivity activity;
	InviteItemClickListener(NewUserAddFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// A report event is recorded on every click, before any branch is taken.
		ReportManager.getInstance().addReport(100607L);
		activity.clickItem = (ContactItem) v.getTag();
		// A profile with invitestate 2 is answered by agreeing, whatever the item type. Type 1
		// below reads profile.hash without a null check, so it relies on a profile being present.
		if (activity.clickItem.profile != null && activity.clickItem.profile.invitestate == 2) {
			activity.mSender.agreeFriendApply(activity.clickItem.profile.hash, activity.handlerAssertFriend);
			activity.showMsgDialog(activity.getString(R.string.search_send_agree));
		} else {
			if (activity.clickItem.type == 1) {
				activity.showMsgDialog(R.string.add_friend);
				activity.mSender.addFriend(activity.clickItem.profile.hash, activity.addFriendHandler);
			} else if (activity.clickItem.type == 2) {
				// For type 2 the item's name holds the phone number, and an empty one returns
				// without opening the SMS app. Other types do nothing.
				final String phoneNumber = activity.clickItem.name;
				if (TextUtils.isEmpty(phoneNumber)) {
					return;
				}
				Uri uri = Uri.parse("smsto:" + phoneNumber);
				Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, uri);
				intent.putExtra("sms_body", String.format(activity.getString(R.string.invite_reg_msg), ProfileCache.getInstance().getProfile().name));
				activity.startActivity(intent);
			}
		}
	}
}
