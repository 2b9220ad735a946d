/*
 * Runnable that starts the SoundFacade through its static start method when it runs.
 */
package com.tencent.pengyou.activity;

import com.tencent.pengyou.audio.SoundFacade;

final class StartReceiverTask implements Runnable {
	
	private CardDetailClickListener me;
	
	StartReceiverTask(CardDetailClickListener me) {
		this.me = me;
	}

	@Override
	public void run() {
		final SoundFacade receiver = me.activity.receiver;
		SoundFacade.start();
		
	}
}
