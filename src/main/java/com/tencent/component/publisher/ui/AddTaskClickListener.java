/*
 * Handles clicks on the outbox's add-task image by calling PublishManager.resume(); the click
 * itself adds no task.
 */
package com.tencent.component.publisher.ui;

import android.view.View;

import com.tencent.component.publisher.PublishManager;

final class AddTaskClickListener implements View.OnClickListener {
	private PublishBoxActivity activity;
	
	AddTaskClickListener(PublishBoxActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		PublishManager.getInstance().resume();
	}
}
