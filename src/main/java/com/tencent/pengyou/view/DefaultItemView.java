/*
 * Adds nothing to MyFeedItemView; the constructor only passes the context up.
 */
package com.tencent.pengyou.view;

import android.content.Context;

public final class DefaultItemView extends MyFeedItemView
{
	 public DefaultItemView(Context context) {
		super(context);
	}

}
