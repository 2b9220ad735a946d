package com.tencent.pengyou.view.giftview;

/**
 * Told the adapter index of the page a ViewFlow has switched to.
 */
public interface ViewSwitchListener {
	void onViewSwitched(int index);
}
