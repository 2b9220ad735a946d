/*
 * Forwards each content change to UnreadCountManager.onDbChanged with its manager, delivered
 * through a Handler bound to the constructing thread's Looper.
 */
package com.tencent.pengyou.manager;

import android.database.ContentObserver;
import android.os.Handler;

final class ChatDbObserver extends ContentObserver {

	private UnreadCountManager unreadCountManager;

	public ChatDbObserver(UnreadCountManager paramUnreadCountManager) {
		super(new Handler());
		this.unreadCountManager = paramUnreadCountManager;
	}

	@Override
	public final void onChange(boolean paramBoolean) {
		UnreadCountManager.onDbChanged(this.unreadCountManager);
	}
}
