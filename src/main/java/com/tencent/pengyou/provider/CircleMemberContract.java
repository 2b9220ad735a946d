/*
 * Content URIs for the circlemember table, with or without a change notification on provider
 * inserts and deletes.
 */
package com.tencent.pengyou.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public final class CircleMemberContract implements BaseColumns {
	public static final Uri notifyUri = 
			Uri.parse("content://com.tencent.pengyou.provider/circlemember?notify=true");
	public static final Uri quietUri = 
			Uri.parse("content://com.tencent.pengyou.provider/circlemember?notify=false");
}
