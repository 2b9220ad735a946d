/*
 * Runs on the main looper to show a task's progress text in a list row. It acts only when the row
 * has a task, and it shows only String payloads. Setting keepResult stops the next empty result
 * text from hiding the progress again.
 */
package com.tencent.component.publisher.ui;

import android.view.View;

final class ProgressUpdateRunnable implements Runnable {
	private PublishUiHelper item;
	private Object text;
	
	ProgressUpdateRunnable(PublishUiHelper item, Object text){
		this.item = item;
		this.text = text;
	}
	
	@Override
	public final void run() {
		if (this.item.task != null && this.text != null) {
			if (this.text instanceof String) {
				PublishUiHelper.class.getName();
				String.format("task progress %s", this.text);
				this.item.progressText.setVisibility(View.VISIBLE);
				this.item.progressText.setText((String)this.text);
				this.item.keepResult = true;
			}
		}
	}
}
