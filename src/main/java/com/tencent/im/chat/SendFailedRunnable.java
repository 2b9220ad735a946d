/*
 * Runs the same steps as SendFailedRetryRunnable. It hides the failure text, makes the view
 * unclickable, blinks it, then queues a picture task with a reference id parsed from chatTypeText.
 */
package com.tencent.im.chat;

import android.view.View;
import android.widget.TextView;

import com.tencent.im.ChatWindowActivity;
import com.tencent.pengyou.manager.AppSessionManager;

final class SendFailedRunnable implements Runnable {
	private ChatMessageAdapter owner;
	private TextView textView;

	private View clickView;
	private long timestamp;
	private String chatTypeText;
	private String uin;
	private String nickname;

	SendFailedRunnable(ChatMessageAdapter owner, TextView textView, View clickView, String uin, String nickname, String chatTypeText, long timestamp) {
		this.owner = owner;
		this.textView = textView;
		this.clickView = clickView;
		this.uin = uin;
		this.nickname = nickname;
		this.chatTypeText = chatTypeText;
		this.timestamp = timestamp;

	}

	@Override
	public void run() {
		// 8 is View.GONE; clearing the listener and clickability stops further taps from queueing
		// the task again.
		this.textView.setVisibility(8);
		this.clickView.setOnClickListener(null);
		this.clickView.setClickable(false);
		this.owner.blinkView(this.clickView);
		// Long.parseLong throws NumberFormatException on a non-numeric chatTypeText.
		AppSessionManager.getInstance().getFileTransferManager().addPicTaskWithRef(this.uin, this.nickname, Long
				.parseLong(this.chatTypeText), this.timestamp, ((ChatWindowActivity) this.owner.activity2).chatType);
	}
}
