package com.tencent.pengyou.view.giftview;

/**
 * Gives TitleFlowIndicator the title of each page of a ViewFlow.
 */
public interface TitleProvider {
	String getTitle(int position);
}
