/*
 * Handles the outbox screen's back button: a click finishes the PublishBoxActivity given at
 * construction.
 */
package com.tencent.component.publisher.ui;

import android.view.View;

/**
 * 发件箱返回键监听
 */
final class BackClickListener implements View.OnClickListener {
	private PublishBoxActivity activity;
	
	BackClickListener(PublishBoxActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
