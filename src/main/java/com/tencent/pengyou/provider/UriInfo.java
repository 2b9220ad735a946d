/*
 * Splits a provider URI into a table name, taken from its first path segment, and an optional
 * selection.
 */
package com.tencent.pengyou.provider;

import android.net.Uri;
import android.text.TextUtils;

final class UriInfo {
    public String table;
    public String selection;
    public String[] selectionArgs;

    /**
     * Selection and its arguments are kept only when the selection is non-empty, otherwise both
     * stay null. The table stays null for a URI without path segments.
     */
    UriInfo(Uri uri, String selection, String[] selectionArgs) {
        if (uri.getPathSegments().size() > 0)
            table = uri.getPathSegments().get(0);

        if (!TextUtils.isEmpty(selection)) {
            this.selection = selection;
            this.selectionArgs = selectionArgs;
        }
    }

    /**
     * Used for inserts, where a URI with no path segment is rejected.
     */
    UriInfo(Uri uri) {
        if (uri.getPathSegments().size() <= 0)
            throw new IllegalArgumentException("Invalid URI: " + uri);
        table = uri.getPathSegments().get(0);
        selection = null;
        selectionArgs = null;
    }
}
