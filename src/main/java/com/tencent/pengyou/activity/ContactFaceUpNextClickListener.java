/*
 * Handles the next button after contacts are uploaded. It goes on to importing contacts when there
 * are contacts to add, or else to importing friends when there are friends to add, and always
 * closes this screen.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.view.View;

import com.tencent.pengyou.R;

final class ContactFaceUpNextClickListener implements View.OnClickListener {
	private ContactFaceUpActivity activity;
	
	ContactFaceUpNextClickListener(ContactFaceUpActivity a) {
		activity = a;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.contect_faceupnext:
			// Contacts take precedence: friends are offered only when the add-contacts list is
			// empty, and when both lists are empty the screen just finishes.
			if (activity.synContactsList.addContactsList.size() != 0) {
				Intent i = new Intent(activity,
						ContactImportContectActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.putExtra("synResult", activity.synContactsList);
				i.putExtra("isReplace", activity.isReplace);
				activity.startActivity(i);
			} else if (activity.synContactsList.addFriendList.size() != 0) {
				// 此处导入好友
				Intent i = new Intent(activity,
						ContactImportFriendActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.putExtra("contact_friend_list",
						activity.synContactsList.addFriendList);
				activity.startActivity(i);
			}
			// finish runs whether or not another screen was started.
			activity.finish();
			break;
		}
	}

}
