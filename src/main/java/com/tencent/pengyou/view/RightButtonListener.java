/*
 * Counterpart of LeftButtonListener with one no-argument callback for the right button.
 */
package com.tencent.pengyou.view;

public interface RightButtonListener {

	/** 当点击顶部组件的右侧按钮时触发 */
	void onRightButtonClick();

}
