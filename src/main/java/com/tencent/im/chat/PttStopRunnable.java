/*
 * Performs the same play/stop toggle as PttStartRunnable, but plays with mode 1. It stops the
 * current clip even when the file no longer exists.
 */
package com.tencent.im.chat;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.Toast;

import com.tencent.im.ChatWindowActivity;
import com.tencent.pengyou.R;
import com.tencent.pengyou.base.App;

import java.io.File;

final class PttStopRunnable implements Runnable {
	private ChatMessageAdapter owner;
	private String path;
	private ImageView imageView;

	PttStopRunnable(ChatMessageAdapter owner, String path, ImageView imageView) {
		this.owner = owner;
		this.path = path;
		this.imageView = imageView;

	}

	@Override
	public void run() {
		if (!((ChatWindowActivity) this.owner.activity2).isPlayingSamePtt(this.path)) {
			// The icon's drawable must be an AnimationDrawable, otherwise the cast throws
			// ClassCastException.
			if (new File(this.path).exists()) {
				((ChatWindowActivity) this.owner.activity2).playPTT(this.path, this.imageView, 1);
				((AnimationDrawable) this.imageView.getDrawable()).start();
			} else
				Toast.makeText(App.getStoredContext(), R.string.chat_check_NOSD, Toast.LENGTH_SHORT).show();
		} else {
			((ChatWindowActivity) this.owner.activity2).stopPlayPTT();
			// Frame 0 is selected before stopping so the icon returns to its first frame.
			AnimationDrawable drawable = (AnimationDrawable) this.imageView.getDrawable();
			drawable.selectDrawable(0);
			drawable.stop();
		}
	}
}
