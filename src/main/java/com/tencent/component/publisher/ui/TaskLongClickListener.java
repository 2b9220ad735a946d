/*
 * Long-pressing a task row makes it the adapter's single selection. The previous selected row's
 * menu is hidden, this row's menu is shown, and selectedView and selectedTask are updated. The
 * listener returns false, so the long press is not reported as consumed.
 */
package com.tencent.component.publisher.ui;

import android.view.View;

import com.tencent.component.publisher.BasePublishTask;

final class TaskLongClickListener implements View.OnLongClickListener {
	private PublishTaskAdapter adapter;
	
	TaskLongClickListener(PublishTaskAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final boolean onLongClick(View v) {
		if (v.getTag() instanceof BasePublishTask) {
			PublishUiHelper helper = (PublishUiHelper)v;
			if (helper == null)
				return false;
			if (this.adapter.selectedView != null) {
				this.adapter.selectedView.setMenuShown(false);
			}
			this.adapter.selected = true;
			helper.setMenuShown(adapter.selected);
			this.adapter.selectedView = helper;
			Object tag = helper.getTag();
			if (tag instanceof BasePublishTask) {
				this.adapter.selectedTask = (BasePublishTask)tag;
			}
		}
		return false;
	}
}
