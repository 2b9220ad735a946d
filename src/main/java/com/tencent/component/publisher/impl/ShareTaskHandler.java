/*
 * Turns ShareTask outcomes arriving on the given looper into task state. What 1 completes the
 * task. Every other value runs the failure path: heartbeat, statusCode 3, hasRecvResult and
 * PublishManager.onItemTaskFail. Here, failures also copy a String obj into resultMsg, which the
 * list row displays for failed tasks.
 */
package com.tencent.component.publisher.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.component.publisher.BasePublishTask;
import com.tencent.component.publisher.PublishManager;

final class ShareTaskHandler extends Handler {
	private ShareTask task;
	
	ShareTaskHandler(ShareTask task, Looper looper) {
		super(looper);
		this.task = task;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		String.format("ShareTask > handleMessage. tid=%d", Thread.currentThread().getId());
		switch (msg.what) {
		case 1:
			this.task.onSuccess();
			break;
		case -100:
		{
			String.format("Share Fail  arg1:%d  arg2:%d  obj:%s", msg.arg1, msg.arg2, msg.obj);
			// For arg2 -11015, specialFail is set and the fixed rejected-content message is used
			// in place of obj's text. Any other code takes obj's text when it is a String.
			if(msg.arg2 == -11015){
				task.specialFail = true;
				if (msg.obj != null && (msg.obj instanceof String)) {
					task.resultMsg = "您输入了不允许发表的内容，请检查后重新发表";
				}
			}else{
				if (msg.obj != null && (msg.obj instanceof String)) {
					task.resultMsg = (String)msg.obj;
				}
			}
			BasePublishTask t = task;
			PublishManager.getInstance().onHeartbeat(t);
			t.statusCode = 3;
			t.hasRecvResult = true;
			PublishManager.onItemTaskFail(t);
			break;
		}
		default: {
			if (msg.obj != null && (msg.obj instanceof String)) {
				task.resultMsg = (String)msg.obj;
			}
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
