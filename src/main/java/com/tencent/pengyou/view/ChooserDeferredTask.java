package com.tencent.pengyou.view;

/**
 * @ClassName: ChooserDeferredTask.java
 * @Function: 模型刷新的延时任务
 * 
 */
final class ChooserDeferredTask implements Runnable {

	/** 父容器View */
	private final AlbumChooserView chooserView;

	/** 构造函数 */
	ChooserDeferredTask(AlbumChooserView view) {
		chooserView = view;
	}

	public final void run() {
		// Sets the adapters up later, when this task is posted, not on the caller's stack.
		AlbumChooserView.initAdapters(chooserView);
	}

}
