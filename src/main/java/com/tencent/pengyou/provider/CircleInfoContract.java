/*
 * Content URIs for the circleinfo table. The notify query parameter decides whether provider
 * inserts and deletes announce a change on the circle-change URI.
 */
package com.tencent.pengyou.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public final class CircleInfoContract implements BaseColumns {

	public static final Uri notifyUri = Uri
			.parse("content://com.tencent.pengyou.provider/circleinfo?notify=true");
	public static final Uri quietUri = Uri
			.parse("content://com.tencent.pengyou.provider/circleinfo?notify=false");

	public static Uri buildCircleInfoUri(String colid) {
		return Uri.parse("content://com.tencent.pengyou.provider/circleinfo/" + colid + "?notify=true");
	}
}
