/*
 * Content URIs for the grpmember path; only the notify=true URI is public, and buildUri lets
 * callers pick the flag, e.g. buildUri("grpmembercount", false) gives
 * .../grpmember/grpmembercount?notify=false.
 */
package com.tencent.pengyou.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public final class GroupMemberContract implements BaseColumns {
	public static final Uri notifyUri = Uri
			.parse("content://com.tencent.pengyou.provider/grpmember?notify=true");
	private static Uri noNotifyUri = Uri
			.parse("content://com.tencent.pengyou.provider/grpmember?notify=false");

	private GroupMemberContract() {
	}

	public static Uri buildUri(String path, boolean notify) {
		return Uri.parse("content://com.tencent.pengyou.provider/grpmember/"
				+ path + "?notify=" + notify);
	}
}
