/*
 * Content URIs for the grpinfo path; buildUri always adds notify=false, so
 * buildUri("messagecount") becomes .../grpinfo/messagecount?notify=false whatever the caller
 * needs.
 */
package com.tencent.pengyou.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public final class GroupInfoContract implements BaseColumns {
	public static final Uri notifyUri = Uri
			.parse("content://com.tencent.pengyou.provider/grpinfo?notify=true");
	public static final Uri noNotifyUri = Uri
			.parse("content://com.tencent.pengyou.provider/grpinfo?notify=false");

	private GroupInfoContract() {
	}

	public static Uri buildUri(String path) {
		return Uri.parse("content://com.tencent.pengyou.provider/grpinfo/"
				+ path + "?notify=false");
	}
}
