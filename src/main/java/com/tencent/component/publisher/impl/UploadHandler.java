/*
 * Drives a SendCircleFeedTask from messages on the supplied looper. Message 100001 carries
 * progress, with arg1 as the total and arg2 as the succeeded count, and pushes a text line through
 * updateProgress. Message 1 completes the task. Every other value fails the task with a heartbeat,
 * statusCode 3, hasRecvResult and onItemTaskFail.
 */
package com.tencent.component.publisher.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.component.publisher.BasePublishTask;
import com.tencent.component.publisher.PublishManager;

final class UploadHandler extends Handler {
	private SendCircleFeedTask task;
	
	UploadHandler(SendCircleFeedTask task, Looper looper) {
		super(looper);
		this.task = task;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		String.format("SendCircleFeedTask > handleMessage. tid=%d", Thread.currentThread().getId());
		switch (msg.what) {
		case 100001:
			task.total = msg.arg1;
			task.success = msg.arg2;
			// Example: arg1 5 and arg2 2 give the text 进度：2/5  成功：2, because success fills both
			// the first and the third slot.
			task.updateProgress(String.format("进度：%d/%d  成功：%d", task.success, task.total, task.success));
			break;
		case 1:
			task.onSuccess();
			break;
		case -100:
		{
			String.format("Circle Fail  arg1:%d  arg2:%d  obj:%s", msg.arg1, msg.arg2, msg.obj);
			// Codes 100855 and 110957 both set specialFail. 110957 always sets the
			// rejected-content message, while 100855 sets it only when obj is a String.
			if(msg.arg2 == 100855){
				task.specialFail = true;
				if (msg.obj != null && (msg.obj instanceof String)) {
					task.resultMsg = "您输入了不允许发表的内容，请检查后重新发表";
				}
			}else if(msg.arg2 == 110957){
				task.resultMsg = "您输入了不允许发表的内容，请检查后重新发表";
				task.specialFail = true;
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
