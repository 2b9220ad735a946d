/*
 * Restarts a voice upload. When run, it shows the progress bar at zero, queues a PTT task with a
 * reference id through the file transfer manager, and clears the image view.
 */
package com.tencent.im.chat;

import android.widget.ImageView;
import android.widget.ProgressBar;

import com.tencent.im.ChatWindowActivity;
import com.tencent.pengyou.manager.AppSessionManager;

final class ProgressSendRunnable implements Runnable {
	private ChatMessageAdapter owner;
	private ProgressBar progressBar;
	private String uin;
	private String nickname;

	private long timestamp;
	private String chatTypeText;
	private ImageView imageView;

	ProgressSendRunnable(ChatMessageAdapter owner, ProgressBar progressBar, String uin, String nickname, String chatTypeText, long timestamp, ImageView imageView) {
		this.owner = owner;
		this.progressBar = progressBar;
		this.uin = uin;
		this.nickname = nickname;
		this.chatTypeText = chatTypeText;
		this.timestamp = timestamp;
		this.imageView = imageView;

	}

	@Override
	public void run() {
		// 0 is View.VISIBLE.
		this.progressBar.setVisibility(0);
		this.progressBar.setProgress(0);
		// chatTypeText must hold a decimal long, or parseLong throws NumberFormatException.
		// owner.activity2 must be a ChatWindowActivity for the cast that supplies the chat type.
		AppSessionManager.getInstance().getFileTransferManager().addPttTaskWithRef(this.uin, this.nickname, Long
				.parseLong(this.chatTypeText), this.timestamp, ((ChatWindowActivity) this.owner.activity2).chatType);
		this.imageView.setImageDrawable(null);
	}
}
