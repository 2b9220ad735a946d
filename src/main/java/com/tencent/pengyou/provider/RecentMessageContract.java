/*
 * Builds content URIs for the recent-message path of the pengyou provider, each carrying a notify
 * query flag.
 */
package com.tencent.pengyou.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public final class RecentMessageContract
    implements BaseColumns
{
    public static final Uri notifyUri = Uri.parse("content://com.tencent.pengyou.provider/recentmsg?notify=true");
    private static Uri silentUri = Uri.parse("content://com.tencent.pengyou.provider/recentmsg?notify=false");

    private RecentMessageContract()
    {
    }

    public static Uri buildUri(String path, boolean notify)
    {
        return Uri.parse((new StringBuilder("content://com.tencent.pengyou.provider/recentmsg/")).append(path).append("?notify=").append(notify).toString());
    }
}
