/*
 * On click, calls menuToMain on the contact import activity and then finishes that activity.
 */
package com.tencent.pengyou.activity;

import android.view.View;

final class ContactImportMainClickListener implements View.OnClickListener {

	private ContactImportFriendActivity activity;

	ContactImportMainClickListener(ContactImportFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.menuToMain();
		activity.finish();
	}
}
