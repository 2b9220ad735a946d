package com.tencent.pengyou.view.giftview;

/**
 * An indicator under a ViewFlow: it follows the flow's scrolling and shows its current page.
 */
public interface PageIndicator {
	void setViewFlow(ViewFlow view);

	/** The flow's horizontal scroll position changed. */
	void onPageScrolled(int scrollX);

	/** The flow has settled on this page. */
	void setCurrentItem(int index);
}
