/*
 * Toggles playback of the voice clip at path. If the activity reports that this path is not the
 * one playing, it plays the clip with mode 0 and starts the icon's animation. Otherwise it stops
 * playback and resets the animation to its first frame.
 */
package com.tencent.im.chat;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.Toast;

import com.tencent.im.ChatWindowActivity;
import com.tencent.pengyou.R;
import com.tencent.pengyou.base.App;

import java.io.File;

final class PttStartRunnable implements Runnable {
	private ChatMessageAdapter owner;
	private String path;
	private ImageView imageView;

	PttStartRunnable(ChatMessageAdapter owner, String path, ImageView imageView) {
		this.owner = owner;
		this.path = path;
		this.imageView = imageView;

	}

	@Override
	public void run() {
		if (!((ChatWindowActivity) this.owner.activity2).isPlayingSamePtt(this.path)) {

			// A missing file shows the chat_check_NOSD toast (duration 0, LENGTH_SHORT) instead of
			// playing.
			if (new File(this.path).exists()) {
				((ChatWindowActivity) this.owner.activity2).playPTT(this.path, this.imageView, 0);
				((AnimationDrawable) this.imageView.getDrawable()).start();
			} else
				Toast.makeText(App.getStoredContext(), R.string.chat_check_NOSD, 0).show();
		} else if (new File(this.path).exists()) {
			((ChatWindowActivity) this.owner.activity2).stopPlayPTT();
			// Selecting frame 0 before stop leaves the icon on its first frame rather than
			// mid-animation.
			AnimationDrawable drawable = (AnimationDrawable) this.imageView.getDrawable();
			drawable.selectDrawable(0);
			drawable.stop();
		} else {
			// Unlike PttStopRunnable, stopping here also requires the file to exist.
			Toast.makeText(App.getStoredContext(), R.string.chat_check_NOSD, 0).show();
		}
	}
}
