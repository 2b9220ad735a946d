/*
 * A callback that reports the screen type and index each time the screen changes.
 */
package com.tencent.pengyou.view;

public abstract interface ScreenChangeListener {
	public abstract void onScreenChanged(int screenType, int screenIndex);
}
