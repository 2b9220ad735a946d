/*
 * Runnable that reloads the local album buckets and, only after loadBuckets returns, sends
 * resultHandler a pooled Message whose what is 100. When localAlbumModel is null it does nothing
 * at all.
 */
package com.tencent.pengyou.view;

import android.os.Message;

/**
 * @ClassName: ChooserUpdateTask.java
 * @Function: 通知更新的延时任务
 * 
 */
final class ChooserUpdateTask implements Runnable {

	/** 父容器View */
	private final AlbumChooserView chooserView;

	/** 构造函数 */
	ChooserUpdateTask(AlbumChooserView view) {
		chooserView = view;
	}

	public final void run() {
		// 更新模型内容
		if (chooserView.localAlbumModel != null) {
			chooserView.localAlbumModel.loadBuckets();
			// 向Handler发送更新通知
			Message msg = Message.obtain();
			msg.what = 100;
			chooserView.resultHandler.sendMessage(msg);
		}
	}
}
