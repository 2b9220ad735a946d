package com.tencent.pengyou.view;

/**
 * Receives index-bar touch events: the start, each letter change, and the end.
 */
public interface LetterTouchListener {

	/**
	 * 当字母发生变化时，此方法会被立刻调用。
	 * @param letter 当前被选中的字母
	 */
	void onLetterChanged(String letter);
	
	/**
	 * 当手指第一次触摸到IndexBar时，此方法会被立刻调用。
	 * @param letter 当前被选中的字母
	 */
	void onStartTouch(String letter);
	
	/**
	 * 当手指停止触摸屏幕后，此方法会被立刻调用。
	 */
	void onEndTouch();
}
