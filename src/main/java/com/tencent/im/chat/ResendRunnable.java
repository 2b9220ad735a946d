package com.tencent.im.chat;

import com.tencent.im.ChatWindowActivity;
import com.tencent.pengyou.manager.AppSessionManager;

/**
 * Queues the voice upload again from the stored values. It has no parsed chat type text, unlike the retry
 * runnables. owner.activity2 must be a ChatWindowActivity.
 */
final class ResendRunnable implements Runnable {
	private ChatMessageAdapter owner;
	private String uin;
	private String nickname;
	private long timestamp;

	ResendRunnable(ChatMessageAdapter owner, String uin, String nickname, long timestamp) {
		this.owner = owner;
		this.uin = uin;
		this.nickname = nickname;
		this.timestamp = timestamp;

	}

	@Override
	public void run() {
		AppSessionManager.getInstance().getFileTransferManager().addPicTask(this.uin, this.nickname,
				this.timestamp, ((ChatWindowActivity) this.owner.activity2).chatType);
	}
}
