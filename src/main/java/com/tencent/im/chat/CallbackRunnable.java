/*
 * Defers opening a photo for one uin: when run, it passes the stored adapter and uin to
 * ChatMessageAdapter.viewPhoto.
 */
package com.tencent.im.chat;

final class CallbackRunnable implements Runnable {
	private ChatMessageAdapter owner;
	private String uin;

	CallbackRunnable(ChatMessageAdapter owner, String uin) {
		this.owner = owner;
		this.uin = uin;

	}

	@Override
	public void run() {
		ChatMessageAdapter.viewPhoto(this.owner, this.uin);
	}
}
