/*
 * Runnable that copies WaveView's text into its textView unless isStopped is set.
 */
package com.tencent.pengyou.view;

final class TextUpdateTask implements Runnable {
	private WaveView view = null;

	TextUpdateTask(WaveView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		if (!this.view.isStopped) {
			this.view.textView.setText(this.view.text);
		}
	}

}
