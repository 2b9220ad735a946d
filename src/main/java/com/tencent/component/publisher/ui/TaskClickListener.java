/*
 * A plain tap on a row closes whichever row currently shows the delete/retry menu, through
 * deselectItem.
 */
package com.tencent.component.publisher.ui;

import android.view.View;

final class TaskClickListener implements View.OnClickListener {
	private PublishTaskAdapter adapter;
	
	TaskClickListener(PublishTaskAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onClick(View v) {
		adapter.deselectItem((PublishUiHelper)v);
	}
}
