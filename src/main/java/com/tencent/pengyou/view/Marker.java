package com.tencent.pengyou.view;

/**
 * Listener of the second action button of a HomePageHeader.
 */
public interface Marker {
	/** Called when the second action button is clicked. */
	void onClicked();
}
