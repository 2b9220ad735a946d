/*
 * Delivers results for a CommentTask on the looper passed at construction. What 1 calls the task's
 * onSuccess. Every other what value, -100 included, does the same thing: it sends a heartbeat for
 * the task, marks it failed with statusCode 3 and hasRecvResult, and then reports it through
 * PublishManager.onItemTaskFail.
 */
package com.tencent.component.publisher.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.component.publisher.BasePublishTask;
import com.tencent.component.publisher.PublishManager;

final class CommentCallback extends Handler {
	private CommentTask task;
	
	CommentCallback(CommentTask task, Looper looper) {
		super(looper);
		this.task = task;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		String.format("CommentTask > handleMessage. tid=%d", Thread.currentThread().getId());
		switch (msg.what) {
		case 1:
			this.task.onSuccess();
			break;
		case -100:
		{
			BasePublishTask t = task;
			PublishManager.getInstance().onHeartbeat(t);
			// Status code 3 is the value PublishUiHelper.refreshStatus renders as failed.
			t.statusCode = 3;
			t.hasRecvResult = true;
			PublishManager.onItemTaskFail(t);
		}
		break;
		default: {
			BasePublishTask t = task;
			PublishManager.getInstance().onHeartbeat(t);
			t.statusCode = 3;
			t.hasRecvResult = true;
			PublishManager.onItemTaskFail(t);
		}
		break;
		}
	}
}
