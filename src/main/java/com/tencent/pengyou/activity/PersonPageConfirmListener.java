package com.tencent.pengyou.activity;

import android.content.DialogInterface;

final class PersonPageConfirmListener implements DialogInterface.OnClickListener {

	private PersonPageNewActivity activity;

	PersonPageConfirmListener(PersonPageNewActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Any button using this listener confirms ending the friendship.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		activity.deleteFriend();
	}

}
