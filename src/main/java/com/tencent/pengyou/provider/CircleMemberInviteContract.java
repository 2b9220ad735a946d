/*
 * Holds two fixed content URIs for the circlememberinvite path, identical except for the notify
 * query flag, true or false.
 */
package com.tencent.pengyou.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public final class CircleMemberInviteContract implements BaseColumns
{
	public static final Uri noNotifyUri = Uri
			.parse("content://com.tencent.pengyou.provider/circlememberinvite?notify=false");
	public static final Uri notifyUri = Uri
			.parse("content://com.tencent.pengyou.provider/circlememberinvite?notify=true");
}
