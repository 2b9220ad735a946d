package com.tencent.pengyou.view;

/**
 * Implemented by screens that load what their list shows (icons, photos) once the list comes to
 * rest.
 */
public interface OnListViewIdleListener {
	void onListViewIdle();
}
