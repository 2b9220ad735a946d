/*
 * Routes QuatoTask results on the supplied looper: what 1 means success, and any other value fails
 * the task. Every failure sends PublishManager's heartbeat, sets statusCode 3 and hasRecvResult,
 * and hands the task to onItemTaskFail. Only the -100 path first inspects arg2 for a special error
 * code.
 */
package com.tencent.component.publisher.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.component.publisher.BasePublishTask;
import com.tencent.component.publisher.PublishManager;

final class QuatoHandler extends Handler {
	private QuatoTask task;
	
	QuatoHandler(QuatoTask task, Looper looper) {
		super(looper);
		this.task = task;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		String.format("QuatoTask > handleMessage. tid=%d", Thread.currentThread().getId());
		switch (msg.what) {
		case 1:
			this.task.onSuccess();
			break;
		case -100:
		{
			String.format("Quato Fail  arg1:%d  arg2:%d  obj:%s", msg.arg1, msg.arg2, msg.obj);
			// Error code 10501 sets specialFail. The fixed rejected-content message replaces
			// resultMsg only when obj is a String; otherwise resultMsg keeps its earlier value.
			if(msg.arg2 == 10501){
				task.specialFail = true;
				if (msg.obj != null && (msg.obj instanceof String)) {
					task.resultMsg = "您输入了不允许发表的内容，请检查后重新发表";
				}
			}
			BasePublishTask t = task;
			PublishManager.getInstance().onHeartbeat(t);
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
