/*
 * Content URIs for the disscusshistroy path, laid out like the chat history contract: two fixed
 * URIs that differ only in the notify flag, and buildUri adds a sub-path, so buildUri("5", true)
 * yields .../disscusshistroy/5?notify=true.
 */
package com.tencent.pengyou.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public final class DiscussHistoryContract implements BaseColumns {
	public static final Uri noNotifyUri = Uri
			.parse("content://com.tencent.pengyou.provider/disscusshistroy?notify=false");
	public static final Uri notifyUri = Uri
			.parse("content://com.tencent.pengyou.provider/disscusshistroy?notify=true");

	private DiscussHistoryContract() {
	}

	public static Uri buildUri(String path, boolean notify) {
		return Uri
				.parse("content://com.tencent.pengyou.provider/disscusshistroy/"
						+ path + "?notify=" + notify);
	}
}
