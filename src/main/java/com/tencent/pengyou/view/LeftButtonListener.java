/*
 * Callback with one no-argument method, onLeftButtonClick, for left-button clicks.
 */
package com.tencent.pengyou.view;

public interface LeftButtonListener {
	void onLeftButtonClick();

}
