/*
 * Content URIs for the chathistroy path, differing only in a notify=true or notify=false query
 * flag; buildUri inserts a sub-path, so buildUri("x", false) gives .../chathistroy/x?notify=false.
 */
package com.tencent.pengyou.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public final class ChatHistoryContract implements BaseColumns {
	public static final Uri notifyUri = Uri
			.parse("content://com.tencent.pengyou.provider/chathistroy?notify=true");
	public static final Uri noNotifyUri = Uri
			.parse("content://com.tencent.pengyou.provider/chathistroy?notify=false");

	private ChatHistoryContract() {
	}

	public static Uri buildUri(String path, boolean notify) {
		return Uri.parse("content://com.tencent.pengyou.provider/chathistroy/"
				+ path + "?notify=" + notify);
	}
}
