/*
 * Queues a voice (PTT) upload for uin and nickname at timestamp, using the chat type of the owning
 * ChatWindowActivity. The cast throws if owner.activity2 is any other activity.
 */
package com.tencent.im.chat;

import com.tencent.im.ChatWindowActivity;
import com.tencent.pengyou.manager.AppSessionManager;

final class SendRunnable implements Runnable {
	private ChatMessageAdapter owner;
	private String uin;
	private String nickname;
	private long timestamp;

	SendRunnable(ChatMessageAdapter owner, String uin, String nickname, long timestamp) {
		this.owner = owner;
		this.uin = uin;
		this.nickname = nickname;
		this.timestamp = timestamp;

	}

	@Override
	public void run() {
		AppSessionManager.getInstance().getFileTransferManager().addPttTask(this.uin, this.nickname, this.timestamp,
				((ChatWindowActivity) this.owner.activity2).chatType);
	}
}
